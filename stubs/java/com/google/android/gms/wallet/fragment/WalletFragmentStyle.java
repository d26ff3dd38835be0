/*
 * Stand-in for Google Wallet's WalletFragmentStyle.
 */
package com.google.android.gms.wallet.fragment;

/**
 * Not Parcelable, unlike the Play services class.
 */
public final class WalletFragmentStyle {

    int buyButtonText;
    int detailsBackgroundColor;

    public WalletFragmentStyle setBuyButtonText(int buyButtonText) {
        this.buyButtonText = buyButtonText;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsBackgroundColor(int color) {
        this.detailsBackgroundColor = color;
        return this;
    }
}
