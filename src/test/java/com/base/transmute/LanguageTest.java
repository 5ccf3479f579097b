/*
 * Checks that applying a language choice stores its code and restarts Index. The restarted Index
 * sets that language as the JVM default locale and in its resources before going on. That locale
 * change outlives the test, so the locale is captured when the test instance is built and restored
 * after each test.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import com.base.transmute.activity.LanguageActivity;
import com.base.transmute.activity.LoginActivity;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import playground.androidjetpack.utils.AppPreferenceManager;

/** Choosing the language, stored and applied when Index starts again. */
public class LanguageTest extends AppTestBase {
    /**
     * JUnit builds a new instance for each test method, so this holds the default locale as it was
     * before that test ran.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    private LanguageActivity open(String from) {
        return Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("from", from)).setup().get();
    }

    /**
     * The spinner moves before the tap, so the apply click reads the new position.
     */
    private void apply(LanguageActivity screen, int position) {
        ((Spinner) screen.findViewById(R.id.spinnerLanguage)).setSelection(position);
        screen.findViewById(R.id.btnApply).performClick();
    }

    @Test
    public void applyStoresTheChoiceAndRestartsIndexWhichAppliesIt() {
        AppPreferenceManager preferences = new AppPreferenceManager(app);
        preferences.setAppLanguage("");
        preferences.setAccessToken("");

        // "index" as the from extra is the first-run form, with no back button and the choose
        // title.
        LanguageActivity fromIndex = open("index");
        assertEquals(View.GONE, fromIndex.findViewById(R.id.imgBack).getVisibility());
        assertEquals(app.getString(R.string.choose_language),
                ((TextView) fromIndex.findViewById(R.id.toolbarText)).getText().toString());
        // Position 1 stores "ce"; position 0, used below, stores "en".
        apply(fromIndex, 1);
        assertEquals("ce", preferences.getAppLanguage());
        Index index = follow(Index.class);
        assertTrue((index.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("ce", Locale.getDefault().getLanguage());
        assertEquals("ce", index.getResources().getConfiguration().locale.getLanguage());
        // The token was cleared above, so the restarted Index goes on to login.
        follow(LoginActivity.class);
        assertEquals("ce", preferences.getAppLanguage());

        // From the menu the back button shows; the first entry stores "en".
        LanguageActivity fromMenu = open("setting");
        assertEquals(View.VISIBLE, fromMenu.findViewById(R.id.imgBack).getVisibility());
        assertEquals(app.getString(R.string.change_language),
                ((TextView) fromMenu.findViewById(R.id.toolbarText)).getText().toString());
        apply(fromMenu, 0);
        assertEquals("en", preferences.getAppLanguage());
        follow(Index.class);
        assertEquals("en", Locale.getDefault().getLanguage());
    }
}
