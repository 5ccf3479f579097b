/*
 * Holds an app's version code, version name and package name.
 */
package com.solrenia.api_response

import java.io.Serializable

class AppInformationModel : Serializable
{
    var version_code: Int ?= 0
    var version_name: String ?= null
    var package_name: String ?= null
}
