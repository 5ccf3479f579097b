/*
 * Notifications response; data and notifications are lateinit and throw if read before assignment.
 */
package com.base.transmute.apiresponse

class Result_Notifications {

    var success = ""

    var message = ""

    lateinit var data: Res_Pagination_Data

    lateinit var notifications: ArrayList<Res_Notifications>
}
