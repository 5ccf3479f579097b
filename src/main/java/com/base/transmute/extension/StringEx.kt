/*
 * Provides helpers that parse JSON and number strings into values and format doubles for display.
 * Every helper except the two-digit formatter catches failures and falls back to null, zero, "0"
 * or the unchanged input.
 */
package com.base.transmute.extension

import com.google.gson.Gson
import java.lang.reflect.Type
import java.text.DecimalFormat

/**
 * Parses this JSON with Gson into the given Type, and any exception yields null. The Type argument
 * drives parsing; T only fixes the declared result type.
 */
inline fun <reified T> String.onConvertJsonToModel(type: Type): T? {
    return try {
        Gson().fromJson(this, type)
    } catch (e: Exception) {
        null
    }
}

fun String.getWalletAddress(): String {
    var strAddressValue = this
    try {
        // Returns the text after the first colon, so "abc:xyz" gives "xyz". A string with no
        // colon, or with a colon only at index 0, comes back whole.
        if (this.indexOf(":") > 0) {
            strAddressValue = this.substring(
                this.indexOf(":") + 1,
                this.length
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return strAddressValue
}

fun String.convertToInteger(): Int {
    var intValueInteger = 0
    try {
        // Leading and trailing characters up to space are trimmed. Blank text gives 0, and
        // unparsable text prints the error and also gives 0, so " 42 " gives 42 and "4.2" gives 0.
        if (this.trim { it <= ' ' } != "") {
            intValueInteger = this.trim { it <= ' ' }.toInt()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return intValueInteger
}

fun String.convertToDouble(): Double {
    var intValueDouble = 0.0
    try {
        // Uses the same trimming and fallback as convertToInteger, so " 3.5" gives 3.5.
        if (this.trim { it <= ' ' } != "") {
            intValueDouble = this.trim { it <= ' ' }.toDouble()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return intValueDouble
}

fun String.convertToLong(): Long {
    var intValueLong = 0L
    try {
        if (this.trim { it <= ' ' } != "") {
            intValueLong = this.trim { it <= ' ' }.toLong()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return intValueLong
}

/**
 * Parses the value argument, not the receiver, using the same trimming. A null, blank or
 * unparsable value gives 0F.
 */
fun String.convertToFloat(value: String?): Float {
    var intValueFloat = 0F
    try {
        if (value != null && value.trim { it <= ' ' } != "") {
            intValueFloat = value.trim { it <= ' ' }.toFloat()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return intValueFloat
}


fun Double.formatDoubleValue(): String {
    var strAmount = "0"
    try {
        // Groups thousands and keeps up to eleven fraction digits with no trailing zeros, so
        // 1234.5 gives "1,234.5" where the locale groups with commas.
        val formatter = DecimalFormat("#,##0.###########")
        strAmount = formatter.format(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return strAmount
}

fun Double.formatDoubleValueWithTwoDigits(): String {
    // Always shows two decimals in the default locale, so 1.5 gives "1.50" or "1,50".
    return String.format("%.2f", this)
}

fun String.formatAmountValue(): String {
    try {
        // The literal text "null" returns "0", and unparsable text also ends as "0" through
        // convertToDouble. Otherwise one fraction digit is kept under half-even rounding, so
        // "12.46" gives "12.5".
        if (this != "null") {
            val formatter = DecimalFormat("0.#")
            return formatter.format(this.convertToDouble())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return "0"
}
