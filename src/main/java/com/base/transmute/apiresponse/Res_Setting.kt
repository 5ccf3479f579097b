/*
 * Holds a settings record of bindable string fields; all start empty except online_payment and
 * offline_payment, which start as "0".
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_Setting : BaseObservable() {

    @get:Bindable
    var email = ""

    @get:Bindable
    var ether = ""

    @get:Bindable
    var bitcoin = ""

    @get:Bindable
    var site_title = ""

    @get:Bindable
    var site_logo = ""

    @get:Bindable
    var account_name = ""

    @get:Bindable
    var account_number = ""

    @get:Bindable
    var account_ifsc = ""

    @get:Bindable
    var kyc_verified = ""

    @get:Bindable
    var selling_coin_name = ""

    @get:Bindable
    var coin_value = ""

    @get:Bindable
    var date_to_be_launched = ""

    @get:Bindable
    var contract_network = ""

    @get:Bindable
    var white_paper = ""

    @get:Bindable
    var total_supply = ""

    @get:Bindable
    var google2fa_secret = ""

    @get:Bindable
    var google2fa_on = ""

    /**
     * ethRate and btcRate, like coin_value, are strings and must be parsed before any arithmetic.
     */
    @get:Bindable
    var ethRate = ""

    @get:Bindable
    var btcRate = ""

    @get:Bindable
    var stripe_key = ""

    @get:Bindable
    var stripe_pk_key = ""

    /**
     * Starts as "0" rather than empty, so an unset value reads as a zero flag instead of an empty
     * string.
     */
    @get:Bindable
    var online_payment = "0"

    @get:Bindable
    var offline_payment = "0"

}
