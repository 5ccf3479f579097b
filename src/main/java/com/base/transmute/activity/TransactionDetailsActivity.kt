/*
 * Shows one transaction, passed to the launching Intent as a serialized Res_Transactions under the
 * key "transaction". onCreate obtains and injects the view model, sets up the loading indicator,
 * and then calls prepareBundle. prepareBundle stores the transaction, and updateExistingData
 * copies its fields into the views and colours the token and payment statuses. When a transaction
 * hash is present, it is shown underlined, and tapping it opens an explorer page chosen by
 * Vars.staSettingInfo.contract_network.
 */
package com.base.transmute.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.apiresponse.Res_Transactions
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.formatUTCDateTimeToLocal
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.TransactionsViewModel
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.android.synthetic.main.activity_transaction_details.*

class TransactionDetailsActivity : BaseActivity() {

    lateinit var transactionsViewModel: TransactionsViewModel
    lateinit var appComponent: AppComponent
    // Starts as an empty Res_Transactions when the Intent has no "transaction" extra, in which
    // case the views keep their layout defaults.
    lateinit var transaction: Res_Transactions

    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_details)

        transactionsViewModel = ViewModelProvider(this).get(TransactionsViewModel::class.java)
        // ViewModelProvider creates the view model itself, so its dependencies must be injected
        // here by hand; appComponent must already be set by injectComponent, or this lateinit read
        // throws.
        appComponent.inject(transactionsViewModel)

        initializeProgress()
        // Must follow setContentView, because prepareBundle goes on to write into the synthetic
        // views.
        prepareBundle()

        imgBack.setOnClickListener {
            finish()
        }

        imgMenu.hide()
        imgFilter.hide()
        toolbarText.text = getString(R.string.transaction_details)
    }

    private fun prepareBundle() {
        val extras = intent.extras
        // Assigned first so the lateinit field is always initialized, even when no extra arrives.
        transaction= Res_Transactions()
        if (extras != null) {
            if (extras.containsKey("transaction")) {
                // The cast throws if the extra under this key is not a Res_Transactions.
                transaction = extras.getSerializable("transaction") as Res_Transactions
                updateExistingData()
            }
        }
    }

    private fun initializeProgress() {
        customProgressView.hide()
        val indicator = intent.getStringExtra("indicator")
        val avi = findViewById<View>(R.id.avi) as AVLoadingIndicatorView
        avi.setIndicator(indicator)
        avi.show()
    }

    private fun updateExistingData() {

        // reference_id must be non-null; the !! throws otherwise.
        txtRefNumber.text = transaction.reference_id!!.toUpperCase()
        txtAmountPaid.text = transaction.amount
        txtEquivalentToken.text = transaction.coins
        txtBonus.text = transaction.bonus_coin
        txtPaymentType.text = transaction.pay_mode
        txtPaymentMode.text = transaction.currency
        txtTransactionId.text=transaction.txn_id
        // token_sent_status must be non-null here for the same reason.
        txtStatus.text = tokenStatus(transaction.token_sent_status!!)
        txtPayStatus.text=transaction.pay_status
        // The token-sent badge appears only for status "1".
        if(transaction.token_sent_status.equals("1"))txtTokenSent.visibility=View.VISIBLE else txtTokenSent.visibility=View.GONE
        txtDate.text=formatUTCDateTimeToLocal(transaction.created_at, "dd-MM-yyyy hh:mm a", "")

        // A null hash, the literal text "null" and an empty string all hide the success section.
        if(transaction.txhash!=null){
            if(transaction.txhash!="null"){
                if(transaction.txhash!=""){
                    linearSuccessTransaction.show()
                    txtWalletId.text=transaction.wallet_address
                    txtTransactionStatus.text=transaction.txhash

                    val content: CharSequence = transaction.txhash!!
                    val string = SpannableString(content)
                    // Underlines the whole hash; for a 66-character hash, the span covers 0 to 66.
                    string.setSpan(UnderlineSpan(), 0, string.length, 0)
                    txtTransactionStatus.text  = string
                    txtTransactionStatus.setOnClickListener {

                        // Explorer link depends on the configured contract network
                        var etherscan_link=""
                        // Network "1" uses etherscan.io and "3" uses the ropsten subdomain; any
                        // other value falls back to the api host with the hash appended directly.
                        if(Vars.staSettingInfo.contract_network=="1"){
                            etherscan_link="https://etherscan.io/tx/"+transaction.txhash
                        }else if(Vars.staSettingInfo.contract_network=="3"){
                            etherscan_link="https://ropsten.etherscan.io/tx/"+transaction.txhash
                        }else{
                            etherscan_link="https://api.etherscan.io/"+transaction.txhash
                        }

                        // ACTION_VIEW hands the URL to whatever app handles it, usually a browser.
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(etherscan_link)
                        startActivity(i)
                    }
                }else{
                    linearSuccessTransaction.hide()
                }
            }else{
                linearSuccessTransaction.hide()
            }
        }else{
            linearSuccessTransaction.hide()
        }

        // Any status other than "0", "1" or "2" keeps the layout's default text colour.
        if (transaction.token_sent_status.equals("0")) {
            txtStatus.setTextColor(ContextCompat.getColor(this, R.color.red))
        } else if (transaction.token_sent_status.equals("1")) {
            txtStatus.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else if (transaction.token_sent_status.equals("2")) {
            txtStatus.setTextColor(ContextCompat.getColor(this, R.color.orange))
        }

        // PENDING and CANCELLED share red; an unlisted pay_status keeps the default colour.
        if (transaction.pay_status.equals("PENDING")) {
            txtPayStatus.setTextColor(ContextCompat.getColor(this, R.color.red))
        } else if (transaction.pay_status.equals("COMPLETED")) {
            txtPayStatus.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else if (transaction.pay_status.equals("WAITING_FOR_APPROVAL")) {
            txtPayStatus.setTextColor(ContextCompat.getColor(this, R.color.orange))
        }
        else if (transaction.pay_status.equals("CANCELLED")) {
            txtPayStatus.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    // Maps the numeric token status to its label, for example "2" becomes "WAITING FOR TOKEN
    // RELEASE"; an unrecognised code returns an empty string.
    fun tokenStatus(status:String):String{
        var token_sts=""
        if(status.equals("0")){
           token_sts="PENDING"
        } else if (status.equals("1")) {
            token_sts="TOKEN SENT"
        } else if (status.equals("2")){
            token_sts="WAITING FOR TOKEN RELEASE"
        }
        return token_sts
    }

}
