/*
 * Stand-in for Google Wallet's WalletFragmentInitParams.
 */
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWalletRequest;

/**
 * Not Parcelable, unlike the Play services class.
 */
public final class WalletFragmentInitParams {

    MaskedWalletRequest request;
    int requestCode = -1;

    private WalletFragmentInitParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final WalletFragmentInitParams params = new WalletFragmentInitParams();

        public Builder setMaskedWalletRequest(MaskedWalletRequest request) {
            params.request = request;
            return this;
        }

        public Builder setMaskedWalletRequestCode(int requestCode) {
            params.requestCode = requestCode;
            return this;
        }

        public WalletFragmentInitParams build() {
            return params;
        }
    }
}
