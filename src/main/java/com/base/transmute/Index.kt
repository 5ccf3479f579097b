/*
 * Decides where the app goes at startup. It first asks IndexViewModel for an access check, and on
 * success validateIp sends the user to the language picker if no language is saved, to login if
 * there is no access token, and otherwise loads the user profile and then the settings. Both
 * results are stored in Vars before HomeActivity opens with the notification type. The access
 * check runs once right away and once more after 5 seconds, and each success runs this chain
 * again. Any failure shows an alert.
 */
package com.base.transmute

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.base.transmute.activity.HomeActivity
import com.base.transmute.activity.LanguageActivity
import com.base.transmute.activity.LoginActivity
import com.base.transmute.apiresponse.Result_API
import com.base.transmute.apiresponse.Result_Setting
import com.base.transmute.apiresponse.Result_UserInfo
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.extension.updateLanguage
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.IndexViewModel

class Index : BaseActivity() {
    lateinit var appComponent: AppComponent
    lateinit var indexViewModel: IndexViewModel
    /**
     * Defaults to "0". prepareBundle overwrites it from the launch extras, and callSettingAPI
     * forwards it to HomeActivity as the "notification" extra.
     */
    var notificationType: String = "0"

    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        // Applies the saved language before any dialog or navigation happens. An empty value here
        // later sends the user to LanguageActivity.
        updateLanguage(appPreferenceManager.appLanguage)

        indexViewModel = ViewModelProvider(this).get(IndexViewModel::class.java)
        // The view model gets its dependencies from the same component, so this must run before
        // any indexViewModel call.
        appComponent.inject(indexViewModel)

        // Must run before the API chain, so notificationType is set by the time callSettingAPI
        // starts HomeActivity.
        prepareBundle()

        var handler = Handler()
        //define the code block to be executed
        var r = Runnable {
            callRetroAccessAPI()
        }

        //schedule the execution of the code block 5 seconds later
        handler.postDelayed(r, 5*1000.toLong())

        callRetroAccessAPI()

    }

    private fun prepareBundle() {
        var bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("notification_bundle")) {
                bundle = bundle.getBundle("notification_bundle")
                // A nested "notification_bundle" takes precedence over a top-level
                // "notification_type". If its value is absent, toString on null yields the text
                // "null" instead of keeping "0".
                notificationType = bundle?.getString("notification_type").toString()
            } else {
                if (bundle.containsKey("notification_type")) {
                    notificationType = bundle.getString("notification_type").toString()
                }
            }
        }
    }

    private fun callRetroAccessProfile(strToken: String) {

        indexViewModel.getUserInfo(token  = strToken).observe(this, Observer { task: Result_UserInfo ->
            if (task.success == "true") {
                Vars.staUserInfo = task.user
                // Settings are requested only after the user info is stored, so HomeActivity
                // starts with both Vars fields filled.
                callSettingAPI(strToken)
            } else {
                val message = task.message
                this.showAlertWithOutTitle(message)
            }
        })
    }

    private fun callRetroAccessAPI() {
        indexViewModel.getAccessIPAddress().observe(this, Observer { task: Result_API ->
            if (task.success == "true") {
                validateIp()
            } else {
                val message = task.message

                // Any exception thrown while building or showing the dialog is ignored.
                try {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage(message)
                    builder.setPositiveButton(
                        "OK"
                    ) { dialog, id ->
                        dialog.dismiss()
                        // Pressing OK closes this activity, so no further navigation happens after
                        // a failed access check.
                        finish()
                    }
                    builder.create().show()
                } catch (e: Exception) {
                }
            }
        })
    }

    fun validateIp() {
        // Checked in order: a missing language, then a missing token, then a profile load with the
        // stored token.
        if (appPreferenceManager.appLanguage == "") {
            val intent = Intent(this, LanguageActivity::class.java)
            intent.putExtra("from", "index")
            // Clearing the task means Back from the next screen cannot return to this activity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else if (appPreferenceManager.accessToken == "") {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        else {
            callRetroAccessProfile(
                    appPreferenceManager.accessToken
            )

        }
    }

    private fun callSettingAPI(strToken: String) {

        indexViewModel.getAccessSetting(token = strToken).observe(this, Observer { task: Result_Setting ->
            if (task.success == "true") {
                Vars.staSettingInfo = task.settings
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("notification", notificationType)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                val message = task.message
                this.showAlertWithOutTitle(message)
            }
        })
    }

}
