/*
 * Builds screens directly with Robolectric and checks what each does on its own: the password
 * checks on the wallet screen before it starts Home, the OTP screen's layout, and the settings
 * fragment inside Home. The settings test first runs Index with a saved language and a verified
 * user's token so that Home is opened with the intent Index asks for, and tears Home down in a
 * finally block.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.base.transmute.activity.GenerateWalletActivity;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.LanguageActivity;
import com.base.transmute.activity.OTPVerifyActivity;
import com.base.transmute.fragment.SettingFragment;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import playground.androidjetpack.utils.AppPreferenceManager;

/** Registered screens that nothing in the app opens, opened as Android would. */
public class UnopenedScreensTest extends AppTestBase {

    /**
     * Errors are cleared before each click so that afterwards an error is present only if this
     * attempt set it.
     */
    private static void fill(GenerateWalletActivity screen, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        ((EditText) screen.findViewById(R.id.edtPassword)).setError(null);
        ((EditText) screen.findViewById(R.id.edtConfirmPassword)).setError(null);
        screen.findViewById(R.id.btnGenerate).performClick();
    }

    private static String error(GenerateWalletActivity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        // Null means the field shows no error.
        return error == null ? null : error.toString();
    }

    @Test
    public void generateWalletChecksPasswordsThenOpensHome() {
        GenerateWalletActivity screen = Robolectric.buildActivity(GenerateWalletActivity.class).setup().get();
        fill(screen, "", "");
        // Both empty fields get their own error message.
        assertEquals(app.getString(R.string.please_enter_the_password), error(screen, R.id.edtPassword));
        assertEquals(app.getString(R.string.please_enter_the_confirm_password), error(screen, R.id.edtConfirmPassword));
        fill(screen, "secret1", "secret2");
        assertNull(error(screen, R.id.edtPassword));
        // Filled but different passwords: the first field passes and only the confirmation reports
        // a mismatch.
        assertEquals(app.getString(R.string.password_missmatched), error(screen, R.id.edtConfirmPassword));
        // No screen may be started while any check fails.
        assertNull(nextStarted());
        fill(screen, "secret1", "secret1");
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Matching passwords open Home with notification set to 0.
        assertEquals("0", home.getStringExtra("notification"));
    }

    @Test
    public void otpVerifyOpensWithItsLayout() {
        OTPVerifyActivity screen = Robolectric.buildActivity(OTPVerifyActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Verify OTP", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the Verify OTP text, which shows the layout was inflated.
        assertEquals(1, found.size());
    }

    @Test
    public void settingFragmentTitlesTheToolbarAndOpensLanguage() {
        AppPreferenceManager preferences = new AppPreferenceManager(app);
        preferences.setAppLanguage("en");
        preferences.setAccessToken(newVerifiedUser(uniqueEmail("setting")));
        Robolectric.buildActivity(Index.class).setup();
        Intent[] next = new Intent[1];
        // Index starts its next screen asynchronously; the one-element array lets the lambda keep
        // the intent it saw.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        // Home is destroyed at the end, so the dashboard's calls still on their way reach no one.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        try {
            HomeActivity home = controller.get();
            // commitNow attaches the fragment at once, so the toolbar title can be read straight
            // after.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingFragment()).commitNow();
            assertEquals(app.getString(R.string.settings),
                    ((TextView) home.findViewById(R.id.toolbarText)).getText().toString());
            home.findViewById(R.id.relativeChangeLanguage).performClick();
            Intent language = nextStarted();
            assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
            // The language screen is told it was opened from settings.
            assertEquals("setting", language.getStringExtra("from"));
        } finally {
            // Being in finally, the teardown runs even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
