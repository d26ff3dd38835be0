/*
 * Stand-in for Google Wallet's FullWallet: the paid wallet, carried in an Intent extra. The Wallet
 * stand-in never hands one out (nothing is paid).
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class FullWallet implements Parcelable {

    private final ProxyCard proxyCard;

    public FullWallet(ProxyCard proxyCard) {
        this.proxyCard = proxyCard;
    }

    public ProxyCard getProxyCard() {
        return proxyCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(proxyCard.getPan());
    }

    public static final Creator<FullWallet> CREATOR = new Creator<FullWallet>() {
        @Override
        public FullWallet createFromParcel(Parcel in) {
            return new FullWallet(new ProxyCard(in.readString()));
        }

        @Override
        public FullWallet[] newArray(int size) {
            return new FullWallet[size];
        }
    };
}
