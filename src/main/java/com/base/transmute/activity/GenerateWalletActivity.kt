/*
 * Collects a password and its confirmation, and opens HomeActivity as a fresh task once both are
 * filled in and equal. injectComponent stores the AppComponent, which onCreate then uses to inject
 * the view model. Validation runs on each tap of the generate button and reports problems through
 * the fields' error text.
 */
package com.base.transmute.activity

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent
import com.base.transmute.viewmodel.GenerateWalletViewModel
import kotlinx.android.synthetic.main.activity_generate_wallet.*

class GenerateWalletActivity : BaseActivity() {
    lateinit var viewModel: GenerateWalletViewModel
    lateinit var appComponent: AppComponent

    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_wallet)
        viewModel = ViewModelProvider(this).get(GenerateWalletViewModel::class.java);
        appComponent.let { appComponent ->
            appComponent.inject(viewModel)
        }
        btnGenerate.setOnClickListener {
            val password=edtPassword.text.toString()
            val confirmPassword=edtConfirmPassword.text.toString()
            // Both empty checks run before the flag is tested, so both fields can show errors at
            // once. For example, with "abc" and "", only the confirm field gets the "please enter"
            // error, and the mismatch check is skipped.
            var hasError=false

            if(password.isEmpty()){
                edtPassword.error=getString(R.string.please_enter_the_password)
                hasError=true
            }
            if(confirmPassword.isEmpty()){
                edtConfirmPassword.error=getString(R.string.please_enter_the_confirm_password)
                hasError=true
            }
            if(!hasError){
                // The comparison is exact and case-sensitive, so "Abc" and "abc" count as a
                // mismatch.
                if(password!=confirmPassword){
                    edtConfirmPassword.error=getString(R.string.password_missmatched)
                }else{
                    val i = Intent(this@GenerateWalletActivity, HomeActivity::class.java)
                    i.putExtra("notification","0")
                    // Clearing the task removes this screen from the back stack.
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(i)
                }
            }
        }
    }
}
