/*
 * Tests the payment-choice screen in two ways. In the first test it is reached through the real
 * flow against the stub backend: Index, then Home's dashboard, then the Buy button. In the others
 * it is built straight from an intent after the shared setting switches in Vars are set by hand.
 * Helpers read an option row's visible text and tap a row, reporting the activity it started by
 * short class name plus its type and amount extras. The last test feeds an OK result back to the
 * screen and swaps the view model's API for one that cannot connect, to check the failure reply.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.base.transmute.activity.ChoosePaymentActivity;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.OtherPaymentActivity;
import com.base.transmute.activity.PaymentActivity;
import com.base.transmute.apiresponse.Res_Setting;
import com.base.transmute.apiresponse.Result_Common;
import com.base.transmute.utils.Vars;
import com.base.transmute.viewmodel.ChoosePaymentViewModel;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import playground.androidjetpack.utils.AppPreferenceManager;

public class ChoosePaymentTest extends AppTestBase {

    /**
     * Runs the main looper first so the RecyclerView has laid out and bound its rows;
     * findViewHolderForAdapterPosition only returns a holder for a row that is bound.
     */
    private static View option(ChoosePaymentActivity screen, int position) {
        waitUntil(() -> true);
        RecyclerView list = screen.findViewById(R.id.recyclerPaymentOptions);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns "" for a view that is not visible, so a test can compare against empty text whether
     * the row hides its message or shows it blank.
     */
    private static String text(View option, int id) {
        TextView view = option.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Taps an option and names the screen it opened with its type extra, or null. */
    private String tap(ChoosePaymentActivity screen, int position) {
        while (nextStarted() != null) ;
        // The loop above drains every queued started intent, so nextStarted after the click sees
        // only what this tap started, or null when the tap was refused.
        option(screen, position).performClick();
        Intent next = nextStarted();
        // The short class name keeps a leading package part (".activity.PaymentActivity"), which
        // replaceAll strips; the card intent carries no type extra, so a card tap at 5.00 reads
        // "PaymentActivity 5.00".
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (next.hasExtra("type") ? " " + next.getStringExtra("type") : "") + " " + next.getStringExtra("amount");
    }

    /** Buy on the dashboard lists card, crypto and bank transfer, each opening its screen. */
    @Test
    public void optionsOpenTheirPaymentScreens() {
        openHome(uniqueEmail("pay"));
        // Buy on the dashboard refuses a user without a wallet address, so one is stored on the
        // backend before Index reloads the profile.
        post("v1/updateWalletAddress", new AppPreferenceManager(app).getAccessToken(),
                "wallet_name", "Main", "wallet_address", "0xabc", "ether", "0xabc");
        Robolectric.buildActivity(Index.class).setup(); // reloads the profile with its wallet
        HomeActivity home = follow(HomeActivity.class);
        // Home shows the dashboard in its content frame by default, so the Buy button is found
        // there without opening a menu item.
        View dashboard = home.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        ((TextView) dashboard.findViewById(R.id.edtCoinValue)).setText("10");
        dashboard.findViewById(R.id.btnBuyToken).performClick();
        ChoosePaymentActivity screen = follow(ChoosePaymentActivity.class);

        // 10 coins at the stub's 0.50 USD a coin give $5.00; the same count gives the BTC and ETH
        // figures that the crypto row repeats.
        assertEquals("10.0 Coin = $5.00 / 0.00008 BTC / 0.002 ETH",
                ((TextView) screen.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recyclerPaymentOptions)).getAdapter().getItemCount());
        assertEquals("5.00 USD", text(option(screen, 0), R.id.txtAmount));
        assertEquals("0.00008 BTC\n 0.002 ETH", text(option(screen, 1), R.id.txtAmount));
        // At 5.00 the bank-transfer row is above its minimum, so its error view is hidden and
        // reads as "".
        assertEquals("", text(option(screen, 2), R.id.txtErrorMessage));
        assertEquals("PaymentActivity 5.00", tap(screen, 0));
        assertEquals("OtherPaymentActivity Crypto Currency 5.00", tap(screen, 1));
        assertEquals("OtherPaymentActivity Net Banking 5.00", tap(screen, 2));
    }

    /**
     * Sets the settings the screen reads from the Vars singleton ("1" shows a payment kind, "0"
     * hides it), then builds the screen directly with fixed coin, BTC and ETH extras so that only
     * the amount varies.
     */
    private ChoosePaymentActivity open(String amount, String online, String offline) {
        Res_Setting settings = new Res_Setting();
        settings.setOnline_payment(online);
        settings.setOffline_payment(offline);
        Vars.INSTANCE.setStaSettingInfo(settings);
        Intent intent = new Intent(app, ChoosePaymentActivity.class).putExtra("coin", "1.0")
                .putExtra("amount", amount).putExtra("btc", "0.0001").putExtra("eth", "0.001");
        return Robolectric.buildActivity(ChoosePaymentActivity.class, intent).setup().get();
    }

    /** Card needs more than 0.5 USD and bank transfer more than 0.01; options follow the switches. */
    @Test
    public void minimumAmountsAndSwitches() {
        // Exactly 0.50 is refused for card, so the amount must exceed the minimum; the same 0.50
        // passes the bank-transfer check.
        ChoosePaymentActivity screen = open("0.50", "1", "1");
        assertEquals("Minimum amount for this payment is 0.5 USD", text(option(screen, 0), R.id.txtErrorMessage));
        assertNull(tap(screen, 0));
        assertEquals("", text(option(screen, 2), R.id.txtErrorMessage));
        assertEquals("OtherPaymentActivity Net Banking 0.50", tap(screen, 2));

        // 0.01 sits exactly on the bank-transfer minimum and is refused in the same way.
        screen = open("0.01", "1", "1");
        assertEquals("Minimum amount for this payment is 0.01 USD", text(option(screen, 2), R.id.txtErrorMessage));
        assertNull(tap(screen, 2));
        assertEquals("OtherPaymentActivity Crypto Currency 0.01", tap(screen, 1)); // crypto has no minimum

        // Card payments switched off: the transfers move up the list and still open their screens.
        screen = open("5.00", "0", "1");
        // With online payment "0" the card row is gone and only the two transfer rows remain.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerPaymentOptions)).getAdapter().getItemCount());
        assertEquals("OtherPaymentActivity Crypto Currency 5.00", tap(screen, 0));
        assertEquals("OtherPaymentActivity Net Banking 5.00", tap(screen, 1));
    }

    /** A payment screen's OK result ends the choice; a failed wallet update reaches its caller. */
    @Test
    public void paidResultClosesAndWalletFailureIsPosted() {
        ChoosePaymentActivity screen = open("5.00", "1", "1");
        // The card row starts its screen for a result; handing RESULT_OK back through the shadow
        // makes the choice screen finish.
        option(screen, 0).performClick();
        ShadowActivity.IntentForResult card = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(card.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());

        ChoosePaymentViewModel model = screen.getChoosePaymentViewModel();
        // The replacement API points at port 1 on loopback, so the call cannot connect; the
        // LiveData still receives a value, with success "false", instead of staying empty.
        model.setWebApiService(unreachableApi());
        LiveData<Result_Common> update = model.getUpdateWallet("Bearer x", "Main", "0xabc", "0xabc");
        // The failed reply arrives asynchronously, so the main looper is run until the value is
        // set.
        waitUntil(() -> update.getValue() != null);
        assertEquals("false", update.getValue().getSuccess());
    }
}
