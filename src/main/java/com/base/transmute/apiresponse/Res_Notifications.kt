/*
 * Holds seven string fields that each start empty; even user_read, is_read and the date fields are
 * plain strings, not numbers or dates.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_Notifications: BaseObservable() {
    @get:Bindable
    var id=""
    @get:Bindable
    var title=""
    @get:Bindable
    var description=""
    @get:Bindable
    var user_read=""
    @get:Bindable
    var is_read=""
    @get:Bindable
    var created_at=""
    @get:Bindable
    var updated_at=""
}
