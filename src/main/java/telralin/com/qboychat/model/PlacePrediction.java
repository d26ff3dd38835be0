package telralin.com.qboychat.model;

public class PlacePrediction {
    private String description;
    private String placeId;

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }
}
