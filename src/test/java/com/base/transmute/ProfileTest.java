/*
 * Exercises the profile screen opened from Home's drawer: saving name, email and phone, uploading
 * a picture through the cropper, changing the password in its pop-up, and the field, server and
 * network errors of each. The static helpers at the end are shared with other tests: open taps a
 * drawer item and waits for the profile load to finish, passwordPopUp opens the pop-up and fills
 * it assuming the password is secret1, alertAfter clicks and waits for a different latest alert,
 * and pickImage plays the cropper and gallery results back into Home. A test must wait for the
 * load before typing, or the loaded profile can overwrite the typed fields.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.fragment.ProfileFragment;
import com.base.transmute.utils.Vars;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The profile screen (details, picture, password pop-up) and its field errors. */
public class ProfileTest extends AppTestBase {

    @Test
    public void profileSavesDetailsUploadsPictureAndChangesPassword() throws IOException {
        HomeActivity home = openHome(uniqueEmail("profile"));
        // open returns once the progress view is hidden, so the fields hold the loaded profile
        // before they are typed over.
        View v = open(home, R.id.nav_profile_details, ProfileFragment.class).requireView();
        String email = uniqueEmail("renamed");
        type(v, R.id.edtFirstName, "Ada Lovelace");
        type(v, R.id.edtEmail, email);
        type(v, R.id.edtPhoneNo, "+44 555 0199");
        v.findViewById(R.id.btnSaveProfile).performClick();
        // Saved, then the profile reloads into the fields and the drawer header.
        waitUntil(() -> email.equals(((TextView) home.findViewById(R.id.txtNavEmailAddress)).getText().toString()));
        assertEquals(home.getString(R.string.profile_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Ada Lovelace", ((TextView) home.findViewById(R.id.txtNavUserName)).getText().toString());
        // The phone is read from the reloaded profile in Vars, not from the field.
        assertEquals("+44 555 0199", Vars.INSTANCE.getStaUserInfo().getPhone());

        // Granted before the tap so that it can start the cropper request that pickImage reads.
        grantPictures(app);
        v.findViewById(R.id.imgUploadImage).performClick();
        pickImage(home);
        // The upload is taken as done once the reloaded profile has a non-empty picture path.
        waitUntil(() -> !Vars.INSTANCE.getStaUserInfo().getProfile_picture().isEmpty());
        // The picture upload keeps the renamed email from the earlier save.
        assertEquals(email, Vars.INSTANCE.getStaUserInfo().getEmail());
        // Fetches the stored picture at the image base URL plus its path; the gallery handed over
        // a PNG, yet it must be served as JPEG.
        try (okhttp3.Response pic = new OkHttpClient().newCall(new Request.Builder()
                .url(Vars.INSTANCE.getImageBaseURL() + Vars.INSTANCE.getStaUserInfo().getProfile_picture()).build()).execute()) {
            assertEquals(200, pic.code());
            assertEquals("image/jpeg", pic.header("Content-Type"));
        }

        // Fills the pop-up to change secret1 to secret2.
        Dialog pop = passwordPopUp(v);
        pop.findViewById(R.id.btnSavePassword).performClick();
        waitUntil(() -> home.getString(R.string.password_updated_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pop.isShowing());
        // Logging in with the new email and secret2 shows both the details and the password were
        // stored on the server.
        assertEquals("true", JsonParser.parseString(post("v1/login", null, "email", email, "password", "secret2",
                "device_id", "d", "device_type", "android")).getAsJsonObject().get("success").getAsString());
    }

    @Test
    public void profileShowsEmptyFieldsAndTheServersEmailOrPhoneError() {
        String taken = uniqueEmail("taken");
        // A second verified account owns this address, so reusing it later is refused by the
        // server.
        newVerifiedUser(taken);
        String email = uniqueEmail("profile");
        HomeActivity home = openHome(email);
        View v = open(home, R.id.nav_profile_details, ProfileFragment.class).requireView();
        type(v, R.id.edtFirstName, "");
        type(v, R.id.edtEmail, "");
        // Kept to show that the empty fields raise no alert.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        v.findViewById(R.id.btnSaveProfile).performClick();
        assertEquals(home.getString(R.string.please_enter_the_name), error(v, R.id.edtFirstName));
        assertEquals(home.getString(R.string.please_enter_the_email_address), error(v, R.id.edtEmail));
        // Empty fields are refused on the device: the progress view never shows and the latest
        // alert is unchanged.
        assertTrue(v.findViewById(R.id.customProgressView).getVisibility() != View.VISIBLE);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        type(v, R.id.edtFirstName, "Someone");
        type(v, R.id.edtEmail, taken);
        assertEquals("The email has already been taken.", alertAfter(v.findViewById(R.id.btnSaveProfile)));
        type(v, R.id.edtEmail, email);
        // A non-numeric phone is refused by the server with its own message.
        type(v, R.id.edtPhoneNo, "call me");
        assertEquals("The phone format is invalid.", alertAfter(v.findViewById(R.id.btnSaveProfile)));
    }

    @Test
    public void passwordPopUpShowsFieldErrorsAndTheServersMessage() {
        HomeActivity home = openHome(uniqueEmail("password"));
        View v = open(home, R.id.nav_profile_details, ProfileFragment.class).requireView();
        v.findViewById(R.id.txtUpdatePassword).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        // The dialog's content root, so its fields are looked up inside the pop-up.
        View p = pop.findViewById(android.R.id.content);
        // With all three fields empty, each gets its own error.
        p.findViewById(R.id.btnSavePassword).performClick();
        assertEquals(home.getString(R.string.please_enter_the_old_password), error(p, R.id.edtOldPassword));
        assertEquals(home.getString(R.string.please_enter_the_password), error(p, R.id.edtNewPassword));
        assertEquals(home.getString(R.string.please_enter_the_confirm_password), error(p, R.id.edtConfirmPassword));

        type(p, R.id.edtOldPassword, "wrong-old");
        type(p, R.id.edtNewPassword, "secret2");
        type(p, R.id.edtConfirmPassword, "secret3");
        p.findViewById(R.id.btnSavePassword).performClick();
        // The mismatch is caught on the device and the pop-up stays open.
        assertEquals(home.getString(R.string.password_missmatched), error(p, R.id.edtConfirmPassword));
        assertTrue(pop.isShowing());

        type(p, R.id.edtConfirmPassword, "secret2");
        // With the confirm field matching, the wrong old password reaches the server and its
        // message comes back in an alert.
        assertEquals("The old password is incorrect.", alertAfter(p.findViewById(R.id.btnSavePassword)));
        // The pop-up closed and a fresh, empty one is open under the message.
        assertTrue(!pop.isShowing());
        Dialog again = null;
        // Keeps the last shown dialog that still shows and has a password field: the pop-up opened
        // anew.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.edtOldPassword) != null) again = d;
        assertNotSame(pop, again);
        // The new pop-up starts with an empty old-password field.
        assertEquals("", ((TextView) again.findViewById(R.id.edtOldPassword)).getText().toString());
    }

    /** Rejections without an email error list or without any data: an alert, and no crash. */
    @Test
    public void rejectionWithoutEmailErrorsOrData() {
        HomeActivity home = openHome(uniqueEmail("reject"));
        View v = open(home, R.id.nav_profile_details, ProfileFragment.class).requireView();
        // The next updateAccount reply has an empty email error list and a phone error; the screen
        // must still show the message.
        server.replyOnce("updateAccount", "{\"success\":\"false\",\"message\":\"The phone format is invalid.\","
                + "\"error\":{\"email\":[],\"phone\":[\"The phone format is invalid.\"]}}");
        assertEquals("The phone format is invalid.", alertAfter(v.findViewById(R.id.btnSaveProfile)));

        // The next updatePassword reply is a bare JSON null with no data at all.
        server.replyOnce("updatePassword", "null");
        Dialog pop = passwordPopUp(v);
        View p = pop.findViewById(android.R.id.content);
        assertNotNull(alertAfter(p.findViewById(R.id.btnSavePassword)));
        // After the alert, a dialog other than the first pop-up is showing.
        assertTrue(ShadowDialog.getLatestDialog() != pop && ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no network, saving the details or the password shows the connection error and ends the wait. */
    @Test
    public void savesWithNoNetworkShowTheError() {
        HomeActivity home = openHome(uniqueEmail("offline"));
        ProfileFragment f = open(home, R.id.nav_profile_details, ProfileFragment.class);
        View v = f.requireView();
        // The service is swapped only after the profile has loaded, so only the two saves see the
        // unreachable API.
        f.profileViewModel.setWebApiService(unreachableApi());
        assertTrue(alertAfter(v.findViewById(R.id.btnSaveProfile)).startsWith("Failed to connect"));
        assertTrue(v.findViewById(R.id.customProgressView).getVisibility() != View.VISIBLE);
        // passwordPopUp fills the pop-up on the same profile view.
        View p = passwordPopUp(v).findViewById(android.R.id.content);
        assertTrue(alertAfter(p.findViewById(R.id.btnSavePassword)).startsWith("Failed to connect"));
        assertTrue(v.findViewById(R.id.customProgressView).getVisibility() != View.VISIBLE);
    }

    /** Back while the profile reloads: the late reply reaches no screen; then the camera with no temporary file. */
    @Test
    public void lateProfileReplyAndCameraWithoutTemporaryFile() throws IOException {
        HomeActivity home = openHome(uniqueEmail("late"));
        ProfileFragment f = open(home, R.id.nav_profile_details, ProfileFragment.class);
        // Starts a reload and leaves at once, so its reply arrives after this fragment has left
        // the screen; the test passes only if that late reply causes no crash.
        f.callRetroAccessProfile(new AppPreferenceManager(app).getAccessToken()); // as a saved picture does
        home.getSupportFragmentManager().popBackStackImmediate();
        ProfileFragment again = open(home, R.id.nav_profile_details, ProfileFragment.class);
        // The first fragment is detached from Home, while the reopened one takes over.
        assertNull(f.getActivity());

        // A plain file named .temp at the external storage root, where the picker's folder would
        // be created.
        File temp = new File(Environment.getExternalStorageDirectory(), ".temp");
        assertTrue(temp.isFile() || temp.createNewFile()); // a file where the folder would go
        while (nextStarted() != null) ;
        // Request code 200 with empty arrays, as when a permission request is interrupted; it must
        // not crash.
        again.onRequestPermissionsResult(200, new String[0], new int[0]); // an interrupted request
        again.PickImage();
        // The positive button leads to the camera; with .temp a plain file, creating the picture
        // file fails with this message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Can't create file to take picture!", alertMessage());
        // No camera activity is started after the failure.
        assertNull(nextStarted());
    }

    // ---- helpers (also used by AccountDetailsTest)

    /** Taps a drawer item of Home and waits until its screen is shown and has loaded the profile. */
    static <T extends Fragment> T open(HomeActivity home, int item, Class<T> type) {
        // The menu tap itself comes from the test base.
        T f = openMenu(home, item, type);
        // Done once the view exists and its progress view is not visible, which marks the end of
        // the profile load.
        waitUntil(() -> f.getView() != null
                && f.getView().findViewById(R.id.customProgressView).getVisibility() != View.VISIBLE);
        return f;
    }

    /** Opens the password pop-up of the profile screen and fills it to change secret1 to secret2. */
    static Dialog passwordPopUp(View profile) {
        profile.findViewById(R.id.txtUpdatePassword).performClick();
        // Takes the latest dialog as the pop-up the tap just opened.
        View p = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        type(p, R.id.edtOldPassword, "secret1");
        type(p, R.id.edtNewPassword, "secret2");
        type(p, R.id.edtConfirmPassword, "secret2");
        // Returns the dialog rather than its content view, so callers can check isShowing.
        return ShadowDialog.getLatestDialog();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String error(View root, int id) {
        CharSequence e = ((TextView) root.findViewById(id)).getError();
        // null when the field has no error set.
        return e == null ? null : e.toString();
    }

    /** Clicks and waits for a new alert; its message. */
    static String alertAfter(View button) {
        // The alert that is current before the click, compared by identity.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        // Waits until a different alert is the latest, so an alert already on screen cannot answer
        // for this click.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return alertMessage();
    }

    /** The user has granted the storage and camera permissions the pickers ask for. */
    static void grantPictures(android.app.Application app) {
        // Grants storage read and write and the camera at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Answers the cropper request a fragment of Home started, as Android would: the cropper runs,
     * the gallery hands it a picture, and its result goes back to Home.
     */
    static void pickImage(HomeActivity home) throws IOException {
        // The cropper request a fragment started through Home; Home is the one that gets its
        // result.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        // Setting up the cropper with that intent makes it start its own request for a picture.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        File picture = new File(home.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG in the cache stands for the gallery's picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the cropper's own pending request with the picture's file URI, as the gallery
        // would.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Passes the cropper's result code and intent back to Home as the answer to the original
        // request.
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
