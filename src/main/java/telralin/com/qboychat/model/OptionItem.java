/*
 * Serializable selectable choice with an id, a display name and a selection flag that starts
 * false.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

public class OptionItem implements Serializable {
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the same flag as isSelected, so the two always agree and setSelected changes both.
     */
    public boolean isChecked() {
        return selected;
    }
}
