/*
 * Holds a reply's success flag, message and transaction id as strings.
 */
package com.base.transmute.apiresponse

class Result_Stripe_Token {
    var success:String =""
    var message:String =""
    var transaction_id:String =""
    constructor()
}
