/*
 * Stand-in for Google Wallet (com.google.android.gms.wallet.Wallet). Google's payment service
 * can't be had here, so nothing is ever paid: Payments.loadFullWallet never answers with a wallet.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Wallet {

    public static final Api<WalletOptions> API = new Api<>("Wallet.API", false);
    public static final Payments Payments = new Payments();

    private Wallet() {
    }

    public static final class Payments {
        private Payments() {
        }

        /** Unpaid: the request is not answered, so no RESULT_OK with a full wallet ever comes. */
        public void loadFullWallet(GoogleApiClient client, FullWalletRequest request, int requestCode) {
        }
    }

    public static final class WalletOptions implements Api.ApiOptions.HasOptions {
        public final int environment;
        public final int theme;

        private WalletOptions(Builder b) {
            environment = b.environment;
            theme = b.theme;
        }

        public static final class Builder {
            private int environment;
            private int theme;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public Builder setTheme(int theme) {
                this.theme = theme;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
