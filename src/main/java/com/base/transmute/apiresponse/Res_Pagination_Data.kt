/*
 * Holds pagesize and currentpage as bindable strings, so arithmetic needs parsing first.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_Pagination_Data  : BaseObservable() {
    @get:Bindable
    var pagesize=""
    @get:Bindable
    var currentpage=""
}
