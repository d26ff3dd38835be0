/*
 * Stand-in for Google Wallet's WalletFragmentOptions.
 */
package com.google.android.gms.wallet.fragment;

/**
 * Not Parcelable and has no getters, unlike the Play services WalletFragmentOptions.
 */
public final class WalletFragmentOptions {

    int environment;
    int theme;
    int mode;
    WalletFragmentStyle style;

    private WalletFragmentOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final WalletFragmentOptions options = new WalletFragmentOptions();

        public Builder setEnvironment(int environment) {
            options.environment = environment;
            return this;
        }

        public Builder setFragmentStyle(WalletFragmentStyle style) {
            options.style = style;
            return this;
        }

        public Builder setTheme(int theme) {
            options.theme = theme;
            return this;
        }

        public Builder setMode(int mode) {
            options.mode = mode;
            return this;
        }

        public WalletFragmentOptions build() {
            return options;
        }
    }
}
