/*
 * Settings response; settings is lateinit and throws UninitializedPropertyAccessException if read
 * before assignment.
 */
package com.base.transmute.apiresponse

class Result_Setting {

    var success = ""

    var message = ""

    lateinit var settings: Res_Setting
}
