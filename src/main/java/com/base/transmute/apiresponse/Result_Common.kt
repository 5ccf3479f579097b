/*
 * Bare response holding only success and message strings, both empty by default.
 */
package com.base.transmute.apiresponse

class Result_Common {

    var success = ""
    var message = ""
}
