/*
 * Drives the card payment screen end to end against the test server. open logs a user in and
 * starts PaymentActivity with the amount, crypto and coin extras, pay types a card into the Stripe
 * multiline widget and taps Continue, and transactions reads back the user's stored payments with
 * the saved access token. Each test then checks what the server's charger hook received, the
 * stored transaction, the progress view, the alert text and which activity starts next. On success
 * the confirmation dialog's OK button must appear before it is tapped, because that tap reloads
 * the profile and leads to Home.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.PaymentActivity;
import com.base.transmute.utils.Vars;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.view.CardMultilineWidget;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The card payment screen as ChoosePaymentActivity opens it. */
public class PaymentTest extends AppTestBase {

    /** Logs a user in and opens the card screen with the extras ChoosePaymentActivity puts. */
    private PaymentActivity open(String name) {
        openHome(uniqueEmail(name));
        // These extras feed the price line asserted below: coin "100" and amount "50.00" give "100
        // Coin = 50.00 USD".
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("amount", "50.00")
                .putExtra("btc", "0.00500000").putExtra("eth", "0.10000000").putExtra("coin", "100");
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    private static void pay(PaymentActivity activity, String number, String expiry, String cvc) {
        // The widget's first three children are taken as the number, expiry and CVC EditTexts in
        // that order; a change in the widget's layout would break the casts or swap the fields.
        CardMultilineWidget card = activity.findViewById(R.id.card_input_widget);
        ((EditText) card.getChildAt(0)).setText(number);
        ((EditText) card.getChildAt(1)).setText(expiry);
        ((EditText) card.getChildAt(2)).setText(cvc);
        activity.findViewById(R.id.btnContinue).performClick();
    }

    private static String alertText() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no alert or it is no longer showing, so waiting on a non-null
        // result waits for a visible alert.
        return alert != null && alert.isShowing() ? shadowOf(alert).getMessage().toString() : null;
    }

    private JsonArray transactions() {
        String token = new AppPreferenceManager(app).getAccessToken();
        // Page 1 with a page size of 100 fetches the logged-in user's payments in one call; an
        // empty array means nothing was stored.
        return JsonParser.parseString(post("v1/getTransactions", token, "currentpage", "1", "pagesize", "100"))
                .getAsJsonObject().getAsJsonArray("transactions");
    }

    @Test
    public void paidCardBuysCoinsReloadsProfileAndGoesHome() {
        List<String> charges = new ArrayList<>();
        // Records "amount source" for each charge; the lambda returns the result of add, which is
        // true.
        server.setCharger((amount, source) -> charges.add(amount + " " + source));
        PaymentActivity activity = open("card");
        assertEquals("100 Coin = 50.00 USD", ((TextView) activity.findViewById(R.id.txtPrice)).getText().toString());

        pay(activity, "4242 4242 4242 4242", "12/39", "123");
        // Waiting for a dialog that holds btnOk tells the confirmation dialog apart from any other
        // dialog the screen shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        assertEquals(1, charges.size());
        // The message argument shows the actual charge on failure; a source starting with "tok_"
        // means a card token was charged, for the 50.00 from the extras.
        assertTrue(charges.get(0), charges.get(0).startsWith("50.00 tok_"));
        JsonObject txn = transactions().get(0).getAsJsonObject();
        assertEquals("Stripe", txn.get("pay_mode").getAsString());
        assertEquals("COMPLETED", txn.get("pay_status").getAsString());
        assertEquals("100", txn.get("coins").getAsString());
        assertEquals("USD", txn.get("currency").getAsString());
        assertEquals("Fiat Cash", txn.get("cash_type").getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.customProgressView).getVisibility());

        // Keeps the current profile object so the reload can be detected by identity.
        Object profile = Vars.staUserInfo;
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        HomeActivity home = follow(HomeActivity.class);
        // assertNotSame compares references, so the reload must put a new object in
        // Vars.staUserInfo, not change the old one.
        assertNotSame("profile reloaded before Home", profile, Vars.staUserInfo);
        assertEquals("0", home.getIntent().getStringExtra("notification"));
        // Checks that the clear-task bit is set among the flags Home was started with.
        assertTrue((home.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void declinedChargeShowsServerMessageAndRecordsNothing() {
        PaymentActivity activity = open("declined");
        pay(activity, "4242424242424242", "01/38", "321");
        waitUntil(() -> alertText() != null);
        // The declined charge's alert shows the server's message text as it is.
        assertEquals("declined", alertText());
        assertEquals(View.GONE, activity.findViewById(R.id.customProgressView).getVisibility());
        // No transaction is stored for the declined charge.
        assertEquals(0, transactions().size());
        // null means no further activity was started, so the user stays on the payment screen.
        assertNull(nextStarted());
    }

    @Test
    public void invalidOrIncompleteCardIsRefusedOnTheDevice() {
        List<String> charges = new ArrayList<>();
        server.setCharger((amount, source) -> charges.add(source));
        PaymentActivity activity = open("invalid");
        // Each row is number, expiry and CVC; the trailing notes name what is wrong with it.
        String[][] cards = {
                {"4242424242424241", "12/39", "123"}, // Luhn
                {"4242424242424242", "01/20", "123"}, // expired
                {"4242424242424242", "12/39", "12"},  // short CVC
                {"4242424242424242", "12/39", ""},    // incomplete: no card at all
        };
        for (String[] card : cards) {
            pay(activity, card[0], card[1], card[2]);
            // Lets pending work run before the alert is read.
            advance(100);
            // The message argument names the card row that failed.
            assertEquals(card[0] + " " + card[1] + " " + card[2],
                    activity.getString(R.string.enter_valid_card_details), alertText());
            assertEquals(View.GONE, activity.findViewById(R.id.customProgressView).getVisibility());
            // Dismissing makes alertText return null again, so a card that raised no alert fails
            // the next check instead of passing on this alert.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // None of the refused cards reached the server's charger.
        assertTrue(charges.isEmpty());
    }

    @Test
    public void failedProfileReloadAfterPaymentIsShown() {
        // Accepts every charge, so the payment itself succeeds.
        server.setCharger((amount, source) -> true);
        PaymentActivity activity = open("reload");
        pay(activity, "4242 4242 4242 4242", "12/39", "123");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        // Ends the session on the server, so the reload that OK starts fails with the same token.
        post("v1/logout", new AppPreferenceManager(app).getAccessToken(), "device_id", "other"); // session ended
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> alertText() != null);
        // The reload's rejection message is shown in an alert.
        assertEquals("Unauthenticated.", alertText());
        assertNull(nextStarted());
    }
}
