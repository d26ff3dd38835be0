/*
 * A mutable holder for call settings. It holds the in-call and out-call charges, flags and
 * statuses, the extra charge and extra distance, a message, and the star's id, address and
 * coordinates. Several fields can be reached under more than one accessor name, so a value written
 * under one name is read back under any of its aliases.
 */
package telralin.com.qboychat.model;

public class CallSettings {
    /**
     * Only extraCharge and extraKm start as empty strings. Every other String field starts as null
     * and both flags start as false, so callers must check for null on the rest.
     */
    private String extraCharge = "";
    private String extraKm = "";
    private String inCallCharge;
    private boolean inCallEnabled;
    private String inCallStatus;
    private String message;
    private String outCallCharge;
    private boolean outCallEnabled;
    private String outCallStatus;
    private String starAddress;
    private String starId;
    private String starLat;
    private String starLong;

    public String getExtraCharge() {
        return extraCharge;
    }

    public void setExtraCharge(String extraCharge) {
        this.extraCharge = extraCharge;
    }

    public String getExtraKm() {
        return extraKm;
    }

    public void setExtraKm(String extraKm) {
        this.extraKm = extraKm;
    }

    public String getInCallCharge() {
        return inCallCharge;
    }

    /**
     * getInCallCharge, getIncallCharge and getInCallPrice all return the same inCallCharge field;
     * the out-call getters further down work the same way over outCallCharge.
     */
    public String getIncallCharge() {
        return inCallCharge;
    }

    public void setIncallCharge(String inCallCharge) {
        this.inCallCharge = inCallCharge;
    }

    public String getInCallPrice() {
        return inCallCharge;
    }

    public void setInCallEnabled(boolean inCallEnabled) {
        this.inCallEnabled = inCallEnabled;
    }

    public void setInCallStatus(String inCallStatus) {
        this.inCallStatus = inCallStatus;
    }

    public String getIncallStatus() {
        return inCallStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOutCallCharge() {
        return outCallCharge;
    }

    public String getOutcallCharge() {
        return outCallCharge;
    }

    public void setOutcallCharge(String outCallCharge) {
        this.outCallCharge = outCallCharge;
    }

    public String getOutCallPrice() {
        return outCallCharge;
    }

    public void setOutCallEnabled(boolean outCallEnabled) {
        this.outCallEnabled = outCallEnabled;
    }

    public void setOutCallStatus(String outCallStatus) {
        this.outCallStatus = outCallStatus;
    }

    public String getOutcallStatus() {
        return outCallStatus;
    }

    public String getStarAddress() {
        return starAddress;
    }

    public void setStarAddress(String starAddress) {
        this.starAddress = starAddress;
    }

    /**
     * getAddress and setAddress are aliases over starAddress, just like getStarAddress and
     * setStarAddress.
     */
    public String getAddress() {
        return starAddress;
    }

    public void setAddress(String starAddress) {
        this.starAddress = starAddress;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    /**
     * There is no separate user id field: this writes starId and overwrites any value given to
     * setStarId.
     */
    public void setUserId(String starId) {
        this.starId = starId;
    }

    public String getStarLat() {
        return starLat;
    }

    public void setStarLat(String starLat) {
        this.starLat = starLat;
    }

    /**
     * getLatitude/setLatitude here, and getLongitude/setLongitude below, read and write the same
     * fields as the getStarLat and getStarLong pairs.
     */
    public String getLatitude() {
        return starLat;
    }

    public void setLatitude(String starLat) {
        this.starLat = starLat;
    }

    public String getStarLong() {
        return starLong;
    }

    public void setStarLong(String starLong) {
        this.starLong = starLong;
    }

    public String getLongitude() {
        return starLong;
    }

    public void setLongitude(String starLong) {
        this.starLong = starLong;
    }
}
