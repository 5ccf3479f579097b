/*
 * Tests the login screen against the test backend. The login helper stores English, types both
 * fields and taps login, so each test only reads the outcome. The outcome is one of three: Home
 * with a bearer token stored and the profile and settings loaded into Vars; errors on blank
 * fields; or an alert carrying the server's or the connection's message, with no next screen
 * started.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.base.transmute.activity.ForgetPasswordActivity;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.LoginActivity;
import com.base.transmute.activity.RegisterActivity;
import com.base.transmute.apiresponse.Res_Setting;
import com.base.transmute.apiresponse.Res_UserInfo;
import com.base.transmute.utils.Vars;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The login screen, its chain login -> details -> settings -> Home, and its refusals. */
public class LoginTest extends AppTestBase {

    private LoginActivity login(String email, String password) {
        // Stored before the activity is built, so the screen starts with a language already
        // chosen.
        new AppPreferenceManager(app).setAppLanguage("en");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) a.findViewById(R.id.edtPassword)).setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    @Test
    public void logsInStoresBearerTokenAndOpensHome() {
        String email = uniqueEmail("login");
        newVerifiedUser(email);
        // Blank holders make the later checks see what this login loaded rather than values left
        // by an earlier test.
        Vars.INSTANCE.setStaUserInfo(new Res_UserInfo());
        Vars.INSTANCE.setStaSettingInfo(new Res_Setting());
        login(email, "secret1");
        follow(HomeActivity.class);
        String token = new AppPreferenceManager(app).getAccessToken();
        // The token itself is the failure message, so a wrong value shows in the report.
        assertTrue(token, token.startsWith("Bearer "));
        // The stored value works as the authorization header as it is.
        assertEquals("true", JsonParser.parseString(post("v1/details", token)).getAsJsonObject()
                .get("success").getAsString());
        assertEquals(email, Vars.INSTANCE.getStaUserInfo().getEmail());
        // The expected title is fetched from the backend with the same token, so the check does
        // not hang on a fixed value.
        assertEquals(JsonParser.parseString(post("v1/settings", token)).getAsJsonObject().getAsJsonObject("settings")
                .get("site_title").getAsString(), Vars.INSTANCE.getStaSettingInfo().getSite_title());
    }

    @Test
    public void emptyFieldsFlaggedAndLinksOpenRegisterAndForgotPassword() {
        // An email of only spaces counts as empty, and one tap flags both fields.
        LoginActivity a = login("   ", "");
        waitUntil(() -> true);
        assertEquals(app.getString(R.string.please_enter_the_email_address),
                ((EditText) a.findViewById(R.id.edtEmail)).getError().toString());
        assertEquals(app.getString(R.string.please_enter_the_password),
                ((EditText) a.findViewById(R.id.edtPassword)).getError().toString());
        // Field validation stops the request, so no alert is raised and no screen opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(nextStarted());

        // Each link is checked right after its own tap, so nextStarted yields that link's target.
        a.findViewById(R.id.txtRegister).performClick();
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        a.findViewById(R.id.txtForgetPassword).performClick();
        next = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndUnverifiedUserStayWithAnAlert() {
        String email = uniqueEmail("wrongpw");
        newVerifiedUser(email);
        login(email, "not-the-password");
        assertEquals("Unauthorised: wrong email or password.", alertMessage());
        assertNull(nextStarted());

        String unverified = uniqueEmail("unverified");
        // Registering without verifying gives a user whose correct password is still refused.
        post("v1/register", null, "name", "Dan", "email", unverified, "phone", "", "password", "secret1",
                "c_password", "secret1");
        // Clears the earlier alert so alertMessage reads only this login's one.
        ShadowAlertDialog.reset();
        login(unverified, "secret1");
        assertEquals("Please verify your email before login", alertMessage());
        waitUntil(() -> true);
        assertNull(nextStarted());

        // With no network the login fails with the connection error in an alert.
        ShadowAlertDialog.reset();
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The view model's service is swapped before the tap, so this login's request cannot reach
        // any server.
        offline.getLoginViewModel().setWebApiService(unreachableApi());
        ((EditText) offline.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) offline.findViewById(R.id.edtPassword)).setText("secret1");
        offline.findViewById(R.id.btnLogin).performClick();
        assertTrue(alertMessage(), alertMessage().startsWith("Failed to connect"));
        assertNull(nextStarted());
    }
}
