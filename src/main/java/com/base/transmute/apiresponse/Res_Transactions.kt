/*
 * Holds one transaction record as mutable string properties, each defaulting to an empty string so
 * none is ever null. Every property is @Bindable, so data binding generates a BR id for it, and
 * the class is Serializable so a whole instance can be written out.
 */
package com.base.transmute.apiresponse

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import java.io.Serializable

/**
 * BaseObservable is not Serializable, so its state is skipped when an instance is written, and its
 * no-arg constructor runs again when the instance is read back.
 */
class Res_Transactions : BaseObservable(), Serializable {

    @Bindable
    var id = ""

    @Bindable
    var user_id = ""

    @Bindable
    var reference_id = ""

    @Bindable
    var progress_id = ""

    @Bindable
    var amount = ""

    @Bindable
    var coins = ""

    @Bindable
    var bonus_coin = ""

    @Bindable
    var txn_id = ""

    @Bindable
    var trans_token = ""

    @Bindable
    var payer_id = ""

    @Bindable
    var description = ""

    @Bindable
    var screenshot = ""

    @Bindable
    var ether = ""

    @Bindable
    var wallet_address = ""

    @Bindable
    var wallet_name = ""

    @Bindable
    var new_transaction_id = ""

    @Bindable
    var status = ""

    @Bindable
    var date = ""

    @Bindable
    var created_at = ""

    @Bindable
    var updated_at = ""

    @Bindable
    var cash_type = ""

    @Bindable
    var currency = ""

    @Bindable
    var others = ""

    @Bindable
    var pay_mode = ""

    @Bindable
    var wallet_type = ""

    @Bindable
    var txhash = ""

    @Bindable
    var pay_type = ""

    @Bindable
    var pay_status = ""

    @Bindable
    var token_sent_status = ""
}
