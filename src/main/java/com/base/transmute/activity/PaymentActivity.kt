/*
 * Runs a card payment screen that turns a coin amount into a USD charge. The flow goes: intent
 * extras give amount and coin, the Continue button validates the card and asks Stripe for a token,
 * and the token is sent to the server through PaymentViewModel. A successful charge then records a
 * transaction, shows a success dialog, reloads the user profile and opens HomeActivity. Each
 * server step shows the shared customProgressView overlay and hides it when its LiveData answers.
 * A reply whose success field is not "true" shows its message instead.
 */
package com.base.transmute.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer

import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.PaymentViewModel
import com.braintreepayments.api.BraintreeFragment
import com.stripe.android.Stripe
import com.stripe.android.TokenCallback
import com.stripe.android.model.Card
import com.stripe.android.model.Token
import com.stripe.android.view.CardMultilineWidget
import com.wang.avi.AVLoadingIndicatorView

class PaymentActivity : BaseActivity(), TokenCallback {
    lateinit var appComponent: AppComponent
    /**
     * Both stay "0" when the intent has no "amount" extra, so the price label then reads "0 Coin =
     * 0 USD".
     */
    var amount: String = "0"
    var coin: String = "0"
    lateinit var paymentViewModel: PaymentViewModel
    lateinit var mBraintreeFragment: BraintreeFragment

    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        // appComponent is lateinit and must be set by injectComponent before this line, or this
        // access throws.
        appComponent.inject(paymentViewModel)
        // Must run before initViews, because the price label built there reads amount and coin.
        prepareBundle()
        initViews()
        initializeProgress()
    }

    fun prepareBundle() {
        val bundle = intent.extras
        // coin is read only when "amount" is present; if "coin" is then missing, toString() on
        // null gives the text "null".
        if (bundle != null && bundle.containsKey("amount")) {
            amount = bundle.getString("amount").toString()
            coin = bundle.getString("coin").toString()
        }
    }

    fun initializeProgress() {
        val customProgressView = findViewById<View>(R.id.customProgressView)
        customProgressView.hide()
        // The spinner style comes from the "indicator" extra of the launching intent.
        val indicator = intent.getStringExtra("indicator")
        val avi = findViewById<AVLoadingIndicatorView>(R.id.avi)
        avi.setIndicator(indicator)
        avi.show()
    }

    private fun initViews() {
        val vToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(vToolbar)

        val txtTitle = vToolbar.findViewById<TextView>(R.id.toolbarText)!!
        txtTitle.text = getString(R.string.payment)

        val imgBack = findViewById<ImageView>(R.id.imgBack)!!
        imgBack.setOnClickListener {
            onBackPressed()
        }

        val imgMenu = findViewById<ImageView>(R.id.imgMenu)!!
        imgMenu.hide()

        val imgFilter = findViewById<ImageView>(R.id.imgFilter)!!
        imgFilter.hide()

        val txtPrice = findViewById<TextView>(R.id.txtPrice)!!
        // With coin "100" and amount "5" this shows "100 Coin = 5 USD".
        txtPrice.text = "$coin Coin = $amount USD"

        val btnContinue = findViewById<Button>(R.id.btnContinue)!!
        btnContinue.setOnClickListener {
            val cardInputWidget: CardMultilineWidget = findViewById(R.id.card_input_widget)
            val card: Card? = cardInputWidget.card
            // A null card means the widget's fields could not form a card, and validateCard()
            // rejects bad numbers, dates or CVCs, so no token request is made for either.
            if (card != null && card.validateCard()) {
                val customProgressView = findViewById<View>(R.id.customProgressView)
                customProgressView.show()
                val stripe = Stripe(this, Vars.staSettingInfo.stripe_pk_key)
                // Passing this as the TokenCallback sends the result to onSuccess or onError
                // below.
                stripe.createToken(
                    card,
                    this
                )
            } else {
                showAlertWithOutTitle(getString(R.string.enter_valid_card_details))
            }
        }
    }

    /**
     * Stripe calls this when tokenizing fails; the overlay shown on Continue is hidden and the
     * error text is toasted.
     */
    override fun onError(error: java.lang.Exception) {
        val customProgressView = findViewById<View>(R.id.customProgressView)
        customProgressView.hide()
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs after the charge succeeds and records it as a "Fiat Cash" USD transaction with pay mode
     * "Stripe" and an empty crypto currency.
     */
    fun onPaymentSuccess(strTransactionId: String) {
        callCreateTransaction(
            appPreferenceManager.accessToken,
            amount,
            coin,
            strTransactionId,
            "Fiat Cash",
            "USD",
            "",
            "Stripe"
        )
    }

    /**
     * Only the token id goes to the server, together with the user's access token and the amount
     * from the intent.
     */
    override fun onSuccess(token: Token) {
        val customProgressView = findViewById<View>(R.id.customProgressView)
        customProgressView.hide()
        callProceedPayment(
            appPreferenceManager.accessToken,
            amount, token.id
        )
    }

    private fun callProceedPayment(strToken: String, strAmount: String, strStripeToken: String) {
        val customProgressView = findViewById<View>(R.id.customProgressView)
        customProgressView.show()
        paymentViewModel.callProceedPayment(
            strToken,
            strAmount,
            strStripeToken
        ).observe(this, Observer {
            val customProgressView = findViewById<View>(R.id.customProgressView)
            customProgressView.hide()
            // success is compared as a string, so any value other than exactly "true" takes the
            // error branch.
            if (it.success == "true") {
                onPaymentSuccess(it.transaction_id)
            } else {
                showAlertWithOutTitle(it.message)
            }
        })
    }

    /**
     * Parameters are passed to the view model in this exact order, so swapping arguments at the
     * call site silently misplaces fields.
     */
    private fun callCreateTransaction(
        strToken: String,
        strAmount: String,
        strCoin: String,
        strTransactionId: String,
        strCashType: String,
        strFiatCurrency: String,
        strCryptoCurrency: String,
        strPayMode: String
    ) {
        val customProgressView = findViewById<View>(R.id.customProgressView)
        customProgressView.show()
        paymentViewModel.getCreateTransaction(
            strToken,
            strAmount,
            strCoin,
            strTransactionId,
            strCashType,
            strFiatCurrency,
            strCryptoCurrency,
            strPayMode
        ).observe(this, Observer {
            val customProgressView = findViewById<View>(R.id.customProgressView)
            customProgressView.hide()
            if (it.success == "true") {
                // strToken is the access token from onPaymentSuccess, used later to fetch the user
                // profile.
                showSuccess(strToken)
            } else {
                showAlertWithOutTitle(it.message)
            }
        })
    }

    private fun showSuccess(strToken: String) {
        val alertDialog = Dialog(this)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.pop_bitcoin_success)
        // Back and outside taps cannot close the dialog, so the only way on is OK, which triggers
        // the profile reload.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnOk = alertDialog.findViewById<Button>(R.id.btnOk)
        btnOk.setOnClickListener {
            alertDialog.dismiss()
            callRetroAccessProfile(strToken)
        }
        alertDialog.show()
    }

    private fun callRetroAccessProfile(strToken: String) {
        val customProgressView = findViewById<View>(R.id.customProgressView)
        customProgressView.show()
        paymentViewModel.getUserInfo(strToken).observe(this, Observer {
            val customProgressView = findViewById<View>(R.id.customProgressView)
            customProgressView.hide()
            if (it.success == "true") {
                // The shared user info is replaced before HomeActivity starts, so the new screen
                // sees the updated profile.
                Vars.staUserInfo = it.user
                val mainintent = Intent(this, HomeActivity::class.java)
                mainintent.putExtra("notification", "0")
                // CLEAR_TASK with NEW_TASK removes this activity and the whole back stack, so Back
                // cannot return to the payment screen.
                mainintent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(mainintent)
            } else {
                showAlertWithOutTitle(it.message)
            }
        })
    }
}
