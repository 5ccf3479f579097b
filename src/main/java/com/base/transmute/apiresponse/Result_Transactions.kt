/*
 * Carries a success flag, amount, paging data and transaction list.
 */
package com.base.transmute.apiresponse

class Result_Transactions {
    var success:String =""
    var amount:String =""

    /**
     * Reading either lateinit field before it is assigned throws.
     */
    lateinit var data: Res_Pagination_Data
    lateinit var transactions: ArrayList<Res_Transactions>

    constructor()
}
