package telralin.com.qboychat.model;

public class BannerItem {
    private String description;
    private String image;
    private String link;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
