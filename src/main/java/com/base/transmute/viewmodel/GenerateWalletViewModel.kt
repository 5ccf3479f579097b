/*
 * Declares only a public LiveData holding an ArrayList of UserList, with no methods.
 */
package com.base.transmute.viewmodel

import androidx.lifecycle.MutableLiveData

import com.base.transmute.apiresponse.UserList

import java.util.ArrayList

class GenerateWalletViewModel : BaseViewModel() {

    var userList = MutableLiveData<ArrayList<UserList>>();

}
