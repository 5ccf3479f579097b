/*
 * Holds one bonus record as string fields that each start empty; @get:Bindable marks every getter
 * so data-binding layouts can read them.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_Bonus : BaseObservable() {

    @get:Bindable
    var id= ""

    @get:Bindable
    var title=""

    @get:Bindable
    var progress_bar_id=""

    @get:Bindable
    var below=""

    @get:Bindable
    var above=""

    @get:Bindable
    var percentage=""

    @get:Bindable
    var status=""

    @get:Bindable
    var is_deleted=""

}
