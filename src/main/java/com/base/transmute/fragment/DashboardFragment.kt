/*
 * Runs the dashboard screen where the user picks a token count, sees its USD, BTC and ETH
 * equivalents with any bonus, and can go on to payment. onResume shows cached values from the
 * global Vars objects and calls callSettingAPI. A successful settings reply loads progress stages,
 * and updateDashboard picks the active and upcoming stage, starts the countdown, fetches bonuses
 * and schedules the next settings call, so the refresh repeats. The countdown tick and the
 * 10-second refresh share one Handler, which onPause clears of both. The fields listProgress,
 * listBonus, timerInSec and isTimerRunning carry state between these callbacks.
 */
package com.base.transmute.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.base.transmute.BaseFragment
import com.base.transmute.R
import com.base.transmute.activity.ChoosePaymentActivity
import com.base.transmute.apiresponse.Res_Bonus
import com.base.transmute.apiresponse.Res_Progress
import com.base.transmute.apiresponse.Result_Bonus
import com.base.transmute.apiresponse.Result_Progress
import com.base.transmute.apiresponse.Result_Setting
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.convertToDouble
import com.base.transmute.extension.formatAmountValue
import com.base.transmute.extension.formatDoubleValue
import com.base.transmute.extension.formatDoubleValueWithTwoDigits
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.DashboardViewModel

import java.util.ArrayList

/**
 * Every view field is assigned in initView from onCreateView, so listeners, handler callbacks and
 * onResume can only use them after that has run.
 */
class DashboardFragment : BaseFragment() {

    lateinit var appComponent: AppComponent
    lateinit var dashboardViewModel: DashboardViewModel

    lateinit var edtCoinValue: EditText
    lateinit var imgInc: ImageView
    lateinit var imgDec: ImageView
    lateinit var btnBuyToken: Button
    lateinit var txtBalance: TextView
    lateinit var txtMyToken: TextView
    lateinit var txtCoinCalculatedUSDAmount: TextView
    lateinit var txtCoinCalculatedBTCAmount: TextView
    lateinit var txtCoinCalculatedETHAmount: TextView
    lateinit var txtCoinValue: TextView
    lateinit var txtBouncePoint: TextView
    val paymentResultCode = 201

    lateinit var linearTimer: LinearLayout
    lateinit var linearDays: LinearLayout
    lateinit var linearHours: LinearLayout
    lateinit var linearMinutes: LinearLayout
    lateinit var txtSec: TextView
    lateinit var linearBuy: LinearLayout
    lateinit var recyclerTransactions: RecyclerView

    /**
     * Created at the end of initView; callRunnableAPI, calculateTimer and onPause all assume it
     * exists by the time they run.
     */
    private lateinit var mHandler: Handler
    var mRunnable: Runnable? = null
    var mAccessRunnable: Runnable? = null
    private var mAccessHandler: Handler? = null
    /**
     * Seconds left on the countdown; each tick reads it and subtracts one, and calculateTimer sets
     * it only when no countdown is running.
     */
    var timerInSec: Long = 0
    var listProgress = ArrayList<Res_Progress>()
    var listBonus = ArrayList<Res_Bonus>()
    /**
     * Id of the stage whose buynow is "1", or "0" when none is; it decides whether the buy section
     * shows and is passed to callAccessBonus.
     */
    var activeProgress = "0"
    /**
     * Set true by each tick, and set false when the count reaches zero or in onPause;
     * calculateTimer starts a countdown only while it is false.
     */
    var isTimerRunning: Boolean = false

    /**
     * Keeps the component so onCreateView can inject the view model with it as well.
     */
    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)

        // The view model comes from the fragment-scoped provider and is then injected with the
        // same component.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        this.appComponent?.inject(dashboardViewModel)

        initView(view)

        return view
    }

    private fun initView(view: View) {
        imgInc = view.findViewById(R.id.imgInc)
        edtCoinValue = view.findViewById(R.id.edtCoinValue)
        imgDec = view.findViewById(R.id.imgDec)
        btnBuyToken = view.findViewById(R.id.btnBuyToken)
        txtBalance = view.findViewById(R.id.txtBalance)
        txtBouncePoint = view.findViewById(R.id.txtBouncePoint)

        linearTimer = view.findViewById(R.id.linearTimer)
        linearDays = view.findViewById(R.id.linearDays)
        linearHours = view.findViewById(R.id.linearHours)
        linearMinutes = view.findViewById(R.id.linearMinutes)
        txtSec = view.findViewById(R.id.txtSec)
        linearBuy = view.findViewById(R.id.linearBuy)

        txtCoinCalculatedUSDAmount = view.findViewById(R.id.txtCoinCalculatedUSDAmount)
        txtCoinCalculatedBTCAmount = view.findViewById(R.id.txtCoinCalculatedBTCAmount)
        txtCoinCalculatedETHAmount = view.findViewById(R.id.txtCoinCalculatedETHAmount)
        txtMyToken = view.findViewById(R.id.txtMyToken)
        txtCoinValue = view.findViewById(R.id.txtCoinValue)

        // Sets the activity's toolbar title; if the activity or the view is missing, the safe
        // calls skip it.
        activity?.findViewById<TextView?>(R.id.toolbarText)?.setText(activity?.getString(R.string.dashboard))


        btnBuyToken.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Checks run in order: wallet address, wallet name, KYC status, then payment
                // methods; the first that fails shows its alert and nothing else runs. Only KYC
                // "0" and "1" block, so "2" or any other value goes on. Both "" and the text
                // "null" count as not set.
                if (Vars.staUserInfo.wallet_address == "" || Vars.staUserInfo.wallet_address == "null") {
                    if (activity != null) {
                        activity?.showAlertWithOutTitle(
                            getString(R.string.please_update_the_wallet_address_in_account_details_before_buy_token)
                        )
                    }
                } else if (Vars.staUserInfo.wallet_name == "" || Vars.staUserInfo.wallet_name == "null") {
                    if (activity != null) {
                        activity?.showAlertWithOutTitle(
                            getString(R.string.please_update_the_wallet_name_in_account_details_before_buy_token)
                        )
                    }
                } else if (Vars.staUserInfo.kyc_verified == "0") {
                    if (activity != null) {
                        activity?.showAlertWithOutTitle("Your kyc details not update, please update")
                    }
                } else if (Vars.staUserInfo.kyc_verified == "1") {
                    if (activity != null) {
                        activity?.showAlertWithOutTitle("Your kyc details has been rejected, you could not buy token")
                    }
                } else if (Vars.staSettingInfo.online_payment == "0" && Vars.staSettingInfo.offline_payment == "0") {
                    // No payment method is enabled
                } else {
                    // Amounts are recomputed here with the same formulas as updateTokenValue, not
                    // read back from the text views. Example: coin_value "0.5", btcRate "0.00002",
                    // 10 tokens gives usd 5.0 and btc 0.0001.
                    if (edtCoinValue.text.toString().convertToDouble() > 0) {
                        val coinInVal = edtCoinValue.text.toString().convertToDouble()
                        val usdAmount = Vars.staSettingInfo.coin_value.convertToDouble() * coinInVal
                        val btcAmount = Vars.staSettingInfo.btcRate.convertToDouble() *
                                Vars.staSettingInfo.coin_value.convertToDouble() * coinInVal
                        val ethAmount = Vars.staSettingInfo.ethRate.convertToDouble() *
                                Vars.staSettingInfo.coin_value.convertToDouble() * coinInVal

                        val intent = Intent(activity, ChoosePaymentActivity::class.java)
                        // All extras are strings; the coin count is the raw Double text, so 10
                        // tokens is sent as "10.0".
                        intent.putExtra("coin", coinInVal.toString())
                        intent.putExtra("amount", usdAmount.formatDoubleValueWithTwoDigits())
                        intent.putExtra("btc", btcAmount.formatDoubleValue())
                        intent.putExtra("eth", ethAmount.formatDoubleValue())
                        startActivity(intent)
                    } else {
                        if (activity != null) {
                            activity?.showAlertWithOutTitle(
                                getString(R.string.please_enter_valid_number_of_token)
                            )
                        }
                    }
                }
            }
        })

        imgInc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Example: "2" becomes 3.0 and the field shows "3.0". setText also fires
                // afterTextChanged, so updateTokenValue runs twice per click.
                val countToken = edtCoinValue.text.toString().convertToDouble() + 1
                edtCoinValue.setText("" + countToken)
                updateTokenValue()
            }
        })

        imgDec.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var countToken = edtCoinValue.text.toString().convertToDouble()
                // Only counts above 1 drop by one: "3" becomes "2.0", "1.5" becomes "0.5", and
                // "1", "0" or empty text become "1".
                if (countToken > 1) {
                    countToken -= 1
                    edtCoinValue.setText("" + countToken)
                } else {
                    edtCoinValue.setText("" + 1)
                }
                updateTokenValue()
            }
        })

        edtCoinValue.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs on every change, typed or from setText, so the amounts always follow the field.
            override fun afterTextChanged(editable: Editable) {
                updateTokenValue()
            }
        })
        // Built with the looper of the thread running onCreateView, the main thread, so the posted
        // runnables may touch views.
        mHandler = Handler()
    }

    /**
     * USD is coin_value times the token count, and BTC and ETH multiply that by btcRate and
     * ethRate. Example: coin_value "0.5", ethRate "0.0003", 100 tokens gives usd 50.0 and eth
     * 0.015.
     */
    fun updateTokenValue() {
        val coinInVal = edtCoinValue.text.toString().convertToDouble()
        val usdAmount = Vars.staSettingInfo.coin_value.convertToDouble() * coinInVal
        val btcAmount = Vars.staSettingInfo.btcRate.convertToDouble() *
                Vars.staSettingInfo.coin_value.convertToDouble() * coinInVal
        val ethAmount = Vars.staSettingInfo.ethRate.convertToDouble() *
                Vars.staSettingInfo.coin_value.convertToDouble() * coinInVal

        txtCoinCalculatedUSDAmount.text = usdAmount.formatDoubleValueWithTwoDigits()
        txtCoinCalculatedBTCAmount.text = btcAmount.formatDoubleValue()
        txtCoinCalculatedETHAmount.text = ethAmount.formatDoubleValue()

        // The label is hidden first and shown again only by a bonus row whose inclusive range from
        // above to below holds the ETH amount and whose percentage is not zero; if several rows
        // match, the last sets the text.
        txtBouncePoint.hide()
        for (i in 0 until listBonus.size) {
            if (ethAmount >= listBonus.get(i).above.toDouble() && ethAmount <= listBonus.get(i).below.toDouble() &&
                listBonus.get(i).percentage.toDouble() != 0.0) {
                txtBouncePoint.show()
                // The bonus is a percentage of the token count, not of the ETH amount: 10 percent
                // on 100 tokens shows "+Bonus 10.0" with the user's symbol.
                val getPercentageVal: Double = (listBonus.get(i).percentage.toDouble() * coinInVal) / 100.0
                txtBouncePoint.text = "+Bonus ${getPercentageVal} ${Vars.staUserInfo.amount.symbol}"
            }
        }
    }

    /**
     * The runnable is created once and reused; each call schedules one settings refresh 10 seconds
     * later, in place of one still pending.
     */
    fun callRunnableAPI() {
        if (mAccessRunnable == null) {
            mAccessRunnable = object : Runnable {
                override fun run() {
                    callSettingAPI(appPreferenceManager.accessToken)
                }
            }
        }
        mHandler.removeCallbacks(mAccessRunnable)
        mHandler.postDelayed(mAccessRunnable, 10000)
    }

    private fun calculateTimer(timer: Long) {
        // A new runnable replaces the field on every call; ticks repost whatever mRunnable holds,
        // and all state lives in timerInSec, not in the runnable.
        mRunnable = object : Runnable {
            override fun run() {
                isTimerRunning = true
                var timeLeftInMilliseconds = timerInSec * 1000
                // When the count reaches zero, progress is reloaded and this tick then hides the
                // timer and stops; the reply's updateDashboard can start the next countdown
                // because isTimerRunning is false by then.
                if (timeLeftInMilliseconds == 0L) {
                    callRetroAccessProgress(appPreferenceManager.accessToken)
                }
                if (timeLeftInMilliseconds > 0) {
                    linearTimer.show()
                    // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
                    val second: Long = timeLeftInMilliseconds / 1000 % 60
                    val minutes: Long = timeLeftInMilliseconds / (60 * 1000) % 60
                    val hours: Long = timeLeftInMilliseconds / (60 * 60 * 1000) % 24
                    val days: Long = timeLeftInMilliseconds / (24 * 60 * 60 * 1000)

                    // Units at zero are hidden, except seconds, which always show; days are not
                    // padded, while hours, minutes and seconds are padded to two digits.
                    if (days > 0) {
                        linearDays.show()
                        requireView().findViewById<TextView>(R.id.txtDays).text = "" + days
                    } else {
                        linearDays.hide()
                    }

                    if (hours > 0) {
                        linearHours.show()
                        requireView().findViewById<TextView>(R.id.txtHours).text = formatTimer("" + hours)
                    } else {
                        linearHours.hide()
                    }

                    if (minutes > 0) {
                        linearMinutes.show()
                        requireView().findViewById<TextView>(R.id.txtMinutes).text = formatTimer("" + minutes)
                    } else {
                        linearMinutes.hide()
                    }

                    txtSec.text = formatTimer("" + second)
                    timerInSec -= 1
                } else {
                    linearTimer.hide()
                    isTimerRunning = false
                    return
                }
                // Reposts every second until the countdown ends or onPause removes it.
                mHandler.postDelayed(mRunnable, 1000)
            }
        }

        // A countdown already in progress keeps its remaining time, and the new value is ignored;
        // while paused nothing starts, and the refresh on resume starts it.
        if (!isTimerRunning && isResumed) {
            timerInSec = timer
            // A 1 ms delay runs the first tick almost at once on the handler's thread.
            mHandler.postDelayed(mRunnable, 1)
        }
    }

    // Keeps the last two characters, left-padded with zeros
    private fun formatTimer(value: String): String {
        // Example: "5" becomes "0005" and gives "05"; "123" gives "23".
        return ("000" + value).substring((("000" + value).length - 2), ("000" + value).length)
    }

    /**
     * Stops both the countdown tick and the pending settings refresh, so neither touches the view
     * while paused; the refresh on resume starts both again.
     */
    override fun onPause() {
        super.onPause()
        // Both runnables are only created on first use, so each is removed only if it exists.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable)
        }
        isTimerRunning = false
        if (mAccessRunnable != null) {
            mHandler.removeCallbacks(mAccessRunnable)
        }
    }

    private fun updateDashboard() {
        // When several entries have buynow "1", the last one wins. If none does, no stage is active.
        activeProgress = "0"
        for (i in 0 until listProgress.size) {
            if (listProgress.get(i).buynow == "1") {
                activeProgress = listProgress.get(i).id
            }
        }

        // An upcoming stage is sought only when no stage is active: the first entry not completed
        // with seconds above zero. Example: with no buynow and stages [completed, not completed
        // with 120, not completed with 30], index 1 is chosen and a 120-second countdown starts.
        var upComingIndex = -1
        for (i in 0 until listProgress.size) {
            if (activeProgress == "0" && listProgress.get(i).is_completed == "0" &&
                listProgress[i].seconds.toLong() > 0 && upComingIndex == -1) {
                upComingIndex = i
            }
        }

        if (activeProgress == "0") {
            linearBuy.hide()
        } else {
            linearBuy.show()
        }

        // The title follows the current upcoming stage even when a running countdown keeps its old
        // time.
        if (upComingIndex != -1) {
            requireView().findViewById<TextView>(R.id.txtTimerTitle).text =
                "Upcoming : " + listProgress[upComingIndex].title
            calculateTimer(listProgress[upComingIndex].seconds.toLong())
        } else {
            linearTimer.hide()
        }

        // Bonus rows are fetched for the active stage id, or "0" when none is active.
        callAccessBonus(appPreferenceManager.accessToken, activeProgress)
        // Schedules the next settings call, which reloads progress and returns here, so the
        // refresh repeats until onPause; a reply arriving while paused schedules nothing.
        if (isResumed) callRunnableAPI()
    }

    /**
     * Fills balance, token count and the rate line from the global Vars objects. Example:
     * coin_value "0.5" shows "( 1 <coin name> = 0.5 USD )". It runs on resume and after each
     * settings reply.
     */
    fun loadData() {
        txtBalance.text = "${Vars.staUserInfo.amount.balance.formatAmountValue()} ${Vars.staUserInfo.amount.symbol}"
        txtMyToken.text = Vars.staUserInfo.ether
        txtCoinValue.text = "( 1 ${Vars.staSettingInfo.selling_coin_name} = ${Vars.staSettingInfo.coin_value} USD )"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == paymentResultCode) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Cached values show at once, and the settings call then starts the refresh chain that
        // onPause stopped.
        loadData()
        updateTokenValue()
        callSettingAPI(appPreferenceManager.accessToken)
        // Hidden first so any other KYC value leaves it hidden; "0" and "1" show their text, while
        // "2" sets its text but stays hidden.
        requireView().findViewById<TextView>(R.id.txtKYCStatus).hide()
        if (Vars.staUserInfo.kyc_verified == "0") {
            requireView().findViewById<TextView>(R.id.txtKYCStatus).text = "KYC Pending"
            requireView().findViewById<TextView>(R.id.txtKYCStatus).show()
        } else if (Vars.staUserInfo.kyc_verified == "1") {
            requireView().findViewById<TextView>(R.id.txtKYCStatus).text = "KYC Rejected"
            requireView().findViewById<TextView>(R.id.txtKYCStatus).show()
        } else if (Vars.staUserInfo.kyc_verified == "2") {
            requireView().findViewById<TextView>(R.id.txtKYCStatus).text = "KYC Approved"
            requireView().findViewById<TextView>(R.id.txtKYCStatus).hide()
        }

    }


    private fun callSettingAPI(strToken: String) {
        dashboardViewModel.getAccessSetting(strToken).observe(this, object : Observer<Result_Setting> {
            override fun onChanged(response_setting: Result_Setting?) {
                if (response_setting == null) {
                    throw NullPointerException()
                } else {
                    // success is compared as the text "true". The new settings replace the global
                    // object, so anything reading Vars.staSettingInfo sees the new rates, and the
                    // progress request continues the chain.
                    if (response_setting.success == "true") {
                        Vars.staSettingInfo = response_setting.settings
                        loadData()
                        updateTokenValue()
                        callRetroAccessProgress(strToken)
                    } else {
                        if (activity != null) {
                            activity?.showAlertWithOutTitle(response_setting.message)
                        }
                    }
                }
            }
        })
    }

    private fun callRetroAccessProgress(strToken: String) {
        // Observed with the fragment as lifecycle owner, so a reply after it is gone reaches no one.
        dashboardViewModel.getUpdateProgress(strToken).observe(this, object : Observer<Result_Progress> {
            override fun onChanged(response: Result_Progress?) {
                if (response == null) {
                    throw NullPointerException()
                } else {
                    if (response.success == "true") {
                        // The whole stage list is replaced, so updateDashboard sees only the
                        // stages from this reply.
                        listProgress = response.progressBars
                        updateDashboard()
                    } else {
                        if (activity != null) {
                            activity?.showAlertWithOutTitle(response.message)
                        }
                    }
                }
            }
        })
    }


    private fun callAccessBonus(strToken: String, progressID: String) {
        dashboardViewModel.callAccessBonus(strToken, progressID).observe(this, object : Observer<Result_Bonus> {
            override fun onChanged(response: Result_Bonus?) {
                if (response == null) {
                    throw NullPointerException()
                } else {
                    if (response.success == "true") {
                        // The bonus list is replaced and the amounts recomputed, so the bonus
                        // label uses the new rows right away.
                        listBonus = response.getbonusdetails
                        updateTokenValue()
                    } else {
                        if (activity != null) {
                            activity?.showAlertWithOutTitle(response.message)
                        }
                    }
                }
            }
        })
    }
}
