/*
 * Shared base for the screen models: it holds the injected API service and one LiveData per
 * request kind, and runs every request through the same pattern. Each method makes a new
 * MutableLiveData and stores it in its matching field, except the IP lookup, which stores nothing.
 * It asks ApiServiceCall for an Observable, subscribes with the network work on a new thread and
 * the callbacks on the main thread, and returns the new instance at once, before any value
 * arrives. Success posts the response, and failure posts a fresh response object whose success is
 * "false". Subclasses add requests by copying this shape and reuse webApiService.
 */
package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.base.transmute.apiresponse.Result_API
import com.base.transmute.apiresponse.Result_Bonus
import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.apiresponse.Result_Progress
import com.base.transmute.apiresponse.Result_Setting
import com.base.transmute.apiresponse.Result_Stripe_Token
import com.base.transmute.apiresponse.Result_UserInfo
import com.base.transmute.webservice.ApiServiceCall
import com.base.transmute.webservice.ApiServiceInterface

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * webApiService is lateinit, so it has to be injected before any request method runs; reading it
 * earlier throws UninitializedPropertyAccessException.
 */
open class BaseViewModel: ViewModel() {@Inject lateinit var webApiService: ApiServiceInterface
  /**
   * Each field below is replaced by its request method: userInfo by getUserInfo, settingInfo by
   * getAccessSetting, stripeToken by callProceedPayment, createTransaction by
   * getCreateTransaction, common by getUpdateLogout, progress by getUpdateProgress and bonus by
   * callAccessBonus. An observer must therefore re-attach after each call or use the returned
   * instance.
   */
  var userInfo = MutableLiveData<Result_UserInfo>()
  var settingInfo = MutableLiveData<Result_Setting>()
    var stripeToken = MutableLiveData<Result_Stripe_Token>()
    var createTransaction = MutableLiveData<Result_Common>()
    var common = MutableLiveData<Result_Common>()
    var progress = MutableLiveData<Result_Progress>()
    var bonus = MutableLiveData<Result_Bonus>()

    // get user info api call
    fun getUserInfo(token: String): MutableLiveData<Result_UserInfo> {
        val result = MutableLiveData<Result_UserInfo>()
        userInfo = result
        // The returned LiveData is still empty when the method returns. postValue hands the value
        // to the main thread, so observers get it on a later pass of the main loop, not inside
        // this call.
        ApiServiceCall.getAccessUserInfo(token,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The callbacks post into the local, so a second call made before the first
                // completes does not take this call's result.
                result.postValue(it)
                Log.e("Response", it.toString())
            }, {
                // Errors become a result whose success is the string "false" and whose message is
                // the throwable's (empty if it has none). Callers must compare that string.
                val fail= Result_UserInfo()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", fail.toString())

            })
        return result
    }

    // get ip address api call
    fun getAccessIPAddress(): MutableLiveData<Result_API> {
        // As in the other calls, this is a local that the callbacks capture, so overlapping calls
        // each post into the instance they returned.
        var ipResult: MutableLiveData<Result_API>
        ipResult = MutableLiveData<Result_API>()
        // No field holds this instance, so the returned value is the only way to observe the IP
        // result.
        ApiServiceCall.getAccessIPAddress(webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ipResult.postValue(it)
                Log.e("Response", it.toString())
            }, {
                val fail= Result_API()
                fail.success="false"
                fail.message = it.message ?: ""
                ipResult.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return ipResult
    }


    // get proceed payment api call
    fun callProceedPayment(strToken: String, strAmount: String,strStripeToken:String ): MutableLiveData<Result_Stripe_Token> {
        val result = MutableLiveData<Result_Stripe_Token>()
        stripeToken = result
        // The amount and the Stripe token are passed on exactly as given, with no checks on them
        // in this method.
        ApiServiceCall.callProceedPayment(strToken,strAmount,strStripeToken,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({


                result.postValue(it)
                Log.e("Response", it.toString())


            }, {
                // The failure type here is Result_Stripe_Token, so observers of stripeToken check
                // its success string rather than a separate error channel.
                val fail= Result_Stripe_Token()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)

                Log.e("Error", fail.toString())
            })
        return result
    }


    // get create transaction api call
    fun getCreateTransaction(strToken: String, strAmount: String,strCoin:String,strTransactionId:String,strCashType:String,strFiatCurrency:String,strCryptoCurrency:String,strPayMode:String ): MutableLiveData<Result_Common> {
        val result = MutableLiveData<Result_Common>()
        createTransaction = result
        // All eight string arguments pass straight through in the order ApiServiceCall takes them.
        // Swapping two of them still compiles, because they are all String.
        ApiServiceCall.getCreateTransaction(strToken,strAmount,strCoin,strTransactionId,strCashType,strFiatCurrency,strCryptoCurrency,strPayMode,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it)
                Log.e("Response", it.toString())

            }, {
                val fail= Result_Common()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return result
    }

    // get setting api call
    fun getAccessSetting(token: String): MutableLiveData<Result_Setting> {
        val result = MutableLiveData<Result_Setting>()
        settingInfo = result
        ApiServiceCall.getAccessSetting(token,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Here the response is logged before it is posted; that order does not change what
                // observers receive.
                Log.e("Response", it.toString())
                result.postValue(it)

            }, {
                val fail= Result_Setting()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return result
    }

    // get update progress api call
    fun getUpdateProgress(strToken: String): MutableLiveData<Result_Progress> {
        // progress is replaced on every call; an older instance handed to a caller receives only
        // its own call's result.
        val result = MutableLiveData<Result_Progress>()
        progress = result
        ApiServiceCall.getUpdateProgress(strToken,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it)
                Log.e("Response", it.toString())
            }, {
                val fail= Result_Progress()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return result
    }

    // get bonus api call
    fun callAccessBonus(strToken: String,progressId:String ): MutableLiveData<Result_Bonus> {
        val result = MutableLiveData<Result_Bonus>()
        bonus = result
        // progressId is sent as given. The bonus response reaches only the instance returned here,
        // which bonus also holds until the next call.
        ApiServiceCall.callAccessBonus(strToken,progressId,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it)
                Log.e("Response", it.toString())


            }, {
                val fail= Result_Bonus()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)

                Log.e("Error", fail.toString())
            })
        return result
    }

    // get update logout api call
    fun getUpdateLogout(strToken: String, device_id: String): MutableLiveData<Result_Common> {
        val result = MutableLiveData<Result_Common>()
        common = result
        // device_id is sent with the token in the logout request. Its Result_Common lands in
        // common, which no other method here writes.
        ApiServiceCall.getAccessUpdateLogout(strToken,device_id,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it)
                Log.e("Response", it.toString())
            }, {
                val fail= Result_Common()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return result
    }







}
