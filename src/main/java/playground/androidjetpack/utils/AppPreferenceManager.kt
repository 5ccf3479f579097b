/*
 * Stores the user id, access token, app language and a database encryption key in a
 * SecurePreferences store, using a password and file name taken from string resources. The store
 * lives in a companion field, so all instances share it, and each new construction replaces it.
 * Every accessor dereferences it with !!. clearAll leaves the language and the encryption key in
 * place.
 */
package playground.androidjetpack.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.base.transmute.MyApplication
import com.securepreferences.SecurePreferences
import com.transmute.R

import java.util.UUID

class AppPreferenceManager(
    myApplication: MyApplication
)
{

    init {
        // Injection runs first, and only then is the shared store opened.
        myApplication.appComponent.inject(this)
        initPreference(myApplication.applicationContext)
    }





    companion object
    {
        private const val KEY_USER_ID = "user.id"
        private const val KEY_USER_TOKEN = "user.token"
        private const val KEY_APP_LANGUAGE = "app.language"
        private const val KEY_DB = "encryptionKeyDB"

        // Shared by every instance and reassigned by each constructor call.
        private var prefs: SharedPreferences? = null
    }

    private fun initPreference(context: Context)
    {
        prefs = SecurePreferences(context, context.getString(R.string.preference_password), context.getString(R.string.preference_name))
    }

    private fun write(key: String, value: String)
    {
        prefs!!.edit().putString(key, value).apply()
    }

    private fun write(key: String, value: Int)
    {
        prefs!!.edit().putInt(key, value).apply()
    }

    private fun write(key: String, value: Boolean)
    {
        prefs!!.edit().putBoolean(key, value).apply()
    }

    private fun getInt(key: String): Int
    {
        val defValue = -1
        // Returns -1 when the key is missing.
        return if(prefs!!.contains(key))
            prefs!!.getInt(key, defValue)
        else
            defValue
    }

    // Returns an empty string when the key is not stored
    private fun getString(key: String): String?
    {
        return if(prefs!!.contains(key))
            prefs!!.getString(key, null)
        else
            ""
    }


    // Removes the stored user id and access token
    fun clearAll()
    {
        val editor = prefs!!.edit()
        editor.remove(KEY_USER_ID)
        editor.remove(KEY_USER_TOKEN)
        editor.apply()
    }

    private fun generateTempToken(): String
    {
        // Each UUID string has 36 chars; dropping its 4 dashes leaves 32, so joining two gives 64
        // hex chars.
        return UUID
            .randomUUID()
            .toString()
            .replace("-".toRegex(), "") + UUID
            .randomUUID()
            .toString()
            .replace("-".toRegex(), "")
    }

    fun setEncryptionKey()
    {
        // Writes only when no key is stored yet, so later calls keep the first key.
        if (!hasEncryptionKey())
        {
            write(KEY_DB, generateTempToken())
        }
    }

    var accessToken: String
    set(token)
    {
        write(KEY_USER_TOKEN, token)
    }

    get()
    {
        // Returns "" when no token is stored.
        return getString(KEY_USER_TOKEN).toString()
    }
    var appLanguage: String
    set(language)
    {
        write(KEY_APP_LANGUAGE, language)
    }

    get()
    {
        return getString(KEY_APP_LANGUAGE).toString()
    }
    fun setUserId(userId: String)
    {
        write(KEY_USER_ID, userId)
    }

    fun getUserId(): String
    {
        return getString(KEY_USER_ID).toString()
    }

    private fun hasEncryptionKey(): Boolean
    {
        // A null or empty value counts as no key.
        return !TextUtils.isEmpty(getString(KEY_DB))
    }

    fun getEncryptionKey(): String?
    {
        return getString(KEY_DB)
    }
}
