// Stand-in for the Youdao SDK's TranslateErrorCode: why a lookup found nothing.
package com.youdao.sdk.ydonlinetranslate;

public enum TranslateErrorCode {
    QUERY_EMPTY,
    WORD_NOT_FOUND,
    DICTIONARY_UNREADABLE
}
