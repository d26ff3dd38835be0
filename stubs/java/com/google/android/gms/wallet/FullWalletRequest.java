/*
 * Stand-in for Google Wallet's FullWalletRequest: the cart to pay.
 */
package com.google.android.gms.wallet;

/**
 * Not Parcelable, unlike the Play services class.
 */
public final class FullWalletRequest {

    Cart cart;

    private FullWalletRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Cart getCart() {
        return cart;
    }

    public static final class Builder {
        private final FullWalletRequest request = new FullWalletRequest();

        public Builder setCart(Cart cart) {
            request.cart = cart;
            return this;
        }

        public FullWalletRequest build() {
            return request;
        }
    }
}
