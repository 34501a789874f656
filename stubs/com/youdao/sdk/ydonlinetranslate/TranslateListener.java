// Stand-in for the Youdao SDK's TranslateListener: the answer of Translator.lookup, on the main
// thread.
package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydtranslate.Translate;

public interface TranslateListener {
    void onResult(Translate result, String input);

    void onError(TranslateErrorCode error);
}
