/*
 * A mutable holder for one banner's title, description, image and link strings, each null until
 * its setter is called.
 */
package telralin.com.qboychat.model;

/**
 * It has only the default constructor and no checks, so callers fill it field by field and read
 * back exactly what they stored.
 */
public class BannerItem {
    private String description;
    private String image;
    private String link;
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
