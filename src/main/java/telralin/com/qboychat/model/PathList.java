/*
 * Serializable holder of a list of path strings; setPaths stores the list it is given rather than
 * a copy.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PathList implements Serializable {
    private ArrayList<String> paths;

    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }
}
