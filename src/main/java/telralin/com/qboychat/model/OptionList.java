/*
 * Serializable holder of one list of OptionItem; getItems and getOptions return the same stored
 * reference, so edits through either show in both.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OptionList implements Serializable {
    private ArrayList<OptionItem> items;

    public ArrayList<OptionItem> getItems() {
        return items;
    }

    public ArrayList<OptionItem> getOptions() {
        return items;
    }

    public void setItems(ArrayList<OptionItem> items) {
        this.items = items;
    }
}
