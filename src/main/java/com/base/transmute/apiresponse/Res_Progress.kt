/*
 * Holds one progress record as bindable string fields, each starting empty.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_Progress : BaseObservable() {

    @get:Bindable
    var id = ""

    @get:Bindable
    var title = ""

    @get:Bindable
    var hint = ""

    /**
     * Like every field here, is_completed is a string, so any check on it compares text, not a
     * boolean.
     */
    @get:Bindable
    var is_completed = ""

    @get:Bindable
    var created_at = ""

    @get:Bindable
    var updated_at = ""

    @get:Bindable
    var status = ""

    @get:Bindable
    var progress_bar_date = ""

    @get:Bindable
    var progress_bar_end_date = ""

    @get:Bindable
    var coin_price = ""

    @get:Bindable
    var notify_before = ""

    /**
     * seconds is also a string and must be converted before any arithmetic.
     */
    @get:Bindable
    var seconds = ""

    @get:Bindable
    var buynow = ""
}
