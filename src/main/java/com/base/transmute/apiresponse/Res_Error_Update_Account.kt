package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * Per-field error messages of an account update; a field the server leaves out holds one empty
 * message.
 */
class Res_Error_Update_Account : BaseObservable() {

    @get:Bindable
    var email: List<String>? = listOf("")

    @get:Bindable
    var phone: List<String>? = listOf("")
}
