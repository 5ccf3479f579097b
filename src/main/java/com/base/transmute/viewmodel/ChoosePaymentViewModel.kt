/*
 * Payment-choice screen model whose single request, getUpdateWallet, sends a wallet update through
 * the inherited service and returns a LiveData for its result.
 */
package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChoosePaymentViewModel : BaseViewModel(){

    var walletUpdate = MutableLiveData<Result_Common>()
    fun getUpdateWallet(strToken: String, strWalletName: String, strWalletAddress: String, strEther:String): MutableLiveData<Result_Common> {
        walletUpdate =  MutableLiveData<Result_Common>()
        ApiServiceCall.getUpdateWallet(strToken,strWalletName,strWalletAddress,strEther,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The callbacks read walletUpdate when they fire, not when the call starts. If
                // getUpdateWallet runs again before then, this result goes to the newer instance.
                walletUpdate.postValue(it)
                Log.e("Response", it.toString())


            }, {

                // A failure is posted as success "false" with the error's message.
                val fail = Result_Common()
                fail.success = "false"
                fail.message = it.message ?: ""
                walletUpdate.postValue(fail)
                // This logs the throwable itself, not the posted fail object.
                Log.e("Error", it.toString())
            })
        return walletUpdate
    }

}
