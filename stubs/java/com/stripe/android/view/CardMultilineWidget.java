// Stand-in for com.stripe.android.view.CardMultilineWidget (Stripe Android SDK, not served here):
// three fields for card number, expiry (MM/YY) and CVC; getCard() is null until all are filled.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardMultilineWidget extends LinearLayout {

    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = addField(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = addField(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvc = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private EditText addField(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        addView(field, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return field;
    }

    /** The entered card, or null while a field is empty or the expiry is not MM/YY (or MM/YYYY). */
    public Card getCard() {
        String numberText = number.getText().toString().trim();
        String cvcText = cvc.getText().toString().trim();
        String[] parts = expiry.getText().toString().trim().split("/");
        if (numberText.isEmpty() || cvcText.isEmpty() || parts.length != 2) {
            return null;
        }
        int month;
        int year;
        try {
            month = Integer.parseInt(parts[0].trim());
            year = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (year < 100) {
            year += 2000;
        }
        return new Card(numberText, month, year, cvcText);
    }
}
