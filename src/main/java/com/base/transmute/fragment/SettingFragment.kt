/*
 * Sets the toolbar title to the settings string and opens LanguageActivity when the
 * change-language row is tapped. All setup happens once, in onCreateView, through initView.
 */
package com.base.transmute.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.base.transmute.BaseFragment
import com.base.transmute.R
import com.base.transmute.activity.LanguageActivity
import com.base.transmute.dagger.AppComponent

class SettingFragment : BaseFragment() {
    lateinit var relativeChangeLanguage : RelativeLayout
    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        initView(view)

        return view
    }

    fun initView(view:View){
        // The title is looked up inside the host activity's toolbar, not in this fragment's
        // layout. Each step is skipped quietly if the activity, the toolbar or the text view is
        // missing.
        this@SettingFragment.activity?.let {activity->
           activity.findViewById<Toolbar>(R.id.toolbar)?.let {
               it.findViewById<TextView>(R.id.toolbarText)?.let {
                   it.text = this@SettingFragment.activity?.getString(R.string.settings)
               }
           }
        }

        relativeChangeLanguage = view.findViewById(R.id.relativeChangeLanguage)
        relativeChangeLanguage.setOnClickListener{
            var intent = Intent(activity,LanguageActivity::class.java)
            // LanguageActivity receives the extra "from" set to "setting"; any code reading this
            // intent must match that key and value exactly.
            intent.putExtra("from","setting")
            startActivity(intent)
        }
    }
}
