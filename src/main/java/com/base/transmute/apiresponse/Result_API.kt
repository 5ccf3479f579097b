/*
 * Response wrapper whose data defaults to a fresh Res_API_Check, never null.
 */
package com.base.transmute.apiresponse

class Result_API {

    var success = ""

    var message = ""

    var data = Res_API_Check()
}
