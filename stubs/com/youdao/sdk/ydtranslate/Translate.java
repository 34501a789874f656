// Stand-in for the Youdao SDK's Translate: one dictionary entry as a lookup answers it.
package com.youdao.sdk.ydtranslate;

import java.util.List;

/**
 * Holds the six values its constructor gets and returns them as stored; null or empty lists pass
 * through unchecked.
 */
public class Translate {

    private final String query;
    private final String ukPhonetic;
    private final String usPhonetic;
    private final List<String> explains;
    private final List<String> translations;
    private final List<WebExplain> webExplains;

    public Translate(String query, String ukPhonetic, String usPhonetic, List<String> explains,
                     List<String> translations, List<WebExplain> webExplains) {
        this.query = query;
        this.ukPhonetic = ukPhonetic;
        this.usPhonetic = usPhonetic;
        this.explains = explains;
        this.translations = translations;
        this.webExplains = webExplains;
    }

    public String getQuery() {
        return query;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public List<String> getExplains() {
        return explains;
    }

    public List<String> getTranslations() {
        return translations;
    }

    public List<WebExplain> getWebExplains() {
        return webExplains;
    }
}
