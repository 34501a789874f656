// Stand-in for the Youdao SDK's LanguageUtils: the languages the dictionary stand-in knows.
package com.youdao.sdk.app;

public class LanguageUtils {

    private static final Language[] LANGUAGES = {new Language("中文", "zh-CHS"), new Language("英文", "en")};

    /** The language with this Chinese name ("中文", "英文"), or null. */
    public static Language getLangByName(String name) {
        for (Language language : LANGUAGES) {
            if (language.getName().equals(name)) {
                return language;
            }
        }
        return null;
    }
}
