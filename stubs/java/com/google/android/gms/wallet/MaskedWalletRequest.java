/*
 * Stand-in for Google Wallet's MaskedWalletRequest: what the merchant asks the wallet for.
 */
package com.google.android.gms.wallet;

/**
 * Not Parcelable and has no getters, unlike the Play services MaskedWalletRequest, which is
 * Parcelable and can be read back field by field.
 */
public final class MaskedWalletRequest {

    String merchantName;
    boolean phoneNumberRequired;
    boolean shippingAddressRequired;
    String currencyCode;
    String estimatedTotalPrice;
    Cart cart;

    private MaskedWalletRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "MaskedWalletRequest{merchant=" + merchantName + ", total=" + estimatedTotalPrice + " " + currencyCode + "}";
    }

    public static final class Builder {
        private final MaskedWalletRequest request = new MaskedWalletRequest();

        public Builder setMerchantName(String merchantName) {
            request.merchantName = merchantName;
            return this;
        }

        public Builder setPhoneNumberRequired(boolean required) {
            request.phoneNumberRequired = required;
            return this;
        }

        public Builder setShippingAddressRequired(boolean required) {
            request.shippingAddressRequired = required;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            request.currencyCode = currencyCode;
            return this;
        }

        public Builder setEstimatedTotalPrice(String price) {
            request.estimatedTotalPrice = price;
            return this;
        }

        public Builder setCart(Cart cart) {
            request.cart = cart;
            return this;
        }

        public MaskedWalletRequest build() {
            return request;
        }
    }
}
