/*
 * Stand-in for Google+'s Person: the signed-in person's id, display name and photo.
 */
package com.google.android.gms.plus.model.people;

public interface Person {

    String getId();

    String getDisplayName();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
