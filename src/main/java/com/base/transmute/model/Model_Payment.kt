/*
 * Holds one payment entry as mutable fields, defaulting to zero or empty strings.
 */
package com.base.transmute.model

/**
 * Payment Model Class
 */
class Model_Payment {
    var image: Int = 0
    var value: String = ""
    var symbol: String = ""
    var amount: String = ""
    var type: String = ""
}
