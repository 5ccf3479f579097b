package com.base.transmute.extension

import com.base.transmute.utils.Vars
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads a server time (Vars.DatePattern6, UTC) and writes it in the device's time zone with
 * outputPattern; text that does not parse gives defaultValue.
 */
fun formatUTCDateTimeToLocal(dateTime: String, outputPattern: String, defaultValue: String): String {
    return try {
        val input = SimpleDateFormat(Vars.DatePattern6, Locale.ENGLISH)
        input.timeZone = TimeZone.getTimeZone("UTC")
        val output = SimpleDateFormat(outputPattern, Locale.getDefault())
        output.timeZone = TimeZone.getDefault()
        output.format(input.parse(dateTime)!!)
    } catch (e: Exception) {
        defaultValue
    }
}
