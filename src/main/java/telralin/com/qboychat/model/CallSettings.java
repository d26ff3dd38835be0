package telralin.com.qboychat.model;

public class CallSettings {
    private String address;
    private String extraCharge;
    private String extraKm;
    private String inCallCharge;
    private boolean inCallEnabled;
    private String inCallPrice;
    private String inCallStatus;
    private String latitude;
    private String longitude;
    private String message;
    private String outCallCharge;
    private boolean outCallEnabled;
    private String outCallPrice;
    private String outCallStatus;
    private String starAddress;
    private String starId;
    private String starLat;
    private String starLong;
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getIncallCharge() {
        return inCallCharge;
    }

    public void setIncallCharge(String inCallCharge) {
        this.inCallCharge = inCallCharge;
    }

    public void setInCallEnabled(boolean inCallEnabled) {
        this.inCallEnabled = inCallEnabled;
    }

    public String getInCallPrice() {
        return inCallPrice;
    }

    public void setInCallPrice(String inCallPrice) {
        this.inCallPrice = inCallPrice;
    }

    public void setInCallStatus(String inCallStatus) {
        this.inCallStatus = inCallStatus;
    }

    public String getIncallStatus() {
        return inCallStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public void setOutCallEnabled(boolean outCallEnabled) {
        this.outCallEnabled = outCallEnabled;
    }

    public String getOutCallPrice() {
        return outCallPrice;
    }

    public void setOutCallPrice(String outCallPrice) {
        this.outCallPrice = outCallPrice;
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

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarLat() {
        return starLat;
    }

    public void setStarLat(String starLat) {
        this.starLat = starLat;
    }

    public String getStarLong() {
        return starLong;
    }

    public void setStarLong(String starLong) {
        this.starLong = starLong;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
