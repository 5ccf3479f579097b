/*
 * Holds a success flag, message and a list of UserList entries.
 */
package com.base.transmute.apiresponse

class Result_UserList {
    var success:String =""
    var message:String =""
   lateinit var data:ArrayList<UserList>
    constructor()
}
