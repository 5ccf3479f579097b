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
     * here.
     */
    var notificationList = MutableLiveData<Result_Notifications>();

    fun getNotificationList(strToken: String, strCurrentPage: String,
                 strPageSize: String):MutableLiveData<Result_Notifications>{
        notificationList = MutableLiveData<Result_Notifications>();
        ApiServiceCall.getAccessNotifications(strToken, strCurrentPage, strPageSize, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notificationList.postValue(it);
                Log.e("Response", it.toString())
            }, {
                // On failure nothing is posted, so the returned LiveData keeps no value.
                Log.e("Error", it.toString())
            })

        return notificationList;
    }

    /**
     * Returns Result_Notifications, the same type as the list call.
     */
    fun getUpdateNotification(strToken: String,  id: String):MutableLiveData<Result_Notifications>{
        notificationList = MutableLiveData<Result_Notifications>();
        ApiServiceCall.getUpdateNotification(strToken, id, webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notificationList.postValue(it);
                Log.e("Response", it.toString())
            }, {
                Log.e("Error", it.toString())
            })
        return notificationList;
    }

}
