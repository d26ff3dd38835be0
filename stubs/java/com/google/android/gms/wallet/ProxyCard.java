/*
 * Stand-in for Google Wallet's ProxyCard: the card number a full wallet pays with.
 */
package com.google.android.gms.wallet;

public final class ProxyCard {

    private final String pan;

    public ProxyCard(String pan) {
        this.pan = pan;
    }

    public String getPan() {
        return pan;
    }
}
