/*
 * Describes one transaction with its id, amount sent, token equivalent, payment type, status and
 * date, all defaulting to empty.
 */
package com.base.transmute.apiresponse

class TransactionHistoryModel {
    var transaction_id: String = ""
    var amount_sent: String = ""
    var equivalent_token: String = ""
    var payment_type: String = ""
    var status: String = ""
    var transaction_date: String = ""
    constructor()
}
