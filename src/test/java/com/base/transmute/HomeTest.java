/*
 * Tests Home against the stub backend. The first test checks the drawer header filled from the
 * profile, including the picture Picasso loads, the push token saved at start, each menu item's
 * screen, the language screen, and logout with its confirmation and the token revoked on the
 * backend. It sets up by hand rather than through openHome, because it also stores a user id and
 * uploads a picture before Index starts. The second test registers handlers for view intents in
 * the shadow package manager to walk Rate us from a toast to a browser to the store link.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.LanguageActivity;
import com.base.transmute.activity.LoginActivity;
import com.base.transmute.fragment.AccountDetailsFragment;
import com.base.transmute.fragment.DashboardFragment;
import com.base.transmute.fragment.NotificationFragment;
import com.base.transmute.fragment.ProfileFragment;
import com.base.transmute.fragment.TransactionsFragment;
import com.google.android.material.navigation.NavigationView;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import playground.androidjetpack.utils.AppPreferenceManager;

public class HomeTest extends AppTestBase {

    /** Header, dashboard by default, every menu item, the push token, logout. */
    @Test
    public void homeMenuAndLogout() throws Exception {
        String email = uniqueEmail("home");
        AppPreferenceManager preferences = new AppPreferenceManager(app);
        preferences.setAppLanguage("en");
        String token = newVerifiedUser(email);
        preferences.setAccessToken(token);
        // A user id is stored so that logout's clearing of it can be checked.
        preferences.setUserId("7");
        // The picture is uploaded before Index loads the profile, so the header has an image to
        // fetch.
        uploadPicture(token, email);
        Robolectric.buildActivity(Index.class).setup();
        HomeActivity home = follow(HomeActivity.class);

        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Test User", ((TextView) header.findViewById(R.id.txtNavUserName)).getText().toString());
        assertEquals(email, ((TextView) header.findViewById(R.id.txtNavEmailAddress)).getText().toString());
        ImageView picture = header.findViewById(R.id.imgNavUserImage);
        // Picasso hands finished images to the main thread in timed batches: let the clock run.
        waitUntil(() -> {
            // waitUntil alone idles the looper without moving its clock; advancing 200 ms on each
            // poll lets Picasso's timed batch reach the ImageView.
            advance(200);
            return picture.getDrawable() instanceof BitmapDrawable;
        });
        assertTrue(content(home) instanceof DashboardFragment);
        // The push token went to the backend with this device's id.
        waitUntil(() -> home.homeViewModel.getCommon().getValue() != null);
        assertEquals("Token saved", home.homeViewModel.getCommon().getValue().getMessage());

        View filter = home.findViewById(R.id.imgFilter);
        tapMenu(home, R.id.nav_transactions);
        assertTrue(content(home) instanceof TransactionsFragment);
        // The filter icon shows on Transactions and hides again on Notifications.
        assertEquals(View.VISIBLE, filter.getVisibility());
        tapMenu(home, R.id.nav_notification);
        assertTrue(content(home) instanceof NotificationFragment);
        assertEquals(View.GONE, filter.getVisibility());
        tapMenu(home, R.id.nav_profile_details);
        assertTrue(content(home) instanceof ProfileFragment);
        tapMenu(home, R.id.nav_account_details);
        assertTrue(content(home) instanceof AccountDetailsFragment);
        tapMenu(home, R.id.nav_dashboard);
        assertTrue(content(home) instanceof DashboardFragment);
        while (nextStarted() != null) ;
        tapMenu(home, R.id.nav_change_language);
        // The drain loop above leaves only the language screen's intent, which carries "home" as
        // its origin.
        Intent language = nextStarted();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertEquals("home", language.getStringExtra("from"));

        tapMenu(home, R.id.nav_logout);
        // The logout confirmation is an appcompat dialog, so it is read through ShadowDialog
        // rather than the framework alerts the base class reads.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);
        // The negative button keeps the stored token and user id.
        assertEquals(token, preferences.getAccessToken());
        assertEquals("7", preferences.getUserId());
        tapMenu(home, R.id.nav_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming starts Login and clears both values to "".
        follow(LoginActivity.class);
        assertEquals("", preferences.getAccessToken());
        assertEquals("", preferences.getUserId());
        // The old token is revoked on the backend too: an empty form posted with it gets
        // "Unauthenticated.".
        assertTrue(post("v1/details", token).contains("Unauthenticated."));
    }

    /** Rate us: the store app, else a browser, else a toast. */
    @Test
    public void rateUsFallsBackToBrowserThenToast() {
        HomeActivity home = openHome(uniqueEmail("rate"));
        while (nextStarted() != null) ;
        tapMenu(home, R.id.nav_rate_us);
        // No handler is registered yet for the store link or the web page, so Rate us starts
        // nothing and only toasts.
        assertNull(nextStarted());
        assertEquals("No play store or browser app", ShadowToast.getTextOfLatestToast());

        String page = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Once a handler exists for the web page, Rate us opens that exact URL.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        tapMenu(home, R.id.nav_rate_us);
        assertEquals(page, nextStarted().getDataString());

        // When the market link resolves too, it is chosen over the browser page.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
        tapMenu(home, R.id.nav_rate_us);
        assertEquals("market", nextStarted().getData().getScheme());
    }

    private void handle(Intent intent) {
        // Registers an activity for exactly this intent, so the app's lookup for it finds a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.viewer";
        info.activityInfo.name = "org.example.viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Sets a profile picture on the backend, as the profile screen's upload would. */
    private void uploadPicture(String token, String email) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // ImageIO encodes an 8 × 8 RGB image as PNG on the JVM, giving real image bytes that
        // Picasso can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "Test User").addFormDataPart("email", email)
                .addFormDataPart("phone", "5550100")
                .addFormDataPart("profile_picture", "me.png",
                        RequestBody.create(png.toByteArray(), MediaType.get("image/png"))).build();
        // The multipart form sends name, email and phone along with the picture; the response is
        // closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/v1/updateAccount")
                .header("Authorization", token).post(body).build()).execute().close();
    }
}
