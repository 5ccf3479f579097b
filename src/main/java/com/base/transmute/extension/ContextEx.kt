/*
 * Collects Context helpers that read the device ID and this app's package version, show a message
 * dialog with one button, hide the soft keyboard and switch the app locale. Each helper stands
 * alone and they share no state. Three of them catch exceptions, so a failure there gives an empty
 * model or no visible effect instead of a crash.
 */
package com.base.transmute.extension

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.solrenia.api_response.AppInformationModel
import java.util.Locale

/**
 * Returns the ANDROID_ID secure setting read through the given Context's content resolver.
 */
fun getDeviceId(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Reads this Context's own package info with no flags into a new AppInformationModel. If the
 * package is not found, the error is printed and the model comes back as newly constructed, with
 * none of its fields set here.
 */
fun Context.getApplicationInfo(context: Context): AppInformationModel {
    val model = AppInformationModel()
    try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        model.version_name = packageInfo.versionName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the long version code is read, and toInt keeps its low 32 bits, which is
            // the same value the older versionCode field reports.
            model.version_code = packageInfo.longVersionCode.toInt()
        } else {
            // Below API 28 only the deprecated int field is available.
            @Suppress("DEPRECATION")
            model.version_code = packageInfo.versionCode
        }
        model.package_name = packageInfo.packageName
    } catch (ee: PackageManager.NameNotFoundException) {
        ee.printStackTrace()
    }
    return model
}

/**
 * Builds and shows a dialog with a message and no title, whose single OK button dismisses it. Any
 * exception while building or showing the dialog is discarded without a trace.
 */
fun Context.showAlertWithOutTitle(Message: String) {
    try {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(Message)
        builder.setPositiveButton("OK") { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    } catch (ex: java.lang.Exception) {
    }
}

/**
 * Hides the keyboard in two steps: it sets the window's soft input mode to always hidden, then
 * asks the input method manager to hide input for the focused view's window. The receiver must be
 * an Activity; any other Context fails the cast, and the exception is only printed.
 */
fun Context.hideKeyboard() {
    try {
        (this as Activity).window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        // Both the focused view and its window token are checked because hideSoftInputFromWindow
        // needs a token.
        if (this.currentFocus != null && this.currentFocus!!.windowToken != null) {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        }
    } catch (ee: Exception) {
        ee.printStackTrace()
    }
}

@Suppress("DEPRECATION")
fun Context.updateLanguage(language: String) {
    var tempLanguage = language
    // An empty language code falls back to "en".
    if (tempLanguage == "") {
        tempLanguage = "en"
    }

    val locale = Locale(tempLanguage)
    Locale.setDefault(locale)

    // A fresh Configuration is filled in, so the update carries only the new locale.
    val config = Configuration()
    config.locale = locale

    val resources = this.resources
    resources.updateConfiguration(config, resources.displayMetrics)
}
