/*
 * Drives the Index start screen under Robolectric against the test backend and checks which screen
 * it opens next. Each test stores a language and an access token through the preferences helper
 * before Index is built. An empty language leads to the language screen, an empty token leads to
 * login, and a valid token leads through profile and settings loading to Home. waitForAlert and
 * shadowMessage read the alerts Index raises when a start is refused.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.LanguageActivity;
import com.base.transmute.activity.LoginActivity;
import com.base.transmute.apiresponse.Res_Setting;
import com.base.transmute.apiresponse.Res_UserInfo;
import com.base.transmute.fragment.NotificationFragment;
import com.base.transmute.utils.Vars;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The start (Index) and the branches it takes. */
public class IndexTest extends AppTestBase {

    /**
     * Both values are written before the activity is built, which fixes the branch Index takes;
     * the manager is returned so a test can change a value and start Index again.
     */
    private AppPreferenceManager preferences(String language, String token) {
        AppPreferenceManager preferences = new AppPreferenceManager(app);
        preferences.setAppLanguage(language);
        preferences.setAccessToken(token);
        return preferences;
    }

    private static AlertDialog waitForAlert() {
        // Checking isShowing as well as non-null means a dialog that was already dismissed does
        // not count as the alert being waited for.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startLoadsProfileAndSettingsThenOpensHome() {
        String email = uniqueEmail("index");
        preferences("en", newVerifiedUser(email));
        // Fresh empty holders mean the email and coin name checked below can only have come from
        // what this start loaded.
        Vars.staUserInfo = new Res_UserInfo();
        Vars.staSettingInfo = new Res_Setting();
        Robolectric.buildActivity(Index.class).setup();
        HomeActivity home = follow(HomeActivity.class);
        assertEquals(email, Vars.staUserInfo.getEmail());
        assertEquals("Stub Token", Vars.staSettingInfo.getSelling_coin_name());
        assertEquals("0", home.getIntent().getStringExtra("notification"));
        // The flag is one bit of getFlags, so it is masked out; Home replaces whatever was on the
        // task.
        assertTrue((home.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void startAsksLanguageFirstThenLoginAndKeepsTheChosenLanguage() {
        AppPreferenceManager preferences = preferences("", "");
        Robolectric.buildActivity(Index.class).setup();
        LanguageActivity language = follow(LanguageActivity.class);
        assertEquals("index", language.getIntent().getStringExtra("from"));
        // Index only routes to the language screen and does not itself store a language.
        assertEquals("", preferences.getAppLanguage());

        preferences.setAppLanguage("ce");
        Robolectric.buildActivity(Index.class).setup();
        follow(LoginActivity.class);
        assertEquals("ce", preferences.getAppLanguage());

        // A stored token the server no longer knows: its message is shown and the start stops there.
        preferences.setAccessToken("Bearer unknown-token");
        Robolectric.buildActivity(Index.class).setup();
        assertEquals("Unauthenticated.", shadowMessage(waitForAlert()));
        // Nothing else was started, so an unknown token reaches neither Home nor login.
        assertNull(nextStarted());
    }

    @Test
    public void refusedAccessShowsTheServersMessageAndCloses() {
        preferences("en", "");
        // The backend refuses the local address the app calls from; the finally block lifts the
        // block so later tests on the same server are not refused.
        server.setBlocked("127.0.0.1", true);
        try {
            Index index = Robolectric.buildActivity(Index.class).setup().get();
            AlertDialog alert = waitForAlert();
            assertEquals("Sorry, the token sale is not available from your location.", shadowMessage(alert));
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition is already true, so waitUntil only gets to process pending work once
            // before isFinishing is read.
            waitUntil(() -> true);
            assertTrue(index.isFinishing());
            assertNull(nextStarted());
        } finally {
            server.setBlocked("127.0.0.1", false);
        }
    }

    @Test
    public void launchExtrasAreCarriedToHomeAndTypeTwoOpensNotifications() {
        preferences("en", newVerifiedUser(uniqueEmail("indexnote")));
        Bundle bundle = new Bundle();
        // The notification type nested inside a notification_bundle extra must bring up the
        // notifications fragment in Home's content area.
        bundle.putString("notification_type", "2");
        Intent launch = new Intent(app, Index.class).putExtra("notification_bundle", bundle);
        Robolectric.buildActivity(Index.class, launch).setup();
        HomeActivity home = follow(HomeActivity.class);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NotificationFragment);

        // A flat notification_type extra is forwarded as it is.
        Robolectric.buildActivity(Index.class, new Intent(app, Index.class).putExtra("notification_type", "1")).setup();
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // keep the intent it polled for the asserts.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", next[0].getStringExtra("notification"));
    }

    private static String shadowMessage(AlertDialog alert) {
        // String.valueOf turns the message CharSequence into a String for assertEquals.
        return String.valueOf(shadowOf(alert).getMessage());
    }
}
