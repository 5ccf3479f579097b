/*
 * Bonus response; getbonusdetails starts empty, so it can be iterated before assignment.
 */
package com.base.transmute.apiresponse

class Result_Bonus {

    var success = ""
    var message = ""
    var getbonusdetails = ArrayList<Res_Bonus>()
}
