/* Stand-in for the QuickBlox SDK's message attachment (a stored file: id, name, type, url). */
package com.quickblox.chat.model;

import java.io.Serializable;

public class QBAttachment implements Serializable {

    private String id;
    private String name;
    private String type;
    private String url;

    public QBAttachment(String type) {
        this.type = type;
    }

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

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
