package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.base.transmute.apiresponse.Result_API
import com.base.transmute.apiresponse.Result_Bouns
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
 * webApiService is lateinit, so calling any method before injection throws
 * UninitializedPropertyAccessException. Each method returns a fresh LiveData that receives one
 * result.
 */
open class BaseViewModel: ViewModel() {@Inject lateinit var webApiService: ApiServiceInterface
  var userInfo = MutableLiveData<Result_UserInfo>()
  var settingInfo = MutableLiveData<Result_Setting>()
    var stripeToken = MutableLiveData<Result_Stripe_Token>()
    var createTransaction = MutableLiveData<Result_Common>()
    var common = MutableLiveData<Result_Common>()
    var progress = MutableLiveData<Result_Progress>()
    var bouns = MutableLiveData<Result_Bouns>()

    // get user info api call
    fun getUserInfo(token: String): MutableLiveData<Result_UserInfo> {
        // A new instance holds no value, so an observer attached to it never receives the previous
        // call's result.
        userInfo =  MutableLiveData<Result_UserInfo>()
        ApiServiceCall.getAccessUserInfo(token,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The field is read when the response arrives, not when the call starts. A second
                // call made before the first completes replaces the field, and both results are
                // then posted to the newer instance.
                userInfo.postValue(it)
                Log.e("Response", it.toString())
            }, {
                // Errors become an empty result whose success is the string "false". Callers must
                // compare that string; the throwable is not kept.
                val fail= Result_UserInfo()
                fail.success="false"
                fail.message=fail.message
                userInfo.postValue(fail)
                Log.e("Error", fail.toString())

            })
        return userInfo
    }

    // get ip address api call
    fun getAccessIPAddress(): MutableLiveData<Result_API> {
        // Unlike the other calls, this is a local that the callbacks capture, so overlapping calls
        // each post into the instance they returned.
        var ipResult: MutableLiveData<Result_API>
        ipResult = MutableLiveData<Result_API>()
        ApiServiceCall.getAccessIPAddress(webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ipResult.postValue(it)
                Log.e("Response", it.toString())
            }, {
                val fail= Result_API()
                fail.success="false"
                fail.message=fail.message
                ipResult.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return ipResult
    }


    // get proceed payment api call
    fun callProceedPayment(strToken: String, strAmount: String,strStripeToken:String ): MutableLiveData<Result_Stripe_Token> {
        // Replacing the field means an observer still attached to an earlier payment result gets
        // no further values.
        stripeToken =  MutableLiveData<Result_Stripe_Token>()
        ApiServiceCall.callProceedPayment(strToken,strAmount,strStripeToken,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({


                stripeToken.postValue(it)
                Log.e("Response", it.toString())


            }, {
                val fail= Result_Stripe_Token()
                fail.success="false"
                fail.message=fail.message
                stripeToken.postValue(fail)

                Log.e("Error", fail.toString())
            })
        return stripeToken
    }


    // get create transaction api call
    fun getCreateTransaction(strToken: String, strAmount: String,strCoin:String,sirTransactionId:String,strCashType:String,strFlatCurrency:String,strCryptoCurrency:String,strPayMode:String ): MutableLiveData<Result_Common> {
        // createTransaction is used only here, so only repeated transaction calls replace it.
        createTransaction =  MutableLiveData<Result_Common>()
        ApiServiceCall.getCreateTransaction(strToken,strAmount,strCoin,sirTransactionId,strCashType,strFlatCurrency,strCryptoCurrency,strPayMode,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                createTransaction.postValue(it)
                Log.e("Response", it.toString())

            }, {
                val fail= Result_Common()
                fail.success="false"
                fail.message=fail.message
                createTransaction.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return createTransaction
    }

    // get setting api call
    fun getAccessSetting(token: String): MutableLiveData<Result_Setting> {
        settingInfo =  MutableLiveData<Result_Setting>()
        ApiServiceCall.getAccessSetting(token,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.e("Response", it.toString())
                settingInfo.postValue(it)

            }, {
                val fail= Result_Setting()
                fail.success="false"
                fail.message=fail.message
                settingInfo.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return settingInfo
    }

    // get update progress api call
    fun getUpdateProgress(strToken: String): MutableLiveData<Result_Progress> {
        // progress is replaced on every call; an older instance handed to a caller stops receiving
        // values.
        progress =  MutableLiveData<Result_Progress>()
        ApiServiceCall.getUpdateProgress(strToken,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                progress.postValue(it)
                Log.e("Response", it.toString())
            }, {
                val fail= Result_Progress()
                fail.success="false"
                fail.message=fail.message
                progress.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return progress
    }

    // get bouns api call
    fun callAccessBounce(strToken: String,progressId:String ): MutableLiveData<Result_Bouns> {
        // The progressId is passed through unchanged with the token.
        bouns =  MutableLiveData<Result_Bouns>()
        ApiServiceCall.callAccessBounce(strToken,progressId,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bouns.postValue(it)
                Log.e("Response", it.toString())


            }, {
                val fail= Result_Bouns()
                fail.success="false"
                fail.message=fail.message
                bouns.postValue(fail)

                Log.e("Error", fail.toString())
            })
        return bouns
    }

    // get update logout api call
    fun getUpdateLogout(strToken: String, device_id: String): MutableLiveData<Result_Common> {
        // common is shared only by logout, so the same reassignment rule applies.
        common =  MutableLiveData<Result_Common>()
        ApiServiceCall.getAccessUpdateLogout(strToken,device_id,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                common.postValue(it)
                Log.e("Response", it.toString())
            }, {
                val fail= Result_Common()
                fail.success="false"
                fail.message=fail.message
                common.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return common
    }







}
