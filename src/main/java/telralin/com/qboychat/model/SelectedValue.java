/*
 * Pairs a type string with a value string, both set through setters.
 */
package telralin.com.qboychat.model;

public class SelectedValue {
    private String type;
    private String value;

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
