/*
 * Sends a wallet update or a bank-details update through ApiServiceCall, using the webApiService
 * injected into BaseViewModel. Each call builds a new LiveData and stores it in walletUpdate. It
 * then subscribes with the request on a new thread and the callbacks on the main thread, and
 * returns that instance. Both methods share walletUpdate, so the field points to whichever call
 * ran last.
 */
package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AccountDetailsViewModel : BaseViewModel(){

    /**
     * Both update methods replace this field on every call, so an observer attached to an earlier
     * instance sees no later results.
     */
    var walletUpdate = MutableLiveData<Result_Common>()
    fun getUpdateWallet(strToken: String, strWalletName: String, strWalletAddress: String, strEther:String): MutableLiveData<Result_Common> {
        val result = MutableLiveData<Result_Common>()
        walletUpdate = result
        ApiServiceCall.getUpdateWallet(strToken,strWalletName,strWalletAddress,strEther,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The callback posts to this call's own instance, so a later getUpdateBankDetails
                // that reassigns the field does not receive this result.
                result.postValue(it)
                Log.e("Response", it.toString())


            }, {
                // Failure is shown by success holding the string "false", with the error's message.
                val fail = Result_Common()
                fail.success="false"
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return result
    }

    /**
     * Follows the same flow as getUpdateWallet but sends the bank fields, and marks failure with
     * the same "false" string.
     */
    fun getUpdateBankDetails(strToken: String, strBankName: String, strAccountNumber: String, strBankCode:String,strBankCodeValue:String ): MutableLiveData<Result_Common> {
        val result = MutableLiveData<Result_Common>()
        walletUpdate = result
        ApiServiceCall.getUpdateBankDetails(strToken,strBankName,strAccountNumber,strBankCode,strBankCodeValue,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it)
                Log.e("Response", it.toString())


            }, {
                val fail = Result_Common()
                fail.success="false"
                // A throwable with no message gives an empty string here, not null.
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return result
    }


}
