/*
 * Stands in for Stripe's Android SDK (com.stripe.android.Stripe). Billing is not rebuilt: no card is sent anywhere
 * and the card step answers unpaid (declined). Only test code may switch the private field "paid" on (through
 * reflection); nothing in the app, the start command or a setting does. A token issued while paid is remembered
 * here so that the backend replacement can tell a paid card step from a made-up token, once.
 */
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Stripe {

    private static boolean paid = false;
    private static final Set<String> paidTokens = new HashSet<String>();

    public Stripe(Context context) {
    }

    /** The card step: answers onError (declined) unless a test has set the stand-in to paid. */
    public void createToken(Card card, TokenCallback callback) {
        if (!paid) {
            callback.onError(new Exception("Your card was declined: online payment is not available."));
            return;
        }
        Token token = new Token("tok_" + card.getLast4() + "_" + UUID.randomUUID().toString().replace("-", ""));
        synchronized (paidTokens) {
            paidTokens.add(token.getId());
        }
        callback.onSuccess(token);
    }

    /** For the backend replacement: true once for a token this stand-in issued paid. */
    public static boolean takePaidToken(String tokenId) {
        synchronized (paidTokens) {
            return tokenId != null && paidTokens.remove(tokenId);
        }
    }
}
