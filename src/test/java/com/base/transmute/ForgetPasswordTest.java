/*
 * Drives the forgot-password screen against the stub backend; recover builds the screen, types an
 * address and taps Recover. A registered address gets the backend's reset-mail alert, whose
 * positive button leads to Login. An empty address is flagged on the field with no alert, and an
 * unknown address gets an alert and starts no screen.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import com.base.transmute.activity.ForgetPasswordActivity;
import com.base.transmute.activity.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The forgot-password screen. */
public class ForgetPasswordTest extends AppTestBase {

    private ForgetPasswordActivity recover(String email) {
        // Built directly, not through the host's launch, so teardown does not destroy these
        // screens.
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtEmail)).setText(email);
        a.findViewById(R.id.btnRecover).performClick();
        return a;
    }

    @Test
    public void sendsResetMailThenDialogLeadsToLogin() {
        String email = uniqueEmail("forgot");
        // The address must exist on the backend for the reset mail to be sent.
        newVerifiedUser(email);
        recover(email);
        AlertDialog dialog = latestAlert();
        assertEquals("We have e-mailed your password reset link!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void emptyEmailFlaggedAndUnknownEmailAlerted() {
        ForgetPasswordActivity a = recover("");
        // Runs the looper so any reply or dialog would already be showing before the null check.
        waitUntil(() -> true);
        assertEquals(app.getString(R.string.please_enter_the_email_address),
                ((EditText) a.findViewById(R.id.edtEmail)).getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        recover(uniqueEmail("nobody"));
        assertEquals("Please check the email address", alertMessage());
        assertNull(nextStarted());
    }
}
