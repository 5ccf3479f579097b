/*
 * Lets the user pick how to pay for a coin purchase whose amount, coin count and BTC/ETH
 * equivalents arrive as intent extras. prepareBundle must run before initViews and
 * preparePaymentOptions, because both read those fields. The payment list is built from the global
 * settings' online and offline switches and shown in a RecyclerView; tapping an entry starts
 * PaymentActivity or OtherPaymentActivity for a result, and an OK result closes this screen. The
 * Braintree listener callbacks send a created nonce to the view model as a transaction, then
 * refresh the stored user info and restart the app at HomeActivity.
 */
package com.base.transmute.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.adapter.ChoosePaymentAdapter
import com.base.transmute.apiresponse.Result_UserInfo
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.model.Model_Payment
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.ChoosePaymentViewModel
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.android.synthetic.main.activity_choose_payment.*

import java.util.ArrayList

class ChoosePaymentActivity : BaseActivity(), BraintreeCancelListener, BraintreeErrorListener, PaymentMethodNonceCreatedListener {

    lateinit var appComponent: AppComponent
    lateinit var choosePaymentViewModel: ChoosePaymentViewModel
    lateinit var choosePaymentAdapter: ChoosePaymentAdapter
    lateinit var paymentType: ArrayList<Model_Payment>
    /**
     * Request code shared by all three launches in the click handler; onActivityResult matches on
     * it.
     */
    val PaymentRefresh = 890
    var amount = "0"
    var btc = "0"
    var eth = "0"
    var coin = "0"

    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_payment)
        choosePaymentViewModel = ViewModelProvider(this).get(ChoosePaymentViewModel::class.java)
        // The view model is injected by hand after ViewModelProvider creates it, so this must
        // precede any view model call.
        appComponent.inject(choosePaymentViewModel)

        prepareBundle()
        initViews()
        initializeProgress()
        preparePaymentOptions()
        initPaymentOptions()

    }

    /**
     * Hides the custom progress overlay and styles the loading indicator from the "indicator"
     * extra.
     */
    fun initializeProgress() {
        val customProgressView: View = findViewById(R.id.customProgressView)
        customProgressView.hide()

        val indicator = intent.getStringExtra("indicator")
        val avi: AVLoadingIndicatorView = findViewById(R.id.avi)
        avi.setIndicator(indicator)
        avi.show()
    }

    private fun preparePaymentOptions() {
        paymentType = ArrayList()
        var paymentStripe = Model_Payment()

        // Stripe is listed only when online payments are switched on; the amount picks its icon.
        // For example, amount "0.40" is not above 0.50, so the disabled icon is shown, and the
        // click handler applies the same threshold so the tap does nothing.
        if (Vars.staSettingInfo.online_payment == "1") {

            paymentStripe = Model_Payment()
            if (amount.toDouble() > 0.50) {
                paymentStripe.image = R.drawable.ic_stripe
            } else {
                paymentStripe.image = R.drawable.ic_stripe_disabled
            }
            paymentStripe.symbol = "USD"
            paymentStripe.amount = amount
            paymentStripe.value = "$amount USD"
            paymentStripe.type = "stripe"
            paymentType.add(paymentStripe)
        }
        // Offline payments add two entries: crypto, which has no amount check, and net banking,
        // which is enabled only above 0.01.
        if (Vars.staSettingInfo.offline_payment == "1") {

            var payment = Model_Payment()
            payment.image = R.drawable.ic_crypto_currency
            payment.symbol = "BTC"
            payment.amount = amount
            payment.type = "BTC"
            // Shows the BTC and ETH equivalents on two lines.
            payment.value = "$btc BTC\n $eth ETH"
            paymentType.add(payment)

            payment = Model_Payment()
            if (amount.toDouble() > 0.01) {

                payment.image = R.drawable.ic_netbanking
            } else {
                payment.image = R.drawable.ic_netbanking_disabled
            }
            payment.symbol = "USD"
            payment.amount = amount
            payment.type = "netBanking"
            payment.value = "$amount USD"
            paymentType.add(payment)
        }
    }

    private fun prepareBundle() {

        // Only "amount" is checked with containsKey; if btc, eth or coin is missing, getString
        // returns null and the string template stores the text "null".
        val bundle = intent.extras
        if (bundle != null) {

            if (bundle.containsKey("amount")) {
                amount = "${bundle.getString("amount")}"
                btc = "${bundle.getString("btc")}"
                eth = "${bundle.getString("eth")}"
                coin = "${bundle.getString("coin")}"
            }
        }
    }

    private fun initPaymentOptions() {

        // The adapter gets the same paymentType list, so the position passed back indexes straight
        // into it.
        choosePaymentAdapter = ChoosePaymentAdapter(this, paymentType, object : ChoosePaymentAdapter.OnclickPayment {
            override fun onClick(position: Int) {

                // The tapped entry's type picks the screen; which entries are listed follows the
                // settings' payment switches.
                if (paymentType[position].type == "stripe" && amount.toDouble() > 0.50) {
                    val intent = Intent(this@ChoosePaymentActivity, PaymentActivity::class.java)
                    intent.putExtra("amount", "" + amount)
                    intent.putExtra("btc", "" + btc)
                    intent.putExtra("eth", "" + eth)
                    intent.putExtra("coin", "" + coin)
                    startActivityForResult(intent, PaymentRefresh)
                } else if (paymentType[position].type == "BTC") {
                    val intent = Intent(this@ChoosePaymentActivity, OtherPaymentActivity::class.java)
                    intent.putExtra("amount", "" + amount)
                    intent.putExtra("btc", "" + btc)
                    intent.putExtra("eth", "" + eth)
                    intent.putExtra("coin", "" + coin)
                    // The localized "type" string tells OtherPaymentActivity which of its two
                    // modes to show.
                    intent.putExtra("type", getString(R.string.crypto_currency))

                    startActivityForResult(intent, PaymentRefresh)
                } else if (paymentType[position].type == "netBanking" && amount.toDouble() > 0.01) {

                    // Net banking reuses OtherPaymentActivity with the same extras and differs
                    // only in the "type" string.
                    val intent = Intent(this@ChoosePaymentActivity, OtherPaymentActivity::class.java)
                    intent.putExtra("amount", "" + amount)
                    intent.putExtra("btc", "" + btc)
                    intent.putExtra("eth", "" + eth)
                    intent.putExtra("coin", "" + coin)
                    intent.putExtra("type", getString(R.string.net_banking))

                    startActivityForResult(intent, PaymentRefresh)
                }
            }
        })
        val layoutManager = LinearLayoutManager(this)
        recyclerPaymentOptions.layoutManager = layoutManager
        recyclerPaymentOptions.adapter = choosePaymentAdapter
    }

    private fun initViews() {

        // Setting Toolbar
        setSupportActionBar(toolbar)
        val tvTitle: TextView = toolbar.findViewById(R.id.toolbarText)
        tvTitle.text = getString(R.string.choose_payment)

        //region" Method For Click on Back Button Method "
        imgBack.setOnClickListener {
            onBackPressed()
        }
        //endregion

        //Hide Menu Button and Filter Button
        imgMenu.hide()
        imgFilter.hide()

        paymentType = ArrayList()

        // With coin "10", amount "5", btc "0.0001" and eth "0.002", this reads "10 Coin = $5 /
        // 0.0001 BTC / 0.002 ETH".
        txtPrice.text = coin + " Coin = $" + amount + " / " + btc + " BTC / " + eth + " ETH"

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from one of this screen's launches closes it; a cancelled child leaves
        // the options visible for another try.
        if (requestCode == PaymentRefresh && resultCode == Activity.RESULT_OK) {

            finish()

        }

    }

    /**
     * A cancelled Braintree flow only removes the progress overlay.
     */
    override fun onCancel(requestCode: Int) {
        customProgressView.hide()
    }

    /**
     * Hides the overlay and shows the exception's message in a toast.
     */
    override fun onError(error: Exception) {
        customProgressView.hide()
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The nonce serves as the transaction id, with fixed cash type, currencies and pay mode
     * labels; the token comes from the stored preferences.
     */
    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        Toast.makeText(this, paymentMethodNonce.nonce, Toast.LENGTH_SHORT).show()

        val strCashType = "Fiat Cash"
        val strFiatCurrency = "USD"
        val strCryptoCurrency = "BTC"
        val strAmount = amount
        val strCoin = coin
        val strTransactionId = paymentMethodNonce.nonce
        val strToken = appPreferenceManager.accessToken

        val strPayMode = "PayPal"

        callCreateTransaction(strToken, strAmount, strCoin, strTransactionId, strCashType, strFiatCurrency, strCryptoCurrency, strPayMode)
    }

    /**
     * Shows the overlay and observes the view model's result; success is signalled by the text
     * "true", not a boolean.
     */
    private fun callCreateTransaction(strToken: String, strAmount: String, strCoin: String, strTransactionId: String, strCashType: String, strFiatCurrency: String, strCryptoCurrency: String, strPayment: String) {

        customProgressView.show()

        choosePaymentViewModel.getCreateTransaction(strToken, strAmount, strCoin, strTransactionId, strCashType, strFiatCurrency, strCryptoCurrency, strPayment).observe(this, Observer { result_common ->

            customProgressView.hide()

            if (result_common.success == "true") {

                Toast.makeText(this, getString(R.string.transation_comlpleted_successfully), Toast.LENGTH_SHORT).show()

                // After a successful transaction, the same token is used to reload the profile so
                // the stored user info reflects the purchase.
                callRetroAccessProfile(strToken)

            } else {
                // On failure, the server's message is shown in an untitled alert and the user
                // stays on this screen.
                val strMessage = result_common.message
                this.showAlertWithOutTitle(strMessage)
            }
        })

    }

    private fun callRetroAccessProfile(strToken: String) {

        customProgressView.show()

        // The observer accepts a nullable result, but the !! below throws if a null value is
        // delivered.
        choosePaymentViewModel.getUserInfo(strToken).observe(this, Observer<Result_UserInfo?> { it1 ->

            customProgressView.hide()

            if (it1!!.success == "true") {
                // Updates the global user copy that other screens read.
                Vars.staUserInfo = it1.user

                val intent = Intent(this@ChoosePaymentActivity, HomeActivity::class.java)
                intent.putExtra("notification", "0")
                // CLEAR_TASK with NEW_TASK empties the back stack, so Home becomes the root and
                // Back cannot return to the payment screens.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            } else {
                this.showAlertWithOutTitle(it1.message)
            }
        })
    }

}
