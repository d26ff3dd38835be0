/* Stands in for Stripe's Android SDK callback of Stripe.createToken (see Stripe: billing is not rebuilt). */
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
