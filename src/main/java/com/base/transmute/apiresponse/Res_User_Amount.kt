/*
 * Token details nested in Res_UserInfo.amount; every string is empty by default except balance,
 * which starts at "0".
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_User_Amount : BaseObservable() {

    @Bindable
    var tokenName = ""

    @Bindable
    var tokenOwner = ""

    @Bindable
    var totalSupply = ""

    @Bindable
    var balance = "0"

    @Bindable
    var decimals = ""

    @Bindable
    var symbol = ""
}
