/*
 * Serializable description of one purchasable plan: its id, title, label, prices and duration, all
 * kept as strings that callers format or parse.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

public class PaymentPlan implements Serializable {
    private String actualPrice;
    private String duration;
    /**
     * Starts as an empty string, so getDurationType returns "" rather than null until a setter
     * runs; setDurationType(null) can still make it null.
     */
    private String durationType = "";
    private String durationUnit;
    private String id;
    private String label;
    /**
     * price and actualPrice are separate fields; nothing here derives one from the other or checks
     * their format.
     */
    private String price;
    private String title;

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
