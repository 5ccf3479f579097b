/*
 * Lets a user request password recovery by email. injectComponent stores the AppComponent, and
 * onCreate later uses it to inject the view model. The recover button checks the email field,
 * shows the progress view and observes the LiveData returned by getForgetPassword. When the
 * result's success field is "true", a dialog leads back to LoginActivity; otherwise the message is
 * shown in an alert.
 */
package com.base.transmute.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.viewmodel.ForgetPasswordViewModel
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseActivity() {
    lateinit var forgetPasswordViewModel: ForgetPasswordViewModel
    lateinit var appComponent: AppComponent


    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        forgetPasswordViewModel = ViewModelProvider(this).get(ForgetPasswordViewModel::class.java);
        // appComponent is lateinit, so this throws UninitializedPropertyAccessException if
        // injectComponent has not assigned it before onCreate reaches here.
        appComponent.let { appComponent ->
            appComponent.inject(forgetPasswordViewModel)
        }
        initializeProgress()
        btnRecover.setOnClickListener {
            // Only an exactly empty string is rejected; whitespace-only input is still sent to
            // getForgetPassword.
            if(edtEmail.text.toString()=="") {
                edtEmail.error = getString(R.string.please_enter_the_email_address)
            }
            else
            {
                customProgressView.show()
                // The observer is bound to this activity's lifecycle, so it receives results only
                // while the activity is started and is removed when the activity is destroyed.
                forgetPasswordViewModel.getForgetPassword(edtEmail.text.toString()).observe(this, androidx.lifecycle.Observer { dat ->
                    customProgressView.hide()
                    // success is compared as the string "true", so any other value, including
                    // null, shows the alert. A null result throws here because of !!.
                    if (dat!!.success == "true") {
                        successForgetPassword(dat.message)
                    } else {
                        this@ForgetPasswordActivity.showAlertWithOutTitle(
                            dat.message
                        )
                    }
                })
            }
        }
    }

    // Hides customProgressView, then sets the separate avi indicator to the name passed as the
    // "indicator" extra of the starting intent and shows it.
    fun initializeProgress(){
        customProgressView.hide()
        val value: String? = intent.getStringExtra("indicator")
        val indicatorView = findViewById<View>(R.id.avi) as AVLoadingIndicatorView
        indicatorView.setIndicator(value)
        indicatorView.show()
    }


    internal fun successForgetPassword(msg: String?) {
        try {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(msg)
            builder.setPositiveButton("OK") { dialog, _ ->
                val i = Intent(this@ForgetPasswordActivity, LoginActivity::class.java)
                // CLEAR_TASK together with NEW_TASK clears the existing task, so pressing back
                // from login cannot return here.
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
                dialog.dismiss()
            }
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
