/*
 * Stand-in for Google Wallet's LineItem: one line of a cart.
 */
package com.google.android.gms.wallet;

/**
 * Not Parcelable, and only the total price can be read back, unlike the Play services LineItem,
 * which has a getter for each field.
 */
public final class LineItem {

    String description;
    String quantity;
    String unitPrice;
    String totalPrice;
    String currencyCode;
    int role;

    private LineItem() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public static final class Builder {
        private final LineItem item = new LineItem();

        public Builder setDescription(String description) {
            item.description = description;
            return this;
        }

        public Builder setQuantity(String quantity) {
            item.quantity = quantity;
            return this;
        }

        public Builder setUnitPrice(String unitPrice) {
            item.unitPrice = unitPrice;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            item.totalPrice = totalPrice;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            item.currencyCode = currencyCode;
            return this;
        }

        public Builder setRole(int role) {
            item.role = role;
            return this;
        }

        public LineItem build() {
            return item;
        }
    }
}
