/*
 * Sends a device id and FCM token to the server and returns the response as a LiveData of
 * Result_Common. The method replaces common with a new LiveData before subscribing, and the
 * request runs on a new thread. The server's result, or a built failure, is then posted into
 * common.
 */
package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HomeViewModel : BaseViewModel() {

    fun getUpdateFCMToken(strToken: String, strDeviceId: String, strFCMToken: String):MutableLiveData<Result_Common>{
        common = MutableLiveData<Result_Common>();
        ApiServiceCall.getUpdateFCMToken(strToken, strDeviceId, strFCMToken, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                common.postValue(it);
                Log.e("Response", it.toString())
            }, {
                val result = Result_Common();
                // This failure path sets success to "error", not "false", so observers must check
                // for this value.
                result.success = "error";
                result.message = it.message ?: "";
                common.postValue(result);
                Log.e("Error", result.toString())
            })

        return common;
    }


}
