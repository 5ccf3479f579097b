/*
 * Observable name and degree pair with getters exposed to data binding.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class UserList :BaseObservable(){
    @get:Bindable
    var name:String=""
    @get:Bindable
    var degree:String=""
}
