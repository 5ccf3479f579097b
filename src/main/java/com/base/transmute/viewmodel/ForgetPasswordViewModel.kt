/*
 * Asks the server to reset the password for an email address and returns the outcome as a LiveData
 * of Result_Common. Each call stores a new LiveData in commonSuccess, runs the request on a new
 * thread and posts either the server's result or a built failure into that field.
 */
package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ForgetPasswordViewModel : BaseViewModel() {

    var commonSuccess = MutableLiveData<Result_Common>();

    fun getForgetPassword(strEmail: String):MutableLiveData<Result_Common>{
        commonSuccess = MutableLiveData<Result_Common>();
        ApiServiceCall.getAccessForgetPassword(strEmail, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                commonSuccess.postValue(it);
                Log.e("Response", it.toString())
            }, {
                val common = Result_Common();
                common.success = "false";
                // Every kind of error gets this fixed text. The throwable itself is neither posted
                // nor logged.
                common.message = "Please check the email address";
                commonSuccess.postValue(common);
                Log.e("Error", common.toString())
            })

        return commonSuccess;
    }

}
