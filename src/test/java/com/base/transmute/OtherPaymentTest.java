/*
 * Tests the transfer screen as ChoosePaymentActivity opens it, in its bank and crypto forms. open
 * logs a user in and builds the screen with the payment extras. select moves a spinner and lets
 * its callback run. pickProof drives the file chooser through permission, the cropper and back.
 * submitAndGoHome submits and closes the success popup, and lastTransaction reads what the backend
 * stored. Spinner selection is set to device behaviour for each test and then restored, since a
 * system property is shared by the whole JVM.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.OtherPaymentActivity;
import com.base.transmute.apiresponse.Result_Common;
import com.base.transmute.viewmodel.OtherPaymentViewModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import okhttp3.MultipartBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The crypto and bank transfer screen as ChoosePaymentActivity opens it. */
public class OtherPaymentTest extends AppTestBase {
    /**
     * Robolectric's legacy Spinner fires onItemSelected inside setSelection, even for a spinner that is
     * never laid out (the crypto one on the bank screen); a device fires it on layout. Run as a device.
     */
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";
    /**
     * The property's value before the test, or null if it was unset, kept so restoreSpinners can
     * put it back.
     */
    private String spinnerMode;

    @Before
    public void spinnersAsOnADevice() {
        // System.setProperty returns the earlier value, which is saved here.
        spinnerMode = System.setProperty(REAL_SPINNERS, "true");
    }

    @After
    public void restoreSpinners() {
        // Null means the property did not exist before, so it is cleared rather than set.
        if (spinnerMode == null) System.clearProperty(REAL_SPINNERS);
        else System.setProperty(REAL_SPINNERS, spinnerMode);
    }

    /** Logs a user in and opens the transfer screen with the extras ChoosePaymentActivity puts. */
    private OtherPaymentActivity open(String name, int type) {
        openHome(uniqueEmail(name));
        // amount is the USD price, btc and eth are the amounts the crypto form shows for each
        // coin, and coin is the token count; type passes a string resource's text, which picks the
        // bank or crypto form.
        Intent intent = new Intent(app, OtherPaymentActivity.class).putExtra("amount", "50.00")
                .putExtra("btc", "0.00500000").putExtra("eth", "0.10000000").putExtra("coin", "100")
                .putExtra("type", app.getString(type));
        OtherPaymentActivity activity = Robolectric.buildActivity(OtherPaymentActivity.class, intent).setup().get();
        // Gives the new screen time to settle before a test reads its fields.
        advance(100);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // With device-like spinners the selection callback runs after setSelection returns, so
        // time is advanced before its effect is checked.
        advance(100);
    }

    /**
     * Taps "Choose file", grants the permissions it asks for, lets the cropper stand-in run on a
     * picked image and hands its result back.
     */
    private void pickProof(OtherPaymentActivity activity) throws IOException {
        activity.findViewById(R.id.txtChooseFile).performClick();
        // "Choose file" first asks for permissions; the recorded request is granted in the shadow
        // app and then answered through the callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // permission asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult toCropper = shadowOf(activity).getNextStartedActivityForResult();
        // The crop screen runs from the very intent the transfer screen started for a result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCropper.intent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(app.getCacheDir(), "receipt.png");
        // A real 40×30 PNG is written so the cropper gets an image it can read.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the cropper's content picker as if that file was chosen; the cropper then
        // finishes with its own result.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(cropper.isFinishing());
        // The cropper's result goes back under the transfer screen's own request.
        shadowOf(activity).receiveResult(toCropper.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        // The label ends in .jpg even though a PNG was picked.
        assertTrue(text(activity, R.id.txtFileText), text(activity, R.id.txtFileText).endsWith(".jpg"));
    }

    private void submitAndGoHome(OtherPaymentActivity activity) {
        activity.findViewById(R.id.btnSubmit).performClick();
        // Waiting for a dialog that has an OK button skips other dialogs and catches the success
        // popup once the backend answers.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.customProgressView).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("0", follow(HomeActivity.class).getIntent().getStringExtra("notification"));
    }

    private JsonObject lastTransaction() {
        String token = new AppPreferenceManager(app).getAccessToken();
        // Page 1 with size 1 gives one entry, which the tests take to be the transfer just
        // submitted.
        return JsonParser.parseString(post("v1/getTransactions", token, "currentpage", "1", "pagesize", "1"))
                .getAsJsonObject().getAsJsonArray("transactions").get(0).getAsJsonObject();
    }

    @Test
    public void bankTransferShowsAccountAndUploadsProof() throws IOException {
        OtherPaymentActivity activity = open("bank", R.string.net_banking);
        assertEquals(View.GONE, activity.findViewById(R.id.linearBitcoin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearWalletAddress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearNetBanking).getVisibility());
        assertEquals("Stub Token Sale Ltd", text(activity, R.id.txtAccountName));
        assertEquals("000123456789", text(activity, R.id.txtAccountNumber));
        assertEquals("STUB0000001", text(activity, R.id.txtAccountIFSC));
        assertEquals("the USD amount, not the ETH one", "50.00", text(activity, R.id.edtAmountPaid));
        assertEquals("100", text(activity, R.id.edtNoOfTokens));

        // Position 3 reveals the free-text currency field; what is typed there is sent as the
        // currency, with cash_type "Others".
        select(activity, R.id.sprCurrency, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearOtherCurrency).getVisibility());
        ((EditText) activity.findViewById(R.id.edtOther)).setText("CHF");
        ((EditText) activity.findViewById(R.id.edtTransactionId)).setText("WIRE-778");
        ((EditText) activity.findViewById(R.id.edtAdditionalInformation)).setText("paid from savings");
        pickProof(activity);
        submitAndGoHome(activity);

        JsonObject txn = lastTransaction();
        assertEquals("50.00", txn.get("amount").getAsString());
        assertEquals("100", txn.get("coins").getAsString());
        assertEquals("WIRE-778", txn.get("txn_id").getAsString());
        assertEquals("Others", txn.get("cash_type").getAsString());
        assertEquals("CHF", txn.get("currency").getAsString());
        assertEquals("Fiat", txn.get("pay_mode").getAsString());
        assertEquals("WAITING_FOR_APPROVAL", txn.get("pay_status").getAsString());
        assertEquals("paid from savings", txn.get("description").getAsString());
        // A non-empty screenshot value shows the proof was sent with the form.
        assertFalse(txn.get("screenshot").getAsString().isEmpty());
    }

    @Test
    public void cryptoTransferFollowsTheChosenCoin() throws IOException {
        OtherPaymentActivity activity = open("crypto", R.string.crypto_currency);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearBitcoin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearNetBanking).getVisibility());
        String bitcoin = "bc1qstubsaleaddress0000000000000000000000";
        // Bitcoin is the default coin, so the address and amount follow the btc extra.
        assertEquals(bitcoin, text(activity, R.id.edtWalletAddress));
        assertEquals("0.00500000", text(activity, R.id.edtAmountPaid));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgQr)).getDrawable());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.txtWalletAddressCopy).performClick();
        assertEquals(bitcoin, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.linearBitcoinInformation).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.bitcoin_details), ((TextView) info.findViewById(R.id.txtPopTitle)).getText().toString());
        assertEquals(bitcoin, ((TextView) info.findViewById(R.id.txtBitcoinAddress)).getText().toString());
        // The popup is titled and filled for the coin now chosen; OK closes it.
        info.findViewById(R.id.btnOk).performClick();

        // Position 1 switches the address, the amount (from the eth extra) and the popup to ether.
        select(activity, R.id.sprCryptoCurrency, 1);
        String ether = "0x5e1d0c0ffee0000000000000000000000000a11c";
        assertEquals(ether, text(activity, R.id.edtWalletAddress));
        assertEquals("0.10000000", text(activity, R.id.edtAmountPaid));
        assertEquals(View.GONE, activity.findViewById(R.id.linearOtherCurrency).getVisibility());
        activity.findViewById(R.id.txtAmountCopy).performClick();
        assertEquals("0.10000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.linearBitcoinInformation).performClick();
        info = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ethereum_details), ((TextView) info.findViewById(R.id.txtPopTitle)).getText().toString());
        assertEquals(ether, ((TextView) info.findViewById(R.id.txtBitcoinAddress)).getText().toString());
        // Closed by dismiss this time, so both ways of closing the popup are exercised.
        info.dismiss();
        // Position 2 reveals the other-currency field; going back to 1 keeps ETH as the currency
        // sent.
        select(activity, R.id.sprCryptoCurrency, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearOtherCurrency).getVisibility());
        select(activity, R.id.sprCryptoCurrency, 1);

        ((EditText) activity.findViewById(R.id.edtTransactionId)).setText("0xabc123");
        pickProof(activity);
        submitAndGoHome(activity);
        JsonObject txn = lastTransaction();
        assertEquals("Crypto Currency", txn.get("cash_type").getAsString());
        assertEquals("ETH", txn.get("currency").getAsString());
        assertEquals("0.10000000", txn.get("amount").getAsString());
    }

    @Test
    public void emptyFieldsAndMissingProofAreFlaggedTogether() throws IOException {
        OtherPaymentActivity activity = open("fields", R.string.crypto_currency);
        EditText amount = activity.findViewById(R.id.edtAmountPaid);
        EditText tokens = activity.findViewById(R.id.edtNoOfTokens);
        EditText txnId = activity.findViewById(R.id.edtTransactionId);
        // The transaction id starts empty, so all three fields are now blank.
        amount.setText("");
        tokens.setText("");
        // One tap flags all three fields and shows the proof toast, so validation does not stop at
        // the first error.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.please_enter_the_amount_paid), amount.getError().toString());
        assertEquals(activity.getString(R.string.please_enter_no_of_tokens), tokens.getError().toString());
        assertEquals(activity.getString(R.string.please_enter_transaction_id), txnId.getError().toString());
        assertEquals(activity.getString(R.string.please_upload_transaction_image), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.customProgressView).getVisibility());

        // With every field filled but no proof, the proof alone still holds the form back.
        ShadowToast.reset();
        amount.setText("0.005");
        tokens.setText("100");
        txnId.setText("0xdef");
        // Cleared by hand, so the null check below shows the submit did not set it again.
        amount.setError(null);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertNull(amount.getError());
        assertEquals(activity.getString(R.string.please_upload_transaction_image), ShadowToast.getTextOfLatestToast());
        // Time passes to show no request starts: the progress view stays hidden and no screen
        // opens.
        advance(100);
        assertEquals(View.GONE, activity.findViewById(R.id.customProgressView).getVisibility());
        assertNull(nextStarted());
    }

    /** A cut-short permission request, no room for a camera picture, a failed submission call: none crashes. */
    @Test
    public void interruptedOrFailedStepsAreHandled() throws IOException {
        OtherPaymentActivity activity = open("cut", R.string.crypto_currency);
        activity.findViewById(R.id.txtChooseFile).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ; // the system's request screen
        // The loop before this drains every result request started so far, the system's permission
        // screen among them; the check after this empty answer therefore sees only what it starts,
        // and a cut-short request must not go on to the chooser.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        File folder = new File(Environment.getExternalStorageDirectory(), ".temp");
        folder.getParentFile().mkdirs();
        // A plain file where the .temp folder would go leaves no place to create a camera picture.
        assertTrue(folder.createNewFile()); // a file where the picture folder would go
        activity.PickImage();
        // The positive button takes the picture path, which cannot create its file and shows this
        // alert instead of starting a camera.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Can't create file to take picture!", alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        OtherPaymentViewModel model = activity.getOtherPaymentViewModel();
        model.setWebApiService(unreachableApi());
        // Called directly on the view model with an unreachable service; the LiveData must still
        // get a value.
        LiveData<Result_Common> sent = model.getOtherCreateTransaction("Bearer x",
                MultipartBody.Part.createFormData("screenshot", "proof"), "1", "1", "t", "Others", "", "", "", "Fiat");
        waitUntil(() -> sent.getValue() != null);
        // The failed call is reported as success "false" rather than crashing.
        assertEquals("false", sent.getValue().getSuccess());
    }
}
