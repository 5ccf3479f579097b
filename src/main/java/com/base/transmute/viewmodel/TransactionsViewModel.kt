package com.base.transmute.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.Result_Transactions
import com.base.transmute.webservice.ApiServiceCall

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TransactionsViewModel : BaseViewModel()
{
    var transList = MutableLiveData<Result_Transactions>()
    fun getTransactionList(
        strToken: String,
        strCurrentPage: String,
        strPageSize: String,
        strPayMode: String,
        strSort: String,
        strTransactionStatus: String
    ): MutableLiveData<Result_Transactions> {
        // Replaced on every call, and each call's callback posts to its own instance, so a response
        // for an earlier page cannot reach observers of this one.
        val pageResult = MutableLiveData<Result_Transactions>()
        transList = pageResult
        ApiServiceCall.getAccessTransaction(strToken, strCurrentPage, strPageSize, strPayMode, strSort, strTransactionStatus,webApiService)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    pageResult.postValue(result)
                    Log.e("Response", result.toString())
                },
                { error ->
                    // A failure is posted as success "false", so the list stops waiting for it.
                    val fail = Result_Transactions()
                    fail.success = "false"
                    pageResult.postValue(fail)
                    Log.e("Error", error.toString())
                })
        return pageResult
    }
}
