// Stand-in for the Youdao SDK's TranslateParameters: the source and the language pair of a
// lookup, kept as request parameters (com.youdao.sdk.app.other.RequestParameters).
package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.other.RequestParameters;

public class TranslateParameters extends RequestParameters {

    private TranslateParameters() {
    }

    public static class Builder {
        private final TranslateParameters params = new TranslateParameters();

        public Builder source(String source) {
            params.addParam("source", source);
            return this;
        }

        public Builder from(Language from) {
            params.addParam("from", from == null ? null : from.getCode());
            return this;
        }

        public Builder to(Language to) {
            params.addParam("to", to == null ? null : to.getCode());
            return this;
        }

        public TranslateParameters build() {
            return params;
        }
    }
}
