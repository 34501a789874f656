// Stand-in for iFlytek MSC's EvaluatorResult: one evaluation result as XML (see SpeechEvaluator).
package com.iflytek.cloud;

public class EvaluatorResult {

    private final String xml;

    public EvaluatorResult(String xml) {
        this.xml = xml;
    }

    public String getResultString() {
        return xml;
    }
}
