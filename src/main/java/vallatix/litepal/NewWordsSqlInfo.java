/*
 * Holds one dictionary lookup as a LitePal row: the query, both phonetics, and lists of
 * explanations, translations and web explanations, the last linked to NewWordsWebExplain rows.
 */
package vallatix.litepal;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A word of the new-words book, as the dictionary explained it. Found again by its query.
 */
public class NewWordsSqlInfo extends DataSupport implements Serializable {

    private String query;
    private String ukPhonetic;
    private String usPhonetic;
    /**
     * The lists start empty, so a freshly built word returns empty lists rather than null until a
     * setter replaces them.
     */
    private List<String> explains = new ArrayList<String>();
    private List<String> translations = new ArrayList<String>();
    /**
     * A list of another LitePal model, so it is an association to NewWordsWebExplain rows rather
     * than a column.
     */
    private List<NewWordsWebExplain> webExplains = new ArrayList<NewWordsWebExplain>();

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public void setUkPhonetic(String ukPhonetic) {
        this.ukPhonetic = ukPhonetic;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public void setUsPhonetic(String usPhonetic) {
        this.usPhonetic = usPhonetic;
    }

    public List<String> getExplains() {
        return explains;
    }

    /**
     * Keeps the given list itself, not a copy; later changes to it show in this object.
     */
    public void setExplains(List<String> explains) {
        this.explains = explains;
    }

    public List<String> getTranslations() {
        return translations;
    }

    public void setTranslations(List<String> translations) {
        this.translations = translations;
    }

    public List<NewWordsWebExplain> getWebExplains() {
        return webExplains;
    }

    public void setWebExplains(List<NewWordsWebExplain> webExplains) {
        this.webExplains = webExplains;
    }
}
