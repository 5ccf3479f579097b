/*
 * Shows a manual payment screen for buying tokens by net banking or by a crypto transfer, then
 * uploads proof of the payment. onCreate reads the amounts and payment mode from the launching
 * intent, and initViews fills the form, shows either the bank section or the wallet section, and
 * wires the spinners, copy buttons and submit handler. Bank and wallet details come from
 * Vars.staSettingInfo, and loadQrCode draws the chosen address as a QR image. On submit the fields
 * are checked along with the cropped screenshot path that onActivityResult stores.
 * getCreateTransaction then posts a multipart form on a worker thread and shows a success dialog
 * that leads back to HomeActivity.
 */
package com.base.transmute.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidmads.library.qrgenearator.QRGEncoder

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import com.base.transmute.extension.hideKeyboard
import com.base.transmute.extension.show
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.OtherPaymentViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import org.json.JSONException

class OtherPaymentActivity : BaseActivity() {

    lateinit var otherPaymentViewModel: OtherPaymentViewModel
    lateinit var appComponent: AppComponent
    lateinit var myClipboard: ClipboardManager
    /**
     * Holds the most recent clip that any copy action here placed on the clipboard.
     */
    lateinit var myClip: ClipData
    /**
     * Holds the last QR bitmap drawn by loadQrCode, whether for the form or for the info dialog;
     * it is assigned only when encoding succeeds.
     */
    lateinit var bitmapQRCode: Bitmap
    /**
     * These "0" defaults stay in place when the intent has no "amount" extra; otherwise
     * prepareBundle replaces amount, btc, eth and coin together.
     */
    var amount: String = "0"
    var btc: String = "0"
    var eth: String = "0"
    var coin: String = "0"
    /**
     * Compared with the net_banking, ethereum and crypto_currency strings; an empty value falls
     * into the bitcoin branch of initViews and gives an empty cash_type on submit.
     */
    var type = ""

    /**
     * appComponent must be set here before onCreate reaches the view-model injection, because
     * reading an unset lateinit property throws.
     */
    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_payment)
        otherPaymentViewModel = ViewModelProvider(this).get(OtherPaymentViewModel::class.java)
        appComponent.let { appComponent.inject(otherPaymentViewModel) }
        myClipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // prepareBundle has to run before initViews, which reads type, coin and the amounts to
        // choose the layout and prefill the fields.
        prepareBundle()
        initViews()
        initializeProgress()
    }

    /**
     * The loading overlay starts hidden, and getCreateTransaction shows it during the upload; the
     * animation style comes from the intent's "indicator" extra.
     */
    private fun initializeProgress() {
        val customProgressView: View = findViewById(R.id.customProgressView)
        customProgressView.hide()
        val avi: AVLoadingIndicatorView = findViewById(R.id.avi)
        val indicator = intent.getStringExtra("indicator")
        avi.setIndicator(indicator)
        avi.show()
    }

    private fun prepareBundle() {
        // Values are copied only when "amount" is present, and then btc, eth, coin and type must
        // be present too, because each !! throws NullPointerException on a missing key.
        intent.extras?.let {
            if (it.containsKey("amount")) {
                amount = it.getString("amount")!!
                btc = it.getString("btc")!!
                eth = it.getString("eth")!!
                coin = it.getString("coin")!!
                type = it.getString("type")!!
            }
        }
    }

    private fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.findViewById<TextView>(R.id.toolbarText).text = type

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.imgMenu).hide()
        findViewById<ImageView>(R.id.imgFilter).hide()
        findViewById<EditText>(R.id.edtNoOfTokens).setText(coin)

        // Net banking shows the fiat amount and the bank account fields and hides the wallet and
        // QR sections; ethereum and every other type show the wallet section with the matching
        // address and QR code.
        if (type == getString(R.string.net_banking)) {
            findViewById<EditText>(R.id.edtAmountPaid).setText(amount)
            findViewById<LinearLayout>(R.id.linearBitcoin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearNetBanking).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearWalletAddress).visibility = View.GONE

            findViewById<TextView>(R.id.txtAccountName).text = Vars.staSettingInfo.account_name
            findViewById<TextView>(R.id.txtAccountNumber).text = Vars.staSettingInfo.account_number
            findViewById<TextView>(R.id.txtAccountIFSC).text = Vars.staSettingInfo.account_ifsc
        } else if (type == getString(R.string.ethereum)) {
            findViewById<EditText>(R.id.edtAmountPaid).setText(eth)
            findViewById<EditText>(R.id.edtWalletAddress).setText(Vars.staSettingInfo.ether)
            findViewById<LinearLayout>(R.id.linearWalletAddress).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearBitcoin).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearNetBanking).visibility = View.GONE
            loadQrCode(Vars.staSettingInfo.ether, findViewById<ImageView>(R.id.imgQr))
        } else {
            findViewById<EditText>(R.id.edtAmountPaid).setText(btc)
            findViewById<EditText>(R.id.edtWalletAddress).setText(Vars.staSettingInfo.bitcoin)
            findViewById<LinearLayout>(R.id.linearWalletAddress).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearBitcoin).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearNetBanking).visibility = View.GONE
            loadQrCode(Vars.staSettingInfo.bitcoin, findViewById<ImageView>(R.id.imgQr))
        }
        // These arrays are indexed by spinner position in the listeners and in the submit handler,
        // so they must match the adapters built from the same resources entry for entry.
        val currencies = resources.getStringArray(R.array.currencies)
        val crypto_currencies = resources.getStringArray(R.array.crypto_currencies)

        val sprCurrencyAdapter = ArrayAdapter<CharSequence>(this, R.layout.spinner_item, android.R.id.text1, resources.getStringArray(R.array.currencies))
        sprCurrencyAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        findViewById<Spinner>(R.id.sprCurrency).adapter = sprCurrencyAdapter
        findViewById<Spinner>(R.id.sprCurrency).setSelection(0)

        val sprCryptoCurrencyAdapter = ArrayAdapter<CharSequence>(
            this,
            R.layout.spinner_item,
            android.R.id.text1,
            resources.getStringArray(R.array.crypto_currencies)
        )
        sprCryptoCurrencyAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        findViewById<Spinner>(R.id.sprCryptoCurrency).adapter = sprCryptoCurrencyAdapter
        findViewById<Spinner>(R.id.sprCryptoCurrency).setSelection(0)

        // Every change clears the shared free-text field first, so text typed for an earlier
        // choice is not sent; only "Others" reveals that field.
        findViewById<Spinner>(R.id.sprCurrency).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    findViewById<EditText>(R.id.edtOther).setText("")
                    if (currencies[position] == "Others") {
                        findViewById<LinearLayout>(R.id.linearOtherCurrency).show()
                    } else {
                        findViewById<LinearLayout>(R.id.linearOtherCurrency).hide()
                    }
                }
            }

        findViewById<Spinner>(R.id.sprCryptoCurrency).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // "Bitcoin" loads the btc amount and the bitcoin address; every other entry,
                    // "Others" included, loads the eth amount and the ether address, and the later
                    // check decides whether the free-text field shows.
                    findViewById<EditText>(R.id.edtOther).setText("")
                    if (crypto_currencies[position] == "Bitcoin") {
                        findViewById<EditText>(R.id.edtAmountPaid).setText(btc)
                        findViewById<EditText>(R.id.edtWalletAddress).setText(Vars.staSettingInfo.bitcoin)
                        loadQrCode(
                            Vars.staSettingInfo.bitcoin,
                            findViewById<ImageView>(R.id.imgQr)
                        )
                    } else {
                        findViewById<EditText>(R.id.edtAmountPaid).setText(eth)
                        findViewById<EditText>(R.id.edtWalletAddress).setText(Vars.staSettingInfo.ether)
                        loadQrCode(Vars.staSettingInfo.ether, findViewById<ImageView>(R.id.imgQr))
                    }
                    if (crypto_currencies[position] == "Others") {
                        findViewById<LinearLayout>(R.id.linearOtherCurrency).show()
                    } else {
                        findViewById<LinearLayout>(R.id.linearOtherCurrency).hide()
                    }
                }
            }
        // The listeners are already attached at this point, so the listener above reacts to this
        // position once the spinner reports it; crypto_currency starts at position 0 and every
        // other type at position 1.
        if (type == getString(R.string.crypto_currency)) {
            findViewById<Spinner>(R.id.sprCryptoCurrency).setSelection(0)
        } else {
            findViewById<Spinner>(R.id.sprCryptoCurrency).setSelection(1)
        }

        // The dialog follows the current spinner entry rather than type: "Bitcoin" shows the
        // bitcoin address, and any other entry shows the ether address.
        findViewById<LinearLayout>(R.id.linearBitcoinInformation).setOnClickListener {
            if (crypto_currencies[findViewById<Spinner>(R.id.sprCryptoCurrency).selectedItemPosition] == "Bitcoin") {
                showWalletAddressInfo(
                    getString(R.string.bitcoin_details),
                    getString(R.string.send_bitcoin_to_this_address),
                    Vars.staSettingInfo.bitcoin
                )
            } else {
                showWalletAddressInfo(
                    getString(R.string.ethereum_details),
                    getString(R.string.send_ethereum_to_this_address),
                    Vars.staSettingInfo.ether
                )

            }
        }

        // All inputs are read when the button is tapped, so any edits made after the prefill are
        // what gets sent.
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            val amountPaid = findViewById<EditText>(R.id.edtAmountPaid).text.toString()
            val number = findViewById<EditText>(R.id.edtNoOfTokens).text.toString()
            val txn_id = findViewById<EditText>(R.id.edtTransactionId).text.toString()
            var additional_info = findViewById<EditText>(R.id.edtAdditionalInformation).text.toString()

            // "Others" stays the cash type when a custom currency is typed in
            var cash_type = "Others"
            var fiat_currency = ""
            var crypto_currency = ""
            // For example, crypto_currency with "Bitcoin" selected gives cash_type "Crypto
            // Currency" and crypto_currency "Bitcoin"; with "Others" selected, the typed text
            // becomes crypto_currency.
            if (type == getString(R.string.crypto_currency)) {
                crypto_currency = if (crypto_currencies[findViewById<Spinner>(R.id.sprCryptoCurrency).selectedItemPosition] == "Others") {
                    findViewById<EditText>(R.id.edtOther).text.toString()
                } else {
                    cash_type = "Crypto Currency"
                    crypto_currencies[findViewById<Spinner>(R.id.sprCryptoCurrency).selectedItemPosition]
                }
            } else if (type == getString(R.string.net_banking)) {
                // For example, net banking with "Others" selected and "GBP" typed sends cash_type
                // "Others" and fiat_currency "GBP"; a listed currency sends "Fiat Cash" and that
                // currency's name.
                fiat_currency = if (currencies[findViewById<Spinner>(R.id.sprCurrency).selectedItemPosition] == "Others") {
                    findViewById<EditText>(R.id.edtOther).text.toString()
                } else {
                    cash_type = "Fiat Cash"
                    currencies[findViewById<Spinner>(R.id.sprCurrency).selectedItemPosition]
                }
            } else {
                // A type that is neither crypto_currency nor net_banking sends an empty cash_type
                // and leaves both currency values empty.
                cash_type = ""
            }
            // Every check runs before the decision, so each empty field gets its error mark at the
            // same time instead of only the first one.
            var error = false
            if (amountPaid.isEmpty()) {
                findViewById<EditText>(R.id.edtAmountPaid).error =
                    getString(R.string.please_enter_the_amount_paid)
                error = true
            }
            if (number == "") {
                findViewById<EditText>(R.id.edtNoOfTokens).error =
                    getString(R.string.please_enter_no_of_tokens)
                error = true
            }
            if (txn_id == "") {
                findViewById<EditText>(R.id.edtTransactionId).error =
                    getString(R.string.please_enter_transaction_id)
                error = true
            }
            // picturePath is filled in by onActivityResult after a crop; until then the empty path
            // blocks submission and a toast explains why.
            if (picturePath.isEmpty()) {
                Toast.makeText(
                    this,
                    getString(R.string.please_upload_transaction_image),
                    Toast.LENGTH_LONG
                )
                    .show()
                error = true
            }
            if (!error) {
                hideKeyboard()
                // Only the exact names "Bitcoin" and "Ethereum" become "BTC" and "ETH"; free text
                // from the Others field or an empty value is sent unchanged.
                var cryptoCurrencyParsedValue = crypto_currency
                if (cryptoCurrencyParsedValue.equals("Bitcoin")) {
                    cryptoCurrencyParsedValue = "BTC"
                }
                if (cryptoCurrencyParsedValue.equals("Ethereum")) {
                    cryptoCurrencyParsedValue = "ETH"
                }
                // The access token goes unchanged into the Authorization header of the upload
                // request.
                getCreateTransaction(
                    appPreferenceManager.accessToken,
                    picturePath,
                    amountPaid,
                    number,
                    txn_id,
                    cash_type,
                    fiat_currency,
                    cryptoCurrencyParsedValue,
                    additional_info
                )
            }
        }

        // Starts image selection; the cropped result comes back through onActivityResult.
        findViewById<TextView>(R.id.txtChooseFile).setOnClickListener {
            chooseImageWithPermission()
        }

        findViewById<TextView>(R.id.txtWalletAddressCopy).setOnClickListener {
            val clip: ClipData =
                ClipData.newPlainText(
                    "wallet_address",
                    findViewById<EditText>(R.id.edtWalletAddress).text.toString()
                )
            // Each copy button replaces the primary clip with the current field text, and unlike
            // the long-press in the info dialog, no toast confirms it.
            myClip = clip
            myClipboard.setPrimaryClip(clip)
        }

        findViewById<TextView>(R.id.txtAmountCopy).setOnClickListener {
            val clip: ClipData = ClipData.newPlainText(
                "amount",
                findViewById<EditText>(R.id.edtAmountPaid).text.toString()
            )
            myClip = clip
            myClipboard.setPrimaryClip(clip)
        }
    }

    private fun loadQrCode(walletAddress: String, qrCodeImageView: ImageView) {
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        val width = point.x
        val height = point.y
        // QR code edge is three quarters of the shorter screen side
        var smallerDimension = if (width < height) width else height
        // The multiplication happens before the integer division, so a 1080 by 2340 display gives
        // 1080 * 3 / 4 = 810 and an 810-pixel square.
        smallerDimension = smallerDimension * 3 / 4
        val qrgEncoder = QRGEncoder(
            walletAddress, null,
            "TEXT_TYPE", smallerDimension
        )
        // An encoding failure is only logged; the ImageView keeps the image it showed before, and
        // bitmapQRCode keeps its earlier value.
        try {
            bitmapQRCode = qrgEncoder.encodeAsBitmap()
            qrCodeImageView.setImageBitmap(bitmapQRCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a dismissable dialog with no title that shows the given heading, first step and
     * address, plus the settings email followed by the steps text, and draws the same address as a
     * QR code inside it.
     */
    private fun showWalletAddressInfo(strTitle: String, strStep1: String, walletAddress: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.pop_bitcoin_info)
        dialog.setCancelable(true)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnOk: Button = dialog.findViewById(R.id.btnOk)
        val imgQr: ImageView = dialog.findViewById(com.transmute.R.id.imgQr)
        val txtBitcoinAddress: TextView = dialog.findViewById(R.id.txtBitcoinAddress)
        val txtPopTitle: TextView = dialog.findViewById(R.id.txtPopTitle)
        val txtstep1: TextView = dialog.findViewById(R.id.txtstep1)
        val txtMailAddress: TextView = dialog.findViewById(R.id.txtMailAddress)
        txtBitcoinAddress.text = walletAddress
        txtPopTitle.text = strTitle
        txtstep1.text = strStep1
        txtMailAddress.text = Vars.staSettingInfo.email + " " + resources.getString(R.string.steps)
        loadQrCode(walletAddress, imgQr)
        // A long press copies the address and confirms with a toast; returning true marks the long
        // click as handled.
        txtBitcoinAddress.setOnLongClickListener {
            val clip: ClipData = ClipData.newPlainText(
                "wallet_address",
                walletAddress
            )
            myClip = clip
            myClipboard.setPrimaryClip(clip)
            Toast.makeText(
                this,
                getString(R.string.wallet_address_copied),
                Toast.LENGTH_LONG
            ).show()
            true
        }
        btnOk.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    @Throws(JSONException::class)
    fun getCreateTransaction(
        token: String, strImagePath: String, amount: String, coins: String, txn_id: String, cash_type: String,
        fiat_currency: String, crypto_currency: String, additional_info: String
    ) {
        // The overlay shown here is hidden again on both the success path and the IOException path
        // inside the worker thread.
        findViewById<View>(R.id.customProgressView).show()
        // The form is built on the calling thread, but the request is sent from a new thread
        // because OkHttp's execute blocks; every view change goes back through runOnUiThread.
        val mRequestBody: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val sourceFile = File(strImagePath)
        val path: String = sourceFile.absolutePath
        val body: RequestBody = sourceFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // For example, "/data/user/0/app/cache/crop.jpg" gives the upload name "crop.jpg"; a path
        // with no "/" gives lastIndexOf -1, so the whole path is used.
        val imageName: String = path.substring(path.lastIndexOf("/") + 1)
        mRequestBody.addFormDataPart("screenshot", imageName, body)
        mRequestBody.addFormDataPart("amount", amount)
        mRequestBody.addFormDataPart("coins", coins)
        mRequestBody.addFormDataPart("txn_id", txn_id)
        mRequestBody.addFormDataPart("cash_type", cash_type)
        mRequestBody.addFormDataPart("fiat_currency", fiat_currency)
        mRequestBody.addFormDataPart("crypto_currency", crypto_currency)
        mRequestBody.addFormDataPart("additional_info", additional_info)
        // pay_mode is always "Fiat", whatever cash_type and the currency fields hold.
        mRequestBody.addFormDataPart("pay_mode", "Fiat")
        val t = Thread {
            // The client waits two minutes to connect, two minutes to write the upload and ten
            // minutes to read the reply.
            val client: OkHttpClient = OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .build()
                val body = mRequestBody.build()
                // The endpoint is plain string concatenation, so apiBaseURL must end with "/" for
                // "v1/createTransaction" to join correctly.
                val request: Request = Request.Builder()
                    .header("Authorization", token)
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .url(Vars.apiBaseURL + "v1/createTransaction")
                    .post(body)
                    .build()
                try {
                    val response: Response = client.newCall(request).execute()
                    // Only the status is read, so the body is released at once.
                    response.body?.close()
                    // The overlay is hidden before the status check, so it disappears on success
                    // as well as on a failed status.
                    runOnUiThread {
                        findViewById<View>(R.id.customProgressView).hide()
                    }
                    // A non-2xx status is turned into an IOException and caught below, so a failed
                    // submission shows its error instead of the success dialog.
                    if (!response.isSuccessful) {
                        throw IOException("Error : $response")
                    } else
                    runOnUiThread {
                        showBitcoinSuccess()
                    }
                } catch (e: IOException) {
                    // The toast shows the exception message; for a failed status, that is the
                    // "Error : " text followed by the response's string form.
                    runOnUiThread {
                        findViewById<View>(R.id.customProgressView).hide()
                        Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                    }
                    e.printStackTrace()
                }
        }
        t.start()
    }

    /**
     * Neither back nor an outside tap closes this dialog, so OK is the only way out; it clears the
     * task and opens HomeActivity with "notification" set to "0".
     */
    internal fun showBitcoinSuccess() {
        val alertDialog = Dialog(this)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.pop_bitcoin_success)
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        val window = alertDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnOk: Button = alertDialog.findViewById(R.id.btnOk)
        btnOk.setOnClickListener {
            alertDialog.dismiss()
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("notification", "0")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        alertDialog.show()
    }

    /**
     * Only results from the crop activity are handled; a cancelled crop leaves picturePath and the
     * file label unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result: CropImage.ActivityResult? = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                // result is asserted non-null once the code is RESULT_OK; the stored path is the
                // URI's path string, and the label shows only the part after the last "/".
                val resultUri: Uri? = result!!.uri
                picturePath = resultUri?.path.toString()
                val pictureName: String = picturePath.substring(picturePath.lastIndexOf("/") + 1)
                val txtFileText = findViewById<TextView>(R.id.txtFileText)
                txtFileText.text = pictureName
            }
        }
    }

}
