/*
 * Lets the user pick a payment-method filter, a date sort order and a transaction-status filter
 * through three radio groups, and hands the choice back to the caller as an activity result.
 * onCreate first copies the caller's current choice from the intent extras into the three fields.
 * preSetup then checks the matching radios, so the screen opens showing the filter already in
 * force. Pressing apply reads the radios back into the same fields, returns them under the same
 * three extra keys, and finishes.
 */
package com.base.transmute.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import kotlinx.android.synthetic.main.activity_transaction_filter.*

class TransactionFilterActivity : BaseActivity() {

    // These fields hold the selection as the text sent and returned in extras. Without extras, the
    // defaults check the All payment radio and the ascending sort radio, while an empty
    // transactionFilter leaves every status radio unchecked.
    private var payFilter:String = ""
    private var transactionFilter:String = ""
    private var dateSort:String = "asc"

    override fun injectComponent(appComponent: AppComponent) { appComponent.inject(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_filter)

        /*
        * Get intent extras
        *
        * */
        prepareBundle()

        setSupportActionBar(toolbar)
        val txtTitle:TextView = toolbar.findViewById(R.id.toolbarText)
        txtTitle.setText(getString(R.string.transaction_filter))
        imgBack.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        imgMenu.hide()
        imgFilter.hide()


        // Must run after prepareBundle, since it reads the fields that call fills in.
        preSetup()

        btnApplyFilter.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                // The first checked radio wins; if no radio in a group is checked, the field keeps
                // the value the screen was opened with.
                when{
                    radioPaymentAll.isChecked -> {
                        payFilter = ""
                    }
                    radioPaymentManual.isChecked -> {
                        payFilter = "Manual"
                    }
                    radioPaymentFiat.isChecked -> {
                        payFilter = "Fiat"
                    }
                    radioPaymentStripe.isChecked -> {
                        payFilter = "Stripe"
                    }
                    radioPaymentPaypal.isChecked -> {
                        payFilter = "Paypal"
                    }
                }
                if(radioSortAsc.isChecked){
                    dateSort = "asc"
                }else if(radioSortDesc.isChecked){
                    dateSort = "desc"
                }

                // Status is sent as a code: "2" for all, "0" for pending and "1" for completed,
                // the same codes preSetup expects.
                if(radioTransactionAll.isChecked){
                    transactionFilter = "2"
                }else if(radioTransactionPending.isChecked){
                    transactionFilter = "0"
                }else if(radioTransactionCompleted.isChecked){
                    transactionFilter = "1"
                }


                val intent = Intent()
                intent.putExtra("pay_filter",payFilter)
                intent.putExtra("transaction_filter",transactionFilter)
                intent.putExtra("date_sort",dateSort)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

    }

    fun prepareBundle()
    {
        val bundle : Bundle ?=intent.extras
        if(bundle!=null){
            // A key absent from the extras gives a null string, and toString turns it into the
            // text "null", which matches no branch in preSetup, so that group opens with nothing
            // checked.
            payFilter = bundle.getString("pay_filter").toString()
            transactionFilter = bundle.getString("transaction_filter").toString()
            dateSort = bundle.getString("date_sort").toString()

        }
    }

    fun preSetup()
    {
        // Values outside the listed cases check no radio in their group.
        when(payFilter)
        {
            "" -> {
                radioPaymentAll.isChecked = true
            }
            "Manual" -> {
                radioPaymentManual.isChecked = true
            }
            "Fiat" -> {
                radioPaymentFiat.isChecked = true
            }
            "Stripe" -> {
                radioPaymentStripe.isChecked = true
            }
            "Paypal" -> {
                radioPaymentPaypal.isChecked = true
            }
        }

        when(dateSort){
            "asc" -> {
                radioSortAsc.isChecked = true
            }
            "desc" -> {
                radioSortDesc.isChecked = true
            }

        }

        when(transactionFilter){
            "2" -> {
                radioTransactionAll.isChecked = true
            }
            "0" -> {
                radioTransactionPending.isChecked = true
            }
            "1" -> {
                radioTransactionCompleted.isChecked = true
            }
        }

    }
}
