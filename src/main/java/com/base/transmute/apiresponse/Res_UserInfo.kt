/*
 * Holds a user's profile, verification and bank fields for data binding. All of them are non-null
 * strings that default to empty, except amount, which nests a Res_User_Amount. Unlike
 * Res_Transactions, this class is not Serializable.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Res_UserInfo : BaseObservable() {

    @Bindable
    var id = ""

    @Bindable
    var name = ""

    /**
     * Starts as a fresh Res_User_Amount, so amount.balance reads "0" before any assignment rather
     * than failing on null.
     */
    @Bindable
    var amount = Res_User_Amount()

    @Bindable
    var phone = ""

    @Bindable
    var email = ""

    @Bindable
    var is_accept_cookie = ""

    @Bindable
    var ether = ""

    @Bindable
    var country = ""

    @Bindable
    var wallet_address = ""

    @Bindable
    var wallet_name = ""

    @Bindable
    var created_at = ""

    @Bindable
    var updated_at = ""

    @Bindable
    var verified = ""

    @Bindable
    var kyc_verified = ""

    @Bindable
    var verification_token = ""

    @Bindable
    var id_proof = ""

    @Bindable
    var address_proof = ""

    @Bindable
    var photo_proof = ""

    @Bindable
    var profile_picture = ""

    @Bindable
    var referral_code = ""

    @Bindable
    var referred_by = ""

    @Bindable
    var is_token = ""

    @Bindable
    var bankname = ""

    @Bindable
    var account_number = ""

    @Bindable
    var bank_code = ""

    @Bindable
    var bankcodevalue = ""
}
