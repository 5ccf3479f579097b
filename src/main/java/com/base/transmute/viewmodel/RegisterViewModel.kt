/*
 * Registers a user through ApiServiceCall and exposes the outcome as LiveData. getRegisterUser
 * subscribes to the request on a new thread, receives results on the main thread, and posts either
 * the server's Result_Register or a failure built from the error. An HTTP error's JSON body is
 * parsed into Result_Register; an error without a body becomes a Result_Register with success
 * "false" and the error's message.
 */
package com.base.transmute.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Res_Error
import com.base.transmute.apiresponse.Result_Register
import com.base.transmute.extension.onConvertJsonToModel
import com.base.transmute.webservice.ApiServiceCall

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterViewModel : BaseViewModel()
{
    /**
     * Must be set through setContext before it is read; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    fun setContext(mContext: Context) {
        this.mContext = mContext
    }
    /**
     * Reassigned at the start of each getRegisterUser call, so an observer attached to an earlier
     * instance sees no later results.
     */
    var userRegister = MutableLiveData<Result_Register>()
    fun getRegisterUser(
        strName: String,
        strEmail: String,
        strPhoneNo: String,
        strPassword: String,
        strConfirmPassword: String,
        strDeviceId: String,
        strDeviceType: String
    ): MutableLiveData<Result_Register> {
        userRegister = MutableLiveData<Result_Register>()
        ApiServiceCall.getAccessRegister(strName,strEmail,strPhoneNo,strPassword,strConfirmPassword,strDeviceId,strDeviceType, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    userRegister.postValue(result)
                    Log.e("Response", result.toString())
                },
                { error ->
                    var errorResult: Result_Register? = null
                    // Only an HttpException carries a server response; other failures, such as IO
                    // errors, leave response null and take the fallback branch below.
                    var response = (error as? HttpException)?.response()

                    // The server reports registration errors in the error body
                    var error_message: String? = null
                    if (response != null) {
                        var errorBody = response.errorBody()
                        if (errorBody != null) {
                            // string() reads the body to its end, and an OkHttp body can be read
                            // only once.
                            error_message = errorBody.string()
                        }
                    }

                    if (error_message != null)
                        errorResult = error_message.onConvertJsonToModel(Result_Register::class.java)
                    else {
                        // No error body (no network, a timeout): a failure with the error's own
                        // message and no field errors
                        errorResult = Result_Register()
                        errorResult.success = "false"
                        errorResult.message = error.message ?: ""
                        errorResult.error = Res_Error()
                    }

                    // Posted even when a body did not parse, so observers can receive null and
                    // must handle it.
                    userRegister.postValue(errorResult)
                    Log.e("Error", error.toString())
                })
        // The callbacks read the userRegister property when they fire, so a second call before
        // this response arrives sends this response to the newer instance instead.
        return userRegister
    }
}
