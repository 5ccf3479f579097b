package com.base.transmute.utils

import android.view.View
import com.base.transmute.apiresponse.Res_Setting
import com.base.transmute.apiresponse.Res_UserInfo

/**
 * Vars object has following global variables
 *<ul>
 * <li>[customProgressView]</li>
 * <li>[App_Start]</li>
 * <li>[mainURL]</li>
 * <li>[imageBaseURL]</li>
 * <li>[apiBaseURL]</li>
 * <li>[apiIP]</li>
 * <li>[stripePublishableKey]</li>
 * <li>[staUserInfo]</li>
 * <li>[staSettingInfo]</li>
 * <li>[transTrackLink]</li>
 * <li>DatePattern1</li>
 * <li>DatePattern2</li>
 * <li>DatePattern3</li>
 * <li>DatePattern4</li>
 * <li>DatePattern5</li>
 * <li>DatePattern6</li>
 * <li>DatePattern7</li>
 * <li>DatePattern8</li>
 * <li>DatePattern9</li>
 * <li>NOTIFY_TRANSACTION</li>
 * <li>NOTIFY_NOTIFICATION</li>
 *</ul>
 *<p>This is an object for all Variables to Save and receive</p>
 */
object Vars {

    lateinit var customProgressView: View

    var App_Start = "0"

    /**
     * Patterns with hh are 12-hour and need the "a" marker. DatePattern6 uses 24-hour HH.
     */
    const val DatePattern1 = "dd-MM-yyyy hh:mm a"
    const val DatePattern2 = "EEE, MMM dd yyyy hh:mm a"
    const val DatePattern3 = "dd.MM.yyyy"
    const val DatePattern4 = "dd-MM-yyyy"
    const val DatePattern5 = "yyyy-MM-dd"
    const val DatePattern6 = "yyyy-MM-dd HH:mm:ss"
    const val DatePattern7 = "EEE, MMM dd yyyy"
    const val DatePattern8 = "hh:mm a"
    const val DatePattern9 = "yyyy-MM-dd hh:mm:ss a"

    /**
     * mainURL must end with a slash because the paths are appended directly. imageBaseURL and
     * apiBaseURL are built once at initialisation, so reassigning mainURL later leaves them
     * unchanged.
     */
    var mainURL = System.getProperty("transmute.server", "https://portal.example/")

    //uploadFile URL
    var imageBaseURL = mainURL + "uploads/"

    //api URL
    var apiBaseURL = mainURL + "api/"

    var apiIP = "203.0.113.10"
    var stripePublishableKey = "YOUR_STRIPE_PUBLISHABLE_KEY"

    /**
     * Reading either one before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var staUserInfo: Res_UserInfo
    lateinit var staSettingInfo: Res_Setting
    var transTrackLink = "https://etherscan.io/tx/"

    var NOTIFY_TRANSACTION = "1"
    var NOTIFY_NOTIFICATION = "2"
}
