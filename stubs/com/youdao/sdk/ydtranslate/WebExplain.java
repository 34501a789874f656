// Stand-in for the Youdao SDK's web explanation: a phrase and its meanings.
package com.youdao.sdk.ydtranslate;

import java.util.List;

public class WebExplain {

    private final String key;
    private final List<String> means;

    public WebExplain(String key, List<String> means) {
        this.key = key;
        this.means = means;
    }

    public String getKey() {
        return key;
    }

    public List<String> getMeans() {
        return means;
    }
}
