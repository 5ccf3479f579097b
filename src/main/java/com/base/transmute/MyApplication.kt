/*
 * Builds the app-wide Dagger component when the process starts, gives AppModule this application,
 * and injects the application itself. Activities such as Index obtain the same appComponent
 * through injectComponent.
 */
package com.base.transmute

import androidx.multidex.MultiDexApplication
import com.base.transmute.dagger.AppComponent
import com.base.transmute.dagger.AppModule
import com.base.transmute.dagger.DaggerAppComponent

class MyApplication : MultiDexApplication() {
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        initComponent()
    }

    private fun initComponent() {

        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
        appComponent.inject(this)

    }
}
