package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_UserInfo
import com.base.transmute.extension.onConvertJsonToModel
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import retrofit2.HttpException

class LoginViewModel : BaseViewModel() {

    fun getLogin(strEmail: String, strPassword: String,
                 strDeviceId: String, strDeviceType: String):MutableLiveData<Result_UserInfo>{
        // A new instance per call, so an older login result is not replayed to observers of this
        // one.
        userInfo = MutableLiveData<Result_UserInfo>();
        ApiServiceCall.getAccessLogin(strEmail, strPassword, strDeviceId, strDeviceType, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userInfo.postValue(it);
                Log.e("Response", it.toString())
            }, {
                // Parse the server's error body into the result model, if there is one
                val response = (it as? HttpException)?.response();
                var result: Result_UserInfo? = null;
                // An OkHttp error body can be read only once, so it is read into json a single
                // time.
                var json: String? = response?.errorBody()?.string();
                if(json!=null){
                    result = json.onConvertJsonToModel<Result_UserInfo>(Result_UserInfo::class.java);
                } else {
                    // No error body (no network, a timeout): a failure with the error's own message
                    result = Result_UserInfo()
                    result.success = "false"
                    result.message = it.message ?: ""
                }
                // Null only when a body does not parse, so observers must still handle null.
                userInfo.postValue(result);
                Log.e("Error", it.toString())
            })

        return userInfo;
    }

}
