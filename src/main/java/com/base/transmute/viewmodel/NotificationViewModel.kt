package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Notifications
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NotificationViewModel : BaseViewModel() {

    /**
     * Shared by both methods. Each call replaces it, so only the latest call's instance is held
     * here; each call's callbacks post to the instance that call returned.
     */
    var notificationList = MutableLiveData<Result_Notifications>();

    fun getNotificationList(strToken: String, strCurrentPage: String,
                 strPageSize: String):MutableLiveData<Result_Notifications>{
        val result = MutableLiveData<Result_Notifications>();
        notificationList = result;
        ApiServiceCall.getAccessNotifications(strToken, strCurrentPage, strPageSize, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it);
                Log.e("Response", it.toString())
            }, {
                // A failure is posted as a result whose success is "false", with the error's message.
                val fail = Result_Notifications()
                fail.success = "false"
                fail.message = it.message ?: ""
                result.postValue(fail)
                Log.e("Error", it.toString())
            })

        return result;
    }

    /**
     * Returns Result_Notifications, the same type as the list call.
     */
    fun getUpdateNotification(strToken: String,  id: String):MutableLiveData<Result_Notifications>{
        val result = MutableLiveData<Result_Notifications>();
        notificationList = result;
        ApiServiceCall.getUpdateNotification(strToken, id, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it);
                Log.e("Response", it.toString())
            }, {
                Log.e("Error", it.toString())
            })
        return result;
    }

}
