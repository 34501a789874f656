// Stand-in for the Youdao SDK's Language: a language by its Chinese name and its code.
package com.youdao.sdk.app;

public class Language {

    private final String name;
    private final String code;

    Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
