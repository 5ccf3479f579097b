/*
 * Register response; error and user are lateinit, so reading one that was never set throws.
 */
package com.base.transmute.apiresponse

class Result_Register {

    var success = ""

    var message = ""

    lateinit var error: Res_Error

    lateinit var user: Res_Register
}
