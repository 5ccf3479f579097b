/*
 * Changes a user's password and account details on the server and returns each result as a
 * LiveData. Both methods keep one order: replace the matching field with a new LiveData, subscribe
 * the ApiServiceCall request on a new thread, observe on the main thread, then post either the
 * server's result or a built failure with success "false". Each field holds only the instance from
 * the latest call, so observers should use the value each call returns.
 */
package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Res_Error_Update_Account
import com.base.transmute.apiresponse.Result_Update_Account
import com.base.transmute.apiresponse.Result_Update_Password
import com.base.transmute.apiresponse.UserList
import com.base.transmute.webservice.ApiServiceCall

import java.util.ArrayList

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProfileViewModel : BaseViewModel() {

    var userList = MutableLiveData<ArrayList<UserList>>();
    var updatePassword = MutableLiveData<Result_Update_Password>();
    var updateAccount = MutableLiveData<Result_Update_Account>();

    fun getUpdatePassword(strToken: String, strOldPassword: String,
                       strNewPassword: String, strConfirmPassword: String):MutableLiveData<Result_Update_Password>{
        // The callbacks read updatePassword when they run, so they post to this call's instance
        // only if no later call has replaced the field in the meantime.
        updatePassword = MutableLiveData<Result_Update_Password>();
        ApiServiceCall.getUpdatePassword(strToken, strOldPassword, strNewPassword,
            strConfirmPassword, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updatePassword.postValue(it);
                Log.e("Response", it.toString())
            }, {
                // A failure is posted as success "false" with the error's message.
                val fail = Result_Update_Password()
                fail.success = "false"
                // If the error is a Retrofit HttpException, this is its status text, not the
                // server's error body. Unlike in LoginViewModel, that body is never parsed here.
                fail.message = it.message ?: ""
                updatePassword.postValue(fail)
                Log.e("Error", it.toString())
            })
        return updatePassword;
    }

    fun getUpdateAccount(strToken: String, strName: String,
                          strEmail: String, strPhoneNo: String):MutableLiveData<Result_Update_Account>{
        // Same pattern as getUpdatePassword: a new instance per call, a failure posted with its message.
        updateAccount = MutableLiveData<Result_Update_Account>();
        ApiServiceCall.getUpdateAccount(strToken, strName, strEmail, strPhoneNo, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateAccount.postValue(it);
                Log.e("Response", it.toString())
            }, {
                val fail = Result_Update_Account()
                fail.success = "false"
                fail.message = it.message ?: ""
                // An empty Res_Error_Update_Account is attached, so observers of this failure find
                // error non-null.
                fail.error = Res_Error_Update_Account()
                updateAccount.postValue(fail)
                Log.e("Error", it.toString())
            })
        return updateAccount;
    }

}
