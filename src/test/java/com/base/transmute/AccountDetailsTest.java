/*
 * Drives AccountDetailsFragment inside a HomeActivity under Robolectric and checks both the
 * widgets and the user record read back through details(). The first test follows the whole path:
 * it enables the wallet form, fills the address from the QR scanner's result and saves, then saves
 * bank details and uploads an ID image, each step confirmed by a toast and by the record. The
 * second shows that empty fields give inline errors and an unticked box gives an alert, with
 * nothing stored. The third leaves the screen before the profile reply arrives.
 */
package com.base.transmute;

import static com.base.transmute.ProfileTest.alertAfter;
import static com.base.transmute.ProfileTest.error;
import static com.base.transmute.ProfileTest.open;
import static com.base.transmute.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.fragment.AccountDetailsFragment;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The account details screen (wallet, scanner, bank, identity documents) and its field errors. */
public class AccountDetailsTest extends AppTestBase {

    @Test
    public void savesWalletFromScannerBankAndUploadsDocuments() throws IOException {
        HomeActivity home = openHome(uniqueEmail("account"));
        View v = open(home, R.id.nav_account_details, AccountDetailsFragment.class).requireView();
        ProfileTest.grantPictures(app);
        // The first Save click only switches the wallet form to editing, as the enabled address
        // field shows; saving takes a second click.
        v.findViewById(R.id.btnSave).performClick();
        assertTrue(v.findViewById(R.id.edtWalletAddress).isEnabled());

        v.findViewById(R.id.imgQRScanner).performClick();
        // The scanner was started for a result; its intent is replayed in a real QrCodeActivity so
        // the result comes from the scanner's own code.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, scan).setup().get();
        // The scanner's form is reached by position: child 0 takes the payload text and child 1
        // submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        String address = "0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed";
        ((android.widget.EditText) form.getChildAt(0)).setText("ethereum:" + address);
        form.getChildAt(1).performClick();
        // Delivers the scanner's result code and intent to HomeActivity as the answer to the
        // original request.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(address, ProfileTest.text(v, R.id.edtWalletAddress));

        type(v, R.id.edtWalletName, "Main wallet");
        type(v, R.id.edtEther, "2.5");
        // The box must be ticked here; the second test shows that an unticked box yields an alert
        // instead of a save.
        v.findViewById(R.id.cbkConfirm).performClick();
        v.findViewById(R.id.btnSave).performClick();
        // Saved and reloaded: a stored address hides the button and shows the note.
        waitUntil(() -> v.findViewById(R.id.btnSave).getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.wallet_address_updated), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, v.findViewById(R.id.txtNote).getVisibility());
        assertTrue(!v.findViewById(R.id.edtWalletAddress).isEnabled());
        // Reading the stored user back proves the save reached the service and not just the
        // screen.
        JsonObject user = details();
        assertEquals("Main wallet", user.get("wallet_name").getAsString());
        assertEquals(address, user.get("wallet_address").getAsString());
        assertEquals("2.5", user.get("ether").getAsString());

        v.findViewById(R.id.btnAccountSave).performClick();
        type(v, R.id.edtBankName, "First Bank");
        type(v, R.id.edtAccountNumber, "12345678");
        type(v, R.id.edtBankCodeValue, "SW-001");
        ((Spinner) v.findViewById(R.id.spinnerBankCode)).setSelection(3);
        v.findViewById(R.id.btnAccountSave).performClick();
        waitUntil(() -> home.getString(R.string.bank_details_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(home.getString(R.string.Edit), ((Button) v.findViewById(R.id.btnAccountSave)).getText().toString());
        user = details();
        assertEquals("First Bank", user.get("bankname").getAsString());
        assertEquals("12345678", user.get("account_number").getAsString());
        assertEquals("8", user.get("bank_code").getAsString());
        assertEquals("SW-001", user.get("bankcodevalue").getAsString());
        // Waits for the screen to reload the record and map bank_code back to spinner position 3.
        waitUntil(() -> ((Spinner) v.findViewById(R.id.spinnerBankCode)).getSelectedItemPosition() == 3);

        v.findViewById(R.id.imgUploadID).performClick();
        ProfileTest.pickImage(home);
        // Picking an image swaps the ID placeholder text for a preview before anything is
        // uploaded.
        assertEquals(View.VISIBLE, v.findViewById(R.id.imgIDProof).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.txtIDProof).getVisibility());
        v.findViewById(R.id.btnUpload).performClick();
        waitUntil(() -> home.getString(R.string.document_uploaded_successfully).equals(ShadowToast.getTextOfLatestToast()));
        user = details();
        // Only the ID proof was sent: it comes back as a .jpg name, while address_proof stays
        // empty and kyc_verified stays "0".
        assertTrue(user.get("id_proof").getAsString().endsWith(".jpg"));
        assertEquals("", user.get("address_proof").getAsString());
        assertEquals("0", user.get("kyc_verified").getAsString());
    }

    @Test
    public void walletAndBankRefuseEmptyFieldsAndAnUncheckedConfirmBox() {
        HomeActivity home = openHome(uniqueEmail("account"));
        View v = open(home, R.id.nav_account_details, AccountDetailsFragment.class).requireView();
        v.findViewById(R.id.btnSave).performClick();
        v.findViewById(R.id.cbkConfirm).performClick();
        // With the box ticked and both fields empty, field errors appear and no alert is shown.
        v.findViewById(R.id.btnSave).performClick();
        assertEquals(home.getString(R.string.please_enter_the_wallet_name), error(v, R.id.edtWalletName));
        assertEquals(home.getString(R.string.please_enter_the_wallet_address), error(v, R.id.edtWalletAddress));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(v, R.id.edtWalletName, "Main wallet");
        type(v, R.id.edtWalletAddress, "0xabc");
        v.findViewById(R.id.cbkConfirm).performClick();
        // The second click unticks the box, so with valid fields Save now gives the terms alert
        // instead of saving.
        assertEquals("please accept the terms", alertAfter(v.findViewById(R.id.btnSave)));

        // As with the wallet, the first click opens the bank form and the second one validates it.
        v.findViewById(R.id.btnAccountSave).performClick();
        v.findViewById(R.id.btnAccountSave).performClick();
        assertEquals(home.getString(R.string.please_enter_the_bank_name), error(v, R.id.edtBankName));
        assertEquals(home.getString(R.string.please_enter_the_account_number), error(v, R.id.edtAccountNumber));
        assertEquals(home.getString(R.string.please_enter_the_bank_code_value), error(v, R.id.edtBankCodeValue));
        // Gives any pending request time to finish, so the checks below would catch a stray save
        // or toast.
        advance(1000);
        JsonObject user = details();
        assertEquals("", user.get("wallet_address").getAsString());
        assertEquals("", user.get("bankname").getAsString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void leavingBeforeTheProfileArrivesIsQuiet() {
        HomeActivity home = openHome(uniqueEmail("account"));
        // Opened and left with Back before the looper runs, so the profile reply comes after the screen is gone.
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_account_details, 0);
        assertTrue(content(home) instanceof AccountDetailsFragment);
        home.onBackPressed();
        assertTrue(!(content(home) instanceof AccountDetailsFragment));
        // Nothing is asserted after leaving; the test passes if the two-second wait, during which
        // the late reply arrives, completes without a crash.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Posts the stored access token to v1/details and returns the reply's "user" object, so each
     * call reads fresh state.
     */
    private JsonObject details() {
        return JsonParser.parseString(post("v1/details", new AppPreferenceManager(app).getAccessToken()))
                .getAsJsonObject().getAsJsonObject("user");
    }
}
