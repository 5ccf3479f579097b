/*
 * Holds a success flag, message, token and the user's info.
 */
package com.base.transmute.apiresponse

class Result_UserInfo {
    var success:String =""
    var message:String =""
    var token:String =""
    lateinit var user: Res_UserInfo
    constructor()
}
