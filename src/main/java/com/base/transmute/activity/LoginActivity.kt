/*
 * Logs a user in through a chain of three LoginViewModel requests: login with email, password,
 * device id and "Android", then user info, then settings. Each request starts only from a
 * successful result of the one before it. Each observer stores its result in shared state
 * (appPreferenceManager.accessToken, Vars.staUserInfo, Vars.staSettingInfo) before the next step,
 * and the last step opens HomeActivity with a cleared task. customProgressView is shown before
 * each request and hidden when that request's result arrives. Layout clicks reach the activity
 * through MyClickHandler, which data binding holds as activityAction.
 */
package com.base.transmute.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.apiresponse.Result_Setting
import com.base.transmute.apiresponse.Result_UserInfo
import com.base.transmute.dagger.AppComponent
import com.base.transmute.databinding.ActivityLoginBinding
import com.base.transmute.extension.getDeviceId
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_login.*

/**
 * User Login Page
 * Context - Get Access token and user information from the server.
 */

class LoginActivity : BaseActivity() {
    // Keeps the component so onCreate can inject the ViewModel, which ViewModelProvider creates
    // outside Dagger.
    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    // Set only in injectComponent, so onCreate relies on injectComponent having run first, or
    // reading this lateinit field throws.
    lateinit var appComponent: AppComponent

    lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLoginBinding>(this,
            R.layout.activity_login
        )
        binding.activityAction = MyClickHandler()
        // The provider is scoped to this activity, so it returns the existing instance after a
        // configuration change, and that instance is then injected again.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        appComponent.inject(loginViewModel)
        initializeProgress()
    }

    // The overlay stays hidden until a request starts; the indicator style comes from the
    // "indicator" extra.
    fun initializeProgress() {
        customProgressView.hide()
        val indicator = intent.getStringExtra("indicator")
        avi.setIndicator(indicator)
        avi.show()
    }

    private fun callRetroLogin(strEmail: String, strPassword: String) {
        customProgressView.show()
        val deviceId = getDeviceId(this)
        loginViewModel.getLogin(strEmail, strPassword, deviceId, "Android")
            .observe(this,
                object: Observer<Result_UserInfo> {
                    override fun onChanged(it: Result_UserInfo?) {
                        customProgressView.hide()
                        if (it != null) {
                            if (it.success == "true") {
                                // The token is stored with its scheme, so token "abc" is saved as
                                // "Bearer abc", and that full string is passed to both later
                                // requests.
                                appPreferenceManager.accessToken = "Bearer " + it.token
                                callRetroAccessProfile(appPreferenceManager.accessToken)
                            } else {
                                val message = it.message
                                showAlertWithOutTitle(message)
                            }
                        } else {
                            throw NullPointerException()
                        }
                    }

                })
    }

    // Second step: fetches the profile with the bearer token and continues only for a verified
    // user.
    private fun callRetroAccessProfile(strToken: String) {
        customProgressView.show()

        loginViewModel.getUserInfo(strToken)
            .observe(this,
                object: Observer<Result_UserInfo> {
                    override fun onChanged(it: Result_UserInfo?) {
                        customProgressView.hide()
                        if (it != null) {
                            if (it.success == "true") {
                                Vars.staUserInfo = it.user
                                // Only the exact string "1" counts as verified; any other value
                                // shows the alert, and HomeActivity does not open even though the
                                // token is already saved.
                                if (Vars.staUserInfo.verified == "1") {
                                    callSettingAPI(strToken)
                                } else {
                                    showAlertWithOutTitle("Please verify your email before login")
                                }
                            } else {
                                val message = it.message
                                showAlertWithOutTitle(message)
                            }
                        } else {
                            throw NullPointerException()
                        }
                    }

                })
    }

    // Third step: saves the settings and opens HomeActivity with "notification" set to "0".
    private fun callSettingAPI(strToken: String) {
        customProgressView.show()

        loginViewModel.getAccessSetting(strToken)
            .observe(this, object: Observer<Result_Setting> {
                override fun onChanged(it: Result_Setting?) {
                    customProgressView.hide()
                    if (it != null) {
                        if (it.success == "true") {

                            Vars.staSettingInfo = it.settings

                            val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                            intent.putExtra("notification", "0")
                            // Clearing the task removes this login screen, so pressing back in
                            // HomeActivity does not return to it.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        } else {
                            val message = it.message
                            showAlertWithOutTitle(message)
                        }
                    } else {
                        throw NullPointerException()
                    }
                }

            })
    }

    // Register and forgot-password both clear the task, so this activity is not kept behind them.
    fun redirectToRegister() {
        val intent = Intent(this, RegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    fun redirectToForgetPassword() {
        val intent = Intent(this, ForgetPasswordActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }


    // Declared inner so it can reach the views and the private request chain; onCreate binds it to
    // the layout as activityAction.
    inner class MyClickHandler {
        fun onLoginClicked() {
            var cancel = false
            var strEmail = edtEmail.text.toString()
            strEmail = strEmail.trim()
            val strPassword = edtPassword.text.toString()
            if (strEmail.isEmpty()) {
                edtEmail.error = getString(R.string.please_enter_the_email_address)
                cancel = true
            }
            if (strPassword.isEmpty()) {
                edtPassword.error = getString(R.string.please_enter_the_password)
                cancel = true
            }
            if (!cancel) {
                callRetroLogin(strEmail, strPassword)
            }
        }

        fun onRegisterClicked() {
            redirectToRegister()
        }

        fun onForgetPasswordClicked() {
            redirectToForgetPassword()
        }

    }

}
