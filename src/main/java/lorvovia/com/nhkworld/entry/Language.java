/*
 * Describes one language choice: a code, a page URL, two display texts (textGlobal and textLocal)
 * and an ISO 639-1 code. The static strings name the LANGUAGE table and its columns, and iso6391
 * has no column constant. setUrl prefixes Constants.URL_ROOT, while the three-argument constructor
 * stores url unchanged.
 */
package lorvovia.com.nhkworld.entry;

import lorvovia.com.nhkworld.common.Constants;

import java.io.Serializable;

public class Language implements Serializable {
    public static final String TABLE_NAME = "LANGUAGE";
    public static final String ID = "ID";
    public static final String CODE = "CODE";
    private String code;
    public static final String URL = "URL";
    private String url;
    public static final String TEXT_GLOBAL = "TEXT_GLOBAL";
    private String textGlobal;
    public static final String TEXT_LOCAL = "TEXT_LOCAL";
    private String textLocal;
    private String iso6391;

    public Language() {
    }

    public Language(String url, String textGlobal, String textLocal) {
        this.url = url;
        this.textGlobal = textGlobal;
        this.textLocal = textLocal;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Takes a path, not a full URL: "/lesson/" is stored as URL_ROOT followed by "/lesson/", and a
     * full URL passed here would get the root prefixed a second time.
     */
    public void setUrl(String path) {
        this.url = Constants.URL_ROOT + path;
    }

    public String getTextGlobal() {
        return textGlobal;
    }

    public void setTextGlobal(String textGlobal) {
        this.textGlobal = textGlobal;
    }

    public String getTextLocal() {
        return textLocal;
    }

    public void setTextLocal(String textLocal) {
        this.textLocal = textLocal;
    }

    public String getIso6391() {
        return iso6391;
    }

    public void setIso6391(String iso6391) {
        this.iso6391 = iso6391;
    }

    @Override
    public String toString() {
        // Pads textLocal with one newline before and two after; an unset textLocal prints as
        // "null".
        return "\n" + textLocal + "\n\n";
    }

}
