/*
 * Drives the register screen through its form: submit fills the five fields and taps Register, and
 * each test checks the outcome on the device (field errors, alerts, progress view, next activity)
 * and on the test server through direct posts. A successful registration is confirmed by logging
 * in with the typed password; a refused one by the forgot-password call for that address answering
 * "false".
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import com.base.transmute.activity.LoginActivity;
import com.base.transmute.activity.RegisterActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The register screen, its field checks and the server's field errors. */
public class RegisterTest extends AppTestBase {

    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static EditText field(RegisterActivity a, int id) {
        return a.findViewById(id);
    }

    private void submit(RegisterActivity a, String name, String email, String phone, String pw, String cpw) {
        field(a, R.id.edtName).setText(name);
        field(a, R.id.edtEmail).setText(email);
        field(a, R.id.edtPhoneNo).setText(phone);
        field(a, R.id.edtPassword).setText(pw);
        field(a, R.id.edtConfirmPassword).setText(cpw);
        a.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void registersThenSuccessDialogLeadsToLogin() {
        String email = uniqueEmail("reg");
        RegisterActivity a = open();
        // The email is padded with spaces; logging in with the bare address below shows it was
        // trimmed before sending.
        submit(a, "Ada Lovelace", " " + email + " ", "5550123", "secret1", "secret1");
        AlertDialog dialog = latestAlert();
        // The success dialog shows the register_success text.
        assertEquals(app.getString(R.string.register_success), shadowOf(dialog).getMessage().toString());
        // The account exists with the typed (trimmed) fields: its password logs in.
        JsonObject login = JsonParser.parseString(post("v1/login", null, "email", email, "password", "secret1",
                "device_id", "d", "device_type", "android")).getAsJsonObject();
        assertEquals("true", login.get("success").getAsString());
        JsonObject user = login.getAsJsonObject("user");
        assertEquals("Ada Lovelace", user.get("name").getAsString());
        assertEquals("5550123", user.get("phone").getAsString());
        // The new account is stored as not verified, "0".
        assertEquals("0", user.get("verified").getAsString());
        // The dialog's positive button leads to Login.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void emptyFieldsAllFlaggedAndMismatchOnlyWhenFilled() {
        RegisterActivity a = open();
        // A name of only spaces counts as empty, so it is trimmed before the check.
        submit(a, "  ", "", "", "", "");
        waitUntil(() -> true);
        assertEquals(app.getString(R.string.please_enter_the_name), field(a, R.id.edtName).getError().toString());
        assertEquals(app.getString(R.string.please_enter_the_email_address),
                field(a, R.id.edtEmail).getError().toString());
        assertEquals(app.getString(R.string.please_enter_the_password),
                field(a, R.id.edtPassword).getError().toString());
        assertEquals(app.getString(R.string.please_enter_the_confirm_password),
                field(a, R.id.edtConfirmPassword).getError().toString());
        // The phone is optional: left empty it gets no error.
        assertNull(field(a, R.id.edtPhoneNo).getError());

        // Filled but different: the confirm field gets the mismatch error; nothing is sent.
        RegisterActivity b = open();
        String email = uniqueEmail("mismatch");
        // Every field is filled except the optional phone; only the passwords differ.
        submit(b, "Bob", email, "", "secret1", "secret2");
        waitUntil(() -> true);
        assertEquals(app.getString(R.string.password_missmatched),
                field(b, R.id.edtConfirmPassword).getError().toString());
        // A filled name gets no error, so only the confirm field is flagged.
        assertNull(field(b, R.id.edtName).getError());
        // No alert appears, as no request was made.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The forgot-password call answers "false" for this address, which the test reads as no
        // account having been made.
        assertEquals("false", JsonParser.parseString(post("v1/forgot/password", null, "email", email))
                .getAsJsonObject().get("success").getAsString());
    }

    @Test
    public void serverFieldErrorShownInAlert() {
        String email = uniqueEmail("taken");
        newVerifiedUser(email);
        RegisterActivity a = open();
        // The taken e-mail comes back as an HTTP 422 error body with per-field errors.
        submit(a, "Carol", email, "5550100", "secret1", "secret1");
        // The per-field message from the error body is shown as the alert's text.
        assertEquals("The email has already been taken.", alertMessage());
        // The user stays on the register screen.
        assertNull(nextStarted());
    }

    @Test
    public void noNetworkIsReportedInAnAlert() {
        RegisterActivity a = open();
        // Swapped before the submit, so the register request is the one that fails.
        a.getRegisterViewModel().setWebApiService(unreachableApi());
        submit(a, "Dan", uniqueEmail("offline"), "5550100", "secret1", "secret1");
        // The message argument shows the actual text if it is another error.
        assertTrue(alertMessage(), alertMessage().startsWith("Failed to connect"));
        // The progress view is hidden again once the request fails.
        assertEquals(View.GONE, a.findViewById(R.id.customProgressView).getVisibility());
        assertNull(nextStarted());
    }
}
