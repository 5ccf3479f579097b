package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Each call replaces walletUpdate with a new instance and returns it, so observers must attach to
 * the value returned, not to an earlier read of the field.
 */
class AccountDetailsViewModel : BaseViewModel(){

    var walletUpdate = MutableLiveData<Result_Common>()
    fun getUpdateWallet(strToken: String, strWalletName: String, strWalletAddress: String, strEther:String): MutableLiveData<Result_Common> {
        walletUpdate =  MutableLiveData<Result_Common>()
        ApiServiceCall.getUpdateWallet(strToken,strWalletName,strWalletAddress,strEther,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The callback reads the field when the response arrives, so if
                // getUpdateBankDetails reassigns it first, this result is posted to that newer
                // instance.
                walletUpdate.postValue(it)
                Log.e("Response", it.toString())


            }, {
                // Failure is shown only by success holding the string "false"; the error itself is
                // not copied into the result.
                val fail = Result_Common()
                fail.success="false"
                fail.message=fail.message
                walletUpdate.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return walletUpdate
    }

    fun getUpdateBankDetails(strToken: String, strBankName: String, strAccountNumber: String, strBankCode:String,strBankCodeValue:String ): MutableLiveData<Result_Common> {
        // This reassigns the same field getUpdateWallet uses.
        walletUpdate =  MutableLiveData<Result_Common>()
        ApiServiceCall.getUpdateBankDetails(strToken,strBankName,strAccountNumber,strBankCode,strBankCodeValue,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                walletUpdate.postValue(it)
                Log.e("Response", it.toString())


            }, {
                val fail = Result_Common()
                fail.success="false"
                fail.message=fail.message
                walletUpdate.postValue(fail)
                Log.e("Error", fail.toString())
            })
        return walletUpdate
    }


}
