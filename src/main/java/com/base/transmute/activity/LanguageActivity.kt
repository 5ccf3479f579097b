/*
 * Lets the user pick the app language from a spinner filled from R.array.language, stores the pick
 * in appPreferenceManager.appLanguage as "en" or "ce", and then restarts the app at Index with a
 * cleared task. The "from" extra sets up the toolbar: "index" hides the back button and shows the
 * choose-language title, and any other value shows the back button with the change-language title.
 * Spinner positions and language codes are tied by order: position 0 is "en" and position 1 is
 * "ce", both for the starting selection and when applying.
 */
package com.base.transmute.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.base.transmute.BaseActivity
import com.base.transmute.Index
import com.base.transmute.R
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import kotlinx.android.synthetic.main.activity_language.*
import kotlinx.android.synthetic.main.activity_language.view.*

class LanguageActivity : BaseActivity() {
    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        setSupportActionBar(toolbar)

        toolbar.toolbarText.text = getString(R.string.change_language)

        // The extra must be present and hold a String, because the non-null cast fails on a
        // missing or non-String value.
        val from = intent.getSerializableExtra("from") as String

        if (from == "index") {
            imgBack.hide()
            imgMenu.hide()
            imgFilter.hide()
            toolbar.toolbarText.text = getString(R.string.choose_language)
        } else {
            toolbar.toolbarText.text = getString(R.string.change_language)
            imgBack.show()
            imgMenu.hide()
            imgFilter.hide()
        }

        imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        imgMenu.hide()

        // Entry order in R.array.language must match the codes used below and in setSelection, or
        // the wrong code gets saved.
        val spinnerArrayAdapter: ArrayAdapter<*> = ArrayAdapter<String>(
            this, R.layout.spinner_item,
            android.R.id.text1, resources.getStringArray(R.array.language)
        )
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        spinnerLanguage.adapter = spinnerArrayAdapter

        // Starts on the stored language: "ce" is the second entry, anything else the first.
        spinnerLanguage.setSelection(if (appPreferenceManager.appLanguage == "ce") 1 else 0)

        // Only positions 0 and 1 map to a code; any other position leaves the stored language as
        // it was but still restarts.
        btnApply.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (spinnerLanguage.selectedItemPosition == 0) {
                    appPreferenceManager.appLanguage = "en"
                } else if (spinnerLanguage.selectedItemPosition == 1) {
                    appPreferenceManager.appLanguage = "ce"
                }

                val intent = Intent(this@LanguageActivity, Index::class.java)
                // CLEAR_TASK with NEW_TASK finishes every activity in the task, so the app starts
                // again from a fresh Index.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        })

    }

}
