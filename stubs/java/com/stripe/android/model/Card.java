/* Stands in for Stripe's Android SDK card model (see com.stripe.android.Stripe: billing is not rebuilt). */
package com.stripe.android.model;

public class Card {
    private final String number;

    /** Expiry and CVC are taken as the SDK takes them; the stand-in sends no card anywhere. */
    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    public String getLast4() {
        return number.length() < 4 ? number : number.substring(number.length() - 4);
    }
}
