/*
 * Collects registration details from a data-bound form, checks them locally, and sends them
 * through RegisterViewModel. It then shows either a success dialog that leads to LoginActivity or
 * the server's error. onCreate must run first: it sets up the layout, the click handler, the
 * progress overlay and the view model that callRetroRegister later uses. MyClickHandler validates
 * the form and calls callRetroRegister only when no errors were found. callRetroRegister shows the
 * overlay, observes the returned result with this activity as lifecycle owner, and hides the
 * overlay when a result arrives.
 */
package com.base.transmute.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent
import com.base.transmute.databinding.ActivityRegisterBinding
import com.base.transmute.extension.getDeviceId
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.viewmodel.RegisterViewModel
import com.wang.avi.AVLoadingIndicatorView

class RegisterActivity : BaseActivity() {
    /**
     * Assigned in injectComponent and read in onCreate to inject the view model, so
     * injectComponent has to run before that point or the lateinit access throws.
     */
    lateinit var appComponent: AppComponent

    //Viewmodel
    lateinit var registerViewModel: RegisterViewModel
    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityRegisterBinding>(
            this@RegisterActivity,
            R.layout.activity_register
        )
        binding.activityAction = MyClickHandler()
        initializeProgress()
        //ViewModel
        registerViewModel =
            ViewModelProvider(this@RegisterActivity).get(RegisterViewModel::class.java)
        // The provider builds or reuses the view model, so its dependencies are injected here,
        // after it exists, and setContext is called before any request is made.
        appComponent.inject(registerViewModel)

        registerViewModel.setContext(this@RegisterActivity)


    }


    fun initializeProgress() {
        val customProgressContainer = findViewById<View>(R.id.customProgressView)
        // The overlay starts hidden and is shown only while a registration request is in flight.
        customProgressContainer.hide()
        // The loader's indicator name comes from the launching intent's "indicator" extra.
        val strIndicator = intent.getStringExtra("indicator")
        val mLoader = findViewById<View>(R.id.avi) as AVLoadingIndicatorView
        mLoader.setIndicator(strIndicator)
        mLoader.show()

    }



    inner class MyClickHandler {
        fun onRegisterClicked() {


            val edtName = findViewById<EditText>(R.id.edtName)
            val strName = edtName.text.toString().trim()
            val edtEmail = findViewById<EditText>(R.id.edtEmail)
            val strEmail = edtEmail.text.toString().trim()

            val edtPhoneNumber = findViewById<EditText>(R.id.edtPhoneNo)
            // The phone number is trimmed but never checked for being empty, so it is sent as
            // entered.
            val strPhoneNo = edtPhoneNumber.text.toString().trim()


            val edtPassword = findViewById<EditText>(R.id.edtPassword)
            // Unlike the other fields, passwords are not trimmed, so leading or trailing spaces
            // count toward the match check.
            val strPassword = edtPassword.text.toString()

            val edtConfirmPassword = findViewById<EditText>(R.id.edtConfirmPassword)
            val strConfirmPassword = edtConfirmPassword.text.toString()







            // Every empty required field gets its own error before anything is sent, so all
            // problems are marked at once; for example, an empty name and email give a count of 2
            // and no request.
            var Errorcounter = 0

            if (strName.isEmpty()) {
                edtName.error = getString(R.string.please_enter_the_name)
                Errorcounter++
            }



            if (strEmail.isEmpty()) {
                edtEmail.error = getString(R.string.please_enter_the_email_address)
                Errorcounter++
            }


            if (strPassword.isEmpty()) {
                edtPassword.error = getString(R.string.please_enter_the_password)
                Errorcounter++
            }

            if (strConfirmPassword.isEmpty()) {
                edtConfirmPassword.error = getString(R.string.please_enter_the_confirm_password)
                Errorcounter++
            }


            // The mismatch check runs only when all four required fields are filled, so "abc"
            // against an empty confirm field shows only the empty-field error.
            if (Errorcounter == 0) {
                if (strPassword != strConfirmPassword) {
                    Errorcounter++
                    edtConfirmPassword.error = getString(R.string.password_missmatched)

                }
            }






            if (Errorcounter == 0) {
                callRetroRegister(
                    strName,
                    strEmail,
                    strPhoneNo,
                    strPassword,
                    strConfirmPassword
                )
                }

        }

    }



    /**
     * The confirm password is forwarded even though it already equals the password at this point.
     */
    private fun callRetroRegister(
        strName: String,
        strEmail: String,
        strPhoneNo: String,
        strPassword: String,
        strConfirmPassword: String, ) {

        val customProgressContainer = findViewById<View>(R.id.customProgressView)
        customProgressContainer.show()
        // The device id and the fixed platform string "Android" are sent along with the form
        // fields.
        val androidId = getDeviceId(this@RegisterActivity)
        registerViewModel.getRegisterUser(
            strName,
            strEmail,
            strPhoneNo,
            strPassword,
            strConfirmPassword,
           androidId,
            "Android")
            .observe(this@RegisterActivity,
                { registerResult ->
                    val customProgressContainer = findViewById<View>(R.id.customProgressView)
                    customProgressContainer.hide()
                    // Success is a string comparison, so any value other than "true" falls through
                    // to the error branch; a null result throws here.
                    if (registerResult!!.success == "true") {

                        successCreate()


                    } else {
                        // Show the first non-empty field error returned by the server
                        var strError = ""
                        // Field errors are checked in a fixed order: name, email, phone, password,
                        // then c_password; with none, the result's message is shown.
                        if (!registerResult.error.name.equals("")) {
                            strError = registerResult.error.name
                        } else if (!registerResult.error.email.equals("")) {
                            strError = registerResult.error.email

                        }else if (!registerResult.error.phone.equals("")) {
                            strError = registerResult.error.phone
                        }else if (!registerResult.error.password.equals("")) {
                            strError = registerResult.error.password
                        }else if (!registerResult.error.c_password.equals("")) {
                            strError = registerResult.error.c_password
                        } else {
                            // When every field error is an empty string, the general message from
                            // the result is shown instead.
                            strError = registerResult.message
                        }

                        this@RegisterActivity.showAlertWithOutTitle(strError)

                    }


                })
    }

    private fun successCreate() {

        try {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setMessage(getString(R.string.register_success))
            alertDialogBuilder.setPositiveButton("OK",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {

                        dialog.dismiss()
                        val intent = Intent(this@RegisterActivity, LoginActivity::class.java)
                        // Combining CLEAR_TASK with NEW_TASK empties the back stack, so pressing
                        // back from login does not return to registration.
                        intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TASK or  Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)

                    }

                })


            // The dialog is shown only after the OK listener is attached, so dismissing it is the
            // only path to login.
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        } catch (e: Exception) {

        }
    }
}
