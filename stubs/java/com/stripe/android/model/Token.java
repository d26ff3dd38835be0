/* Stands in for Stripe's Android SDK token model (see com.stripe.android.Stripe: billing is not rebuilt). */
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
