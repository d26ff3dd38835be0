/*
 * A serializable holder for the parts of a charge. It holds the call id and type, country code and
 * currency, and payment type. It also holds service and subscription charges with their comments,
 * a second pair of service and subscription charge fields, a total amount, a payment token and the
 * star and user ids. Every field is a String and null until set. Nothing here adds up the amounts
 * or checks that totalAmount matches the parts.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

/**
 * Every field is a String, so the whole object can go into an Intent or Bundle extra through
 * Serializable.
 */
public class ChargeInfo implements Serializable {
    private String callId;
    private String callType;
    private String countryCode;
    private String currency;
    private String paymentType;
    /**
     * Amounts are kept as text and must be parsed by callers before any arithmetic.
     */
    private String serviceCharges;
    private String serviceComment;
    private String starId;
    /**
     * The payment token is stored as an opaque string; nothing here reads or checks its contents.
     */
    private String stripeToken;
    private String subscriptionCharges;
    private String subscriptionComment;
    private String telralinServiceCharges;
    private String telralinSubscriptionCharges;
    private String totalAmount;
    private String userId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallType() {
        return callType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(String serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public String getServiceComment() {
        return serviceComment;
    }

    public void setServiceComment(String serviceComment) {
        this.serviceComment = serviceComment;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarId() {
        return starId;
    }

    public String getStripeToken() {
        return stripeToken;
    }

    public void setStripeToken(String stripeToken) {
        this.stripeToken = stripeToken;
    }

    public void setSubscriptionCharges(String subscriptionCharges) {
        this.subscriptionCharges = subscriptionCharges;
    }

    public void setSubscriptionComment(String subscriptionComment) {
        this.subscriptionComment = subscriptionComment;
    }

    public String getTelralinServiceCharges() {
        return telralinServiceCharges;
    }

    public void setTelralinServiceCharges(String telralinServiceCharges) {
        this.telralinServiceCharges = telralinServiceCharges;
    }

    public void setTelralinSubscriptionCharges(String telralinSubscriptionCharges) {
        this.telralinSubscriptionCharges = telralinSubscriptionCharges;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
