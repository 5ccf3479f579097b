/*
 * Holds token and name as bindable strings, both starting empty.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_Register : BaseObservable() {

    @get:Bindable
    var token = ""

    @get:Bindable
    var name = ""
}
