/*
 * Sends two kinds of payment request, a wallet update and a transaction with a screenshot upload,
 * and returns each result as a LiveData of Result_Common. Each method replaces its LiveData field
 * with a new instance, subscribes the ApiServiceCall request on a new thread and returns that
 * field. On success the server's result is posted. On failure a built result is posted with
 * success "false" and the error's message.
 */
package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.webservice.ApiServiceCall

import okhttp3.MultipartBody

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OtherPaymentViewModel : BaseViewModel() {

    var walletUpdate = MutableLiveData<Result_Common>();

    fun getUpdateWallet(strToken: String,strWalletName: String,
                 strWalletAddress: String, strEther: String):MutableLiveData<Result_Common>{
        // The field is replaced before subscribing, so an observer of an earlier instance gets
        // nothing from this call. The callbacks read the field when they run, not when they are
        // created.
        walletUpdate = MutableLiveData<Result_Common>();
        ApiServiceCall.getUpdateWallet(strToken, strWalletName, strWalletAddress, strEther, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                walletUpdate.postValue(it);
                Log.e("Response", it.toString())
            }, {
                // A failure is posted as success "false" with the error's message.
                val fail = Result_Common()
                fail.success = "false"
                fail.message = it.message ?: ""
                walletUpdate.postValue(fail)
                Log.e("Error", it.toString())
            })

        return walletUpdate;
    }

    /**
     * Uploads the screenshot as a multipart part along with the transaction fields. Results go to
     * common, not walletUpdate, so a caller must observe the LiveData this method returns.
     */
    fun getOtherCreateTransaction(strToken: String, screenshot: MultipartBody.Part, amount: String,
                        coins: String, txn_id: String, cash_type: String, fiat_currency: String,
                        crypto_currency: String, additional_info: String, paymode: String):MutableLiveData<Result_Common>{
        common = MutableLiveData<Result_Common>();
        ApiServiceCall.getOtherCreateTransaction(strToken, screenshot, amount, coins, txn_id, cash_type, fiat_currency,
            crypto_currency, additional_info, paymode, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                common.postValue(it);
                Log.e("Response", it.toString())
            }, {
                val fail = Result_Common()
                fail.success = "false"
                fail.message = it.message ?: ""
                common.postValue(fail)
                Log.e("Error", it.toString())
            })

        return common;
    }

}
