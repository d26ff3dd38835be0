/*
 * Pairs a language code with its display name; getName and getLanguageName both return the same
 * name field.
 */
package telralin.com.qboychat.model;

public class LanguageItem {
    private String code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getLanguageName() {
        return name;
    }
}
