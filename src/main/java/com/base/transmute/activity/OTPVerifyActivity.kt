/*
 * Shows the activity_otpverify layout after Dagger injection; injectComponent keeps the
 * AppComponent in a lateinit field, which throws if read before injectComponent runs.
 */
package com.base.transmute.activity

import android.os.Bundle
import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent

class OTPVerifyActivity : BaseActivity() {
    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    lateinit var appComponent: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otpverify)
    }
}
