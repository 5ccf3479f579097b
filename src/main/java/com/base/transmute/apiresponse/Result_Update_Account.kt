/*
 * Observable update result: success and message are bindable, and error has no default.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Result_Update_Account :BaseObservable() {

    lateinit var error: Res_Error_Update_Account
    @get:Bindable
    var success:String=""
    @get:Bindable
    var message:String=""
}
