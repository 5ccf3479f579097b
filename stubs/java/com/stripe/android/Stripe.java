// Stand-in for com.stripe.android.Stripe (Stripe Android SDK; card payments are billing and not
// served here). createToken checks the key and the card on this device and answers on the main
// thread: a token with a new id for a valid card, onError otherwise. No charge happens here.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createToken(final Card card, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publishableKey == null || publishableKey.trim().isEmpty()) {
                callback.onError(new IllegalArgumentException("No publishable key is set."));
            } else if (card == null || !card.validateCard()) {
                callback.onError(new IllegalArgumentException("The card details are invalid."));
            } else {
                callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", "")));
            }
        });
    }
}
