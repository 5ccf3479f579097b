/*
 * Observable holder whose success and message getters are marked bindable for layouts.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Result_Update_Password:BaseObservable() {
    @get:Bindable
    var success:String=""
    @get:Bindable
    var message:String=""
}
