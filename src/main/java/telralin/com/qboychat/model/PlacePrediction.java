/*
 * Pairs a human-readable place description with its place id; both are independent strings, null
 * until set.
 */
package telralin.com.qboychat.model;

public class PlacePrediction {
    private String description;
    private String placeId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
