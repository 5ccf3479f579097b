/*
 * Holds one string per form field (email, name, passwords, phone), each starting empty, with
 * getters marked bindable for layouts.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_Error : BaseObservable() {

    @get:Bindable
    var email = ""

    @get:Bindable
    var name = ""

    @get:Bindable
    var password = ""

    @get:Bindable
    var c_password = ""

    @get:Bindable
    var phone = ""
}
