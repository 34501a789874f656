// Stand-in for iFlytek MSC's RecognizerResult: one dictation result in the JSON form
// {"sn":1,"ls":true,"ws":[{"cw":[{"w":"word","sc":0}]},{"cw":[{"w":" next","sc":0}]}]}, one "ws"
// entry per word; words after the first carry their leading space, so joining every ws[i].cw[0].w
// gives the text spoken.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
