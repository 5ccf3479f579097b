/*
 * Tests the dashboard fragment against the stub backend. Each test creates a fresh verified user,
 * optionally stores a wallet or sends KYC documents straight to the backend, and then starts Index
 * so that Home opens with the dashboard. The checks cover price and bonus arithmetic, the timed
 * settings refresh, the order of Buy checks, stage countdowns driven by the paused main-looper
 * clock, and a stage reply that arrives late. Several tests change state the app shares, such as
 * the Vars settings and user info or the fragment's stage list, and then call the private methods
 * updateDashboard and callRetroAccessProgress by reflection so the fragment recomputes from that
 * state.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import com.base.transmute.activity.ChoosePaymentActivity;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.apiresponse.Res_Progress;
import com.base.transmute.apiresponse.Res_Setting;
import com.base.transmute.apiresponse.Res_UserInfo;
import com.base.transmute.fragment.DashboardFragment;
import com.base.transmute.utils.Vars;
import java.lang.reflect.Method;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import playground.androidjetpack.utils.AppPreferenceManager;

public class DashboardTest extends AppTestBase {
    /**
     * A fixed address, so the token field can be compared to it exactly.
     */
    private static final String WALLET = "0x7a3b9c0000000000000000000000000000001234";

    /** Logs a new user in through Index after setting the wallet and/or sending KYC documents. */
    private DashboardFragment dashboard(boolean wallet, boolean kyc) throws Exception {
        // The language and token are stored before Index starts, since Index reads the stored
        // login to go to Home.
        AppPreferenceManager preferences = new AppPreferenceManager(app);
        preferences.setAppLanguage("en");
        String token = newVerifiedUser(uniqueEmail("dash"));
        preferences.setAccessToken(token);
        // The wallet and KYC are set before Index runs, so the profile it loads already carries
        // them.
        if (wallet) post("v1/updateWalletAddress", token, "wallet_name", "Main", "wallet_address", WALLET, "ether", WALLET);
        if (kyc) {
            // A three-byte body named id.jpg is enough for the stub to record the document; it
            // goes as the multipart part id_proof with the bearer token.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("id_proof",
                    "id.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"))).build();
            // Only the side effect matters, so the response is closed unread.
            new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/v1/updateKYCDetails")
                    .header("Authorization", token).post(body).build()).execute().close();
        }
        // Built without the host's launch, so this Index is not in the teardown list; Home itself
        // is started through follow, which does go through launch.
        Robolectric.buildActivity(Index.class).setup();
        HomeActivity home = follow(HomeActivity.class);
        DashboardFragment f = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        // A non-empty bonus list shows the stage and bonus reply has arrived, so every figure the
        // tests read is computed from loaded data.
        waitUntil(() -> !f.getListBonus().isEmpty());
        return f;
    }

    private static String text(DashboardFragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static void type(DashboardFragment f, String count) {
        ((EditText) f.requireView().findViewById(R.id.edtCoinValue)).setText(count);
    }

    /**
     * Returns the View visibility constant (VISIBLE, GONE) for direct comparison.
     */
    private static int shown(DashboardFragment f, int id) {
        return f.requireView().findViewById(id).getVisibility();
    }

    /** Balance, token, price, token count, amounts, bonus, settings refresh, Buy -> payment choice. */
    @Test
    public void dashboardShowsSaleAndBuys() throws Exception {
        // Wallet set, no KYC sent: the KYC status stays hidden and, with stage 2 running, buying
        // is open and the timer is hidden.
        DashboardFragment f = dashboard(true, false);
        assertEquals("0 STB", text(f, R.id.txtBalance));
        assertEquals(WALLET, text(f, R.id.txtMyToken));
        assertEquals("( 1 Stub Token = 0.50 USD )", text(f, R.id.txtCoinValue));
        assertEquals(View.GONE, shown(f, R.id.txtKYCStatus));
        assertEquals(View.VISIBLE, shown(f, R.id.linearBuy));
        assertEquals(View.GONE, shown(f, R.id.linearTimer));

        f.requireView().findViewById(R.id.imgInc).performClick();
        f.requireView().findViewById(R.id.imgInc).performClick();
        assertEquals("2.0", text(f, R.id.edtCoinValue));
        f.requireView().findViewById(R.id.imgDec).performClick();
        f.requireView().findViewById(R.id.imgDec).performClick();
        assertEquals("1", text(f, R.id.edtCoinValue));

        // 1000 coins at 0.50 USD give 500.00; the BTC and ETH figures are 1000 times the per-coin
        // rates seen with 10 coins (0.00008 BTC and 0.002 ETH).
        type(f, "1000");
        assertEquals("500.00", text(f, R.id.txtCoinCalculatedUSDAmount));
        assertEquals("0.008", text(f, R.id.txtCoinCalculatedBTCAmount));
        assertEquals("0.2", text(f, R.id.txtCoinCalculatedETHAmount));
        // 5 % of 1000 coins is 50.0.
        assertEquals("+Bonus 50.0 STB", text(f, R.id.txtBouncePoint)); // the running stage's 5 % tier

        // Stale settings are replaced by the refresh 10 s later.
        Res_Setting stale = Vars.INSTANCE.getStaSettingInfo();
        // The setting is changed in place on the shared object, and the next input is priced from
        // it: 1000 × 9 = 9000.00.
        stale.setCoin_value("9");
        type(f, "1000");
        assertEquals("9000.00", text(f, R.id.txtCoinCalculatedUSDAmount));
        // Moving the clock 10 s fires the delayed refresh; waitUntil then lets its reply replace
        // the stale settings and bring back 500.00.
        advance(10000);
        waitUntil(() -> "500.00".equals(text(f, R.id.txtCoinCalculatedUSDAmount)));

        type(f, "10");
        while (nextStarted() != null) ;
        f.requireView().findViewById(R.id.btnBuyToken).performClick();
        // Extras travel as strings: the count as "10.0", and the amount 10 × 0.50 as "5.00".
        Intent choose = nextStarted();
        assertEquals(ChoosePaymentActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("10.0", choose.getStringExtra("coin"));
        assertEquals("5.00", choose.getStringExtra("amount"));
        assertEquals("0.00008", choose.getStringExtra("btc"));
        assertEquals("0.002", choose.getStringExtra("eth"));
    }

    /** Tiers are inclusive at both ends and the last matching one wins; a 0 % tier shows nothing. */
    @Test
    public void bonusTierBoundaries() throws Exception {
        DashboardFragment f = dashboard(false, false);
        // The stub's running stage is "2", the one whose tiers follow.
        assertEquals("2", f.getActiveProgress());
        // Tiers are matched on the ETH amount at 0.0002 ETH a coin. 100 coins give 0.02 ETH,
        // inside only the 0 % Starter tier, so no bonus line is shown.
        type(f, "100"); // 0.02 ETH: Starter, 0 %
        assertEquals(View.GONE, shown(f, R.id.txtBouncePoint));
        // 0.1 ETH lies on the shared edge of Starter and Silver; the later Silver tier wins: 25.0
        // of 500 coins is 5 %.
        type(f, "500"); // 0.1 ETH: Starter and Silver
        assertEquals("+Bonus 25.0 STB", text(f, R.id.txtBouncePoint));
        // 1 ETH is on the Silver and Gold edge; Gold wins with 500.0 on 5000 coins, which is 10 %.
        type(f, "5000"); // 1 ETH: Silver and Gold
        assertEquals("+Bonus 500.0 STB", text(f, R.id.txtBouncePoint));
        assertEquals(View.VISIBLE, shown(f, R.id.txtBouncePoint));
    }

    /** With no stage open the buy section hides and the first open upcoming stage is counted down. */
    @Test
    public void countdownToUpcomingStage() throws Exception {
        DashboardFragment f = dashboard(false, false);
        ArrayList<Res_Progress> stages = new ArrayList<>();
        // Stage 1 is completed and stage 2 has 0 s left, so the countdown picks stage 3 even
        // though stage 4 starts sooner: list order decides among open upcoming stages.
        String[][] rows = {{"1", "Done", "1", "0"}, {"2", "Closing", "0", "0"}, {"3", "Next", "0", "90061"},
                {"4", "Later", "0", "5"}};
        for (String[] row : rows) {
            Res_Progress p = new Res_Progress();
            p.setId(row[0]);
            p.setTitle(row[1]);
            p.set_completed(row[2]);
            p.setSeconds(row[3]);
            p.setBuynow("0");
            stages.add(p);
        }
        f.setListProgress(stages);
        // "0" marks no running stage, which hides the buy section.
        f.setActiveProgress("0");
        // updateDashboard is private, so it is reached by reflection to recompute from the stage
        // list just set.
        Method update = DashboardFragment.class.getDeclaredMethod("updateDashboard");
        update.setAccessible(true);
        update.invoke(f);
        // Moves the clock one millisecond so work posted for now runs before the views are read.
        advance(1);
        assertEquals(View.GONE, shown(f, R.id.linearBuy));
        assertEquals(View.VISIBLE, shown(f, R.id.linearTimer));
        assertEquals("Upcoming : Next", text(f, R.id.txtTimerTitle));
        // 90061 s = 86400 (1 day) + 3600 (1 hour) + 60 (1 minute) + 1 s, shown as "1 01 01 01"
        // with two-digit hours, minutes and seconds.
        assertEquals("1 01 01 01", text(f, R.id.txtDays) + " " + text(f, R.id.txtHours) + " "
                + text(f, R.id.txtMinutes) + " " + text(f, R.id.txtSec));
        advance(1000);
        assertEquals("00", text(f, R.id.txtSec));
        advance(1000); // 90059 s: 1 d 1 h 0 m 59 s
        assertEquals("59", text(f, R.id.txtSec));
        // With 0 minutes left the minutes block hides, while hours, still at 1, stay shown.
        assertEquals(View.GONE, shown(f, R.id.linearMinutes));
        assertEquals(View.VISIBLE, shown(f, R.id.linearHours));
    }

    /** Buy: wallet address, wallet name, KYC pending/rejected, payment switches, token count, in order. */
    @Test
    public void buyChecks() throws Exception {
        DashboardFragment f = dashboard(false, false);
        f.requireView().findViewById(R.id.btnBuyToken).performClick();
        assertEquals(app.getString(R.string.please_update_the_wallet_address_in_account_details_before_buy_token),
                alertMessage());

        f = dashboard(true, true);
        assertEquals("KYC Pending", text(f, R.id.txtKYCStatus));
        assertEquals(View.VISIBLE, shown(f, R.id.txtKYCStatus));
        View buy = f.requireView().findViewById(R.id.btnBuyToken);
        type(f, "10");
        buy.performClick();
        assertEquals("Your kyc details not update, please update", alertMessage());
        Res_UserInfo user = Vars.INSTANCE.getStaUserInfo();
        user.setKyc_verified("1"); // no endpoint rejects documents
        buy.performClick();
        assertEquals("Your kyc details has been rejected, you could not buy token", alertMessage());
        user.setKyc_verified("2");
        user.setWallet_name("null");
        buy.performClick();
        assertEquals(app.getString(R.string.please_update_the_wallet_name_in_account_details_before_buy_token),
                alertMessage());
        user.setWallet_name("Main");

        Vars.INSTANCE.getStaSettingInfo().setOnline_payment("0");
        Vars.INSTANCE.getStaSettingInfo().setOffline_payment("0");
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        while (nextStarted() != null) ;
        buy.performClick();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(nextStarted());
        Vars.INSTANCE.getStaSettingInfo().setOffline_payment("1");
        type(f, "0");
        buy.performClick();
        assertEquals(app.getString(R.string.please_enter_valid_number_of_token), alertMessage());
    }

    /** Stage 2 ended, stage 3 starts in the given seconds and none is open; the dashboard updates from that. */
    private static void nextStageIn(DashboardFragment f, String seconds) throws Exception {
        // Stage 2 is completed and stage 3 is open with the given seconds; the active stage is not
        // set here, so updateDashboard must work it out from the list.
        ArrayList<Res_Progress> stages = new ArrayList<>();
        for (String[] row : new String[][]{{"2", "1", "0"}, {"3", "0", seconds}}) {
            Res_Progress p = new Res_Progress();
            p.setId(row[0]);
            p.setTitle("Stage " + row[0]);
            p.set_completed(row[1]);
            p.setSeconds(row[2]);
            p.setBuynow("0");
            stages.add(p);
        }
        f.setListProgress(stages);
        Method update = DashboardFragment.class.getDeclaredMethod("updateDashboard");
        update.setAccessible(true);
        update.invoke(f);
        advance(1);
    }

    /** The open stage ends: buy hides and the next countdown runs; later ones tick once a second, also after a pause. */
    @Test
    public void stageEndsThenCountdownsFollow() throws Exception {
        DashboardFragment f = dashboard(false, false);
        assertEquals("2", f.getActiveProgress());
        nextStageIn(f, "2");
        // With stage 2 completed no stage is open, so the active stage becomes "0".
        assertEquals("0", f.getActiveProgress());
        assertEquals(View.GONE, shown(f, R.id.linearBuy));
        assertEquals("Upcoming : Stage 3", text(f, R.id.txtTimerTitle));
        assertEquals("02", text(f, R.id.txtSec));
        advance(1000);
        assertEquals("01", text(f, R.id.txtSec));
        // The countdown hits zero at 2 s, and the timer section hides.
        advance(1000); // ends
        assertEquals(View.GONE, shown(f, R.id.linearTimer));
        nextStageIn(f, "100");
        // 100 s shows as 01 minute 40 seconds.
        assertEquals("01 40", text(f, R.id.txtMinutes) + " " + text(f, R.id.txtSec));
        advance(1000);
        assertEquals("39", text(f, R.id.txtSec));
        // A second countdown replaced the first and still steps once per 1000 ms: 40, 39, 38.
        advance(1000);
        assertEquals("38", text(f, R.id.txtSec));
        FragmentManager screens = f.getParentFragmentManager(); // the user leaves and comes back
        // Capping the fragment at STARTED and then RESUMED runs a pause and a resume, as when the
        // user leaves and returns.
        screens.beginTransaction().setMaxLifecycle(f, Lifecycle.State.STARTED).commitNow();
        screens.beginTransaction().setMaxLifecycle(f, Lifecycle.State.RESUMED).commitNow();
        nextStageIn(f, "50");
        assertEquals("50", text(f, R.id.txtSec));
        // After the resume a second still takes one step, 50 to 49, not more.
        advance(1000);
        assertEquals("49", text(f, R.id.txtSec));
    }

    /** A stage reply that comes back after the dashboard was replaced reaches no observer of the old one. */
    @Test
    public void replyAfterDashboardReplaced() throws Exception {
        DashboardFragment f = dashboard(false, false);
        // callRetroAccessProgress is private; it is invoked with the stored token to start a stage
        // request after the list is emptied, so any reply that filled the list would show.
        Method progress = DashboardFragment.class.getDeclaredMethod("callRetroAccessProgress", String.class);
        progress.setAccessible(true);
        f.setListProgress(new ArrayList<>());
        progress.invoke(f, new AppPreferenceManager(app).getAccessToken());
        HomeActivity home = (HomeActivity) f.requireActivity();
        // Tapping Dashboard again puts a new fragment in the frame; waiting for its bonuses also
        // gives the old request time to come back.
        tapMenu(home, R.id.nav_dashboard);
        DashboardFragment again = (DashboardFragment) content(home);
        waitUntil(() -> !again.getListBonus().isEmpty());
        // The old fragment is detached, and its still-empty list shows the late reply reached no
        // observer of it.
        assertNull(f.getActivity());
        assertEquals(0, f.getListProgress().size());
    }
}
