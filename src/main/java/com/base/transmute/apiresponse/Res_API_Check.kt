/*
 * Holds three plain string fields, each starting empty, without data-binding support.
 */
package com.base.transmute.apiresponse

class Res_API_Check {
    var ip=""
    var condition=""
    var country_code=""
}
