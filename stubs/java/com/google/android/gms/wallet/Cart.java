/*
 * Stand-in for Google Wallet's Cart: currency, total price and line items.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Play services Cart, this one is not Parcelable and has no getter for the currency
 * code.
 */
public final class Cart {

    String totalPrice;
    String currencyCode;
    final List<LineItem> lineItems = new ArrayList<>();

    private Cart() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<LineItem> getLineItems() {
        return new ArrayList<>(lineItems);
    }

    public static final class Builder {
        private final Cart cart = new Cart();

        public Builder setTotalPrice(String totalPrice) {
            cart.totalPrice = totalPrice;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            cart.currencyCode = currencyCode;
            return this;
        }

        public Builder addLineItem(LineItem item) {
            cart.lineItems.add(item);
            return this;
        }

        public Cart build() {
            return cart;
        }
    }
}
