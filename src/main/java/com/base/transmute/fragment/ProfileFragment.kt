/*
 * Shows and edits the signed-in user's profile: it loads the user record, fills the form from it,
 * saves name, email and phone, changes the password through a popup dialog and uploads a cropped
 * profile picture. Account and password updates go through ProfileViewModel, observed as LiveData
 * on the main thread, while the picture upload builds an OkHttp multipart request on its own
 * thread and posts results back with runOnUiThread. The shared global Vars.staUserInfo is the user
 * record: callRetroAccessProfile writes it, loadExistingData and the upload read it. Every
 * successful update calls callRetroAccessProfile again, so the form and the navigation drawer show
 * the server's copy.
 */
package com.base.transmute.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.base.transmute.BaseFragment
import com.base.transmute.R
import com.base.transmute.activity.HomeActivity
import com.base.transmute.apiresponse.Result_Update_Account
import com.base.transmute.apiresponse.Result_Update_Password
import com.base.transmute.apiresponse.Result_UserInfo
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.extension.showImage
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.ProfileViewModel
import com.google.android.material.textfield.TextInputLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import org.json.JSONException

/**
 * The fragment is its own click listener, so one onClick dispatches the upload icon, the save
 * button and the password link by view id.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener {

    lateinit var edtEmail: EditText
    lateinit var edtPhoneNo: EditText
    lateinit var textPhoneNumber: TextInputLayout
    lateinit var edtFirstName: EditText
    lateinit var edtReferralCode: EditText
    lateinit var btnSaveProfile: Button
    lateinit var txtUpdatePassword: TextView
    lateinit var imgUserImage: ImageView
    lateinit var imgUploadImage: ImageView
    /**
     * The three password fields are bound only in showUpdatePasswordDialog, so reading them before
     * the dialog has been opened throws UninitializedPropertyAccessException.
     */
    lateinit var edtOldPassword: EditText
    lateinit var edtNewPassword: EditText
    lateinit var edtConfirmPassword: EditText


    /**
     * Created in onCreateView and scoped to this fragment. Every network call except the picture
     * upload goes through it.
     */
    lateinit var profileViewModel: ProfileViewModel

    /**
     * Loading overlay. Each request shows it, and each result path hides it, including the
     * upload's error path.
     */
    lateinit var customProgressView: View

    /**
     * Kept so that onCreateView can inject the ViewModel. That means injectComponent must run
     * before onCreateView.
     */
    lateinit var appComponent: AppComponent


    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_profile, container, false)

        // The ViewModel is injected right after it is obtained, so its dependencies are set before
        // getUserInfo runs on the profile fetch below.
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

        appComponent?.inject(profileViewModel)

        // initView has to come before initializeProgress, because initView assigns
        // customProgressView and initializeProgress calls hide on it.
        initView(view)

        initializeProgress(view)

        // The form starts empty. loadExistingData fills it only after this fetch returns with
        // success.
        callRetroAccessProfile(appPreferenceManager.accessToken)

        return view
    }

    /**
     * The indicator style comes from the host activity's intent extra "indicator", not from this
     * fragment's arguments.
     */
    fun initializeProgress(view: View) {
        customProgressView.hide()
        val strIndicatorName = activity?.intent?.getStringExtra("indicator")
        val avi = view.findViewById<AVLoadingIndicatorView>(R.id.avi)
        avi.setIndicator(strIndicatorName)
        avi.show()
    }


    /**
     * The toolbar belongs to the host activity, so its title is set with a lookup there. If the
     * toolbar or its text view is missing, the title is simply left unchanged.
     */
    private fun initView(view: View) {

        activity?.apply {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar?.let { toolBar ->
                toolBar.findViewById<TextView>(R.id.toolbarText)?.let {
                    it.text = getString(R.string.profile_details)
                }

            }
        }



        customProgressView = view.findViewById(R.id.customProgressView)
        textPhoneNumber = view.findViewById(R.id.textPhoneNumber)
        edtFirstName = view.findViewById(R.id.edtFirstName)
        edtEmail = view.findViewById(R.id.edtEmail)
        edtPhoneNo = view.findViewById(R.id.edtPhoneNo)
        edtReferralCode = view.findViewById(R.id.edtReferralCode)
        imgUserImage = view.findViewById(R.id.imgUserImage)
        imgUploadImage = view.findViewById(R.id.imgUploadImage)


        btnSaveProfile = view.findViewById(R.id.btnSaveProfile)
        txtUpdatePassword = view.findViewById(R.id.txtUpdatePassword)

        // Clicks on all three views reach the single onClick below.
        btnSaveProfile.setOnClickListener(this)
        txtUpdatePassword.setOnClickListener(this)
        imgUploadImage.setOnClickListener(this)


    }

    /**
     * Fills the form only from the global Vars.staUserInfo. Call it after that field has been
     * replaced, or the form shows stale values.
     */
    fun loadExistingData()
    {


        edtFirstName.setText(Vars.staUserInfo.name)
        edtEmail.setText(Vars.staUserInfo.email)
        edtPhoneNo.setText(Vars.staUserInfo.phone)

        edtReferralCode.setText(Vars.staUserInfo.referral_code)

        // An empty phone string hides the whole phone input layout. Any other value, including
        // blanks, keeps it visible.
        if(Vars.staUserInfo.phone.equals(""))
        {


                textPhoneNumber.hide()
        }
        else
        {

            textPhoneNumber.show()
        }
        // The picture URL is the base URL joined to the stored relative path. ic_dummy_user is
        // passed as the fallback image.
        imgUserImage.showImage(Vars.imageBaseURL+Vars.staUserInfo.profile_picture, R.drawable.ic_dummy_user)

    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgUploadImage -> {
                //start filePicker()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21 on, the cropper starts only once checkPermission passes.
                    // Otherwise permissions are requested and the user has to tap again after
                    // granting them. Because the fragment is passed to start, the crop result
                    // comes back to this fragment's onActivityResult.
                    if (checkPermission()) {
                        // Start picker
                        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                            .start(context!!, this@ProfileFragment)
                    } else {
                        requestPermissions(perms, permsRequestCode);
                    }
                } else {
                    // Start picker
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                        .start(context!!, this@ProfileFragment)
                }
            }

            R.id.txtUpdatePassword -> {
                //Load the layout.
                showUpdatePasswordDialog()
            }

            // Only name and email are required. The phone is sent as typed, even when empty.
            R.id.btnSaveProfile -> {
                //Variable holder
                var isError: Boolean = false
                var strFirstName: String = edtFirstName.getText().toString()
                var strEmail: String = edtEmail.getText().toString()
                var strPhoneNo: String = edtPhoneNo.getText().toString()

                // Both checks run before the decision, so an empty name and an empty email are
                // both flagged in one tap. A string of spaces counts as filled in.
                if (strFirstName.length == 0) {
                    edtFirstName.setError(getString(R.string.please_enter_the_name))
                    isError = true
                }

                if (strEmail.length == 0) {
                    edtEmail.setError(getString(R.string.please_enter_the_email_address))
                    isError = true
                }

                if (!isError) {
                    getUpdateAccount(
                        appPreferenceManager.accessToken, strFirstName, strEmail,
                        strPhoneNo
                    )
                }
            }
        }
    }

    /**
     * Each call builds a new dialog and rebinds the three password fields to it, so the fields
     * always point at the most recent dialog.
     */
    private fun showUpdatePasswordDialog() {
        //Load the default dialog.
        val alertDialog = Dialog(activity!!)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.pop_update_password)
        alertDialog.setCancelable(true)
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        edtOldPassword = alertDialog.findViewById(R.id.edtOldPassword)
        edtNewPassword = alertDialog.findViewById(R.id.edtNewPassword)
        edtConfirmPassword = alertDialog.findViewById(R.id.edtConfirmPassword)

        val btnSavePassword: Button = alertDialog.findViewById<Button>(R.id.btnSavePassword)

        btnSavePassword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                //Variable holder
                var isError: Boolean = false
                var strOldPassword: String = edtOldPassword.getText().toString()
                var strNewPassword: String = edtNewPassword.getText().toString()
                var strConfirmPassword: String = edtConfirmPassword.getText().toString()

                // All three empty checks run, so every blank field shows its own error at once.
                if (strOldPassword.length == 0) {
                    edtOldPassword.setError(getString(R.string.please_enter_the_old_password))
                    isError = true
                }
                if (strNewPassword.length == 0) {
                    edtNewPassword.setError(getString(R.string.please_enter_the_password))
                    isError = true
                }
                if (strConfirmPassword.length == 0) {
                    edtConfirmPassword.setError(getString(R.string.please_enter_the_confirm_password))
                    isError = true
                }
                // The match check runs only when all three fields are filled. For example, new
                // "abc" with confirm "abd" marks only the confirm field.
                if (!isError) {
                    if (strNewPassword != strConfirmPassword) {
                        edtConfirmPassword.setError(getString(R.string.password_missmatched))
                        isError = true
                    }
                }


                if (!isError) {
                    // The dialog is dismissed before the request. On failure, showUpdatePasswordDialog()
                    // opens a fresh, empty dialog with the server message.
                    alertDialog.dismiss()
                    callUpdatePassword(
                        appPreferenceManager.accessToken,
                        strOldPassword,
                        strNewPassword,
                        strConfirmPassword
                    )
                }
            }
        })

        alertDialog.show()
    }

    /**
     * The crop result is used only for the crop request code and RESULT_OK. A cancelled crop
     * leaves the picture and the server data unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {

                // Only the file path of the result URI is kept. The upload then reads the file
                // from that path.
                picturePath = result.getUri().path.toString()
                // The local crop is shown at once, before the upload finishes. If the upload
                // fails, it stays on screen until the profile is loaded again.
                imgUserImage.showImage(File(picturePath))

                try {
                    // This catch covers only the synchronous setup. Network errors are handled
                    // inside the worker thread.
                    getRetroUploadProfilePicture(appPreferenceManager.accessToken, picturePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Sends the picture through updateAccount together with the stored name, email and phone, so
     * the picture change goes through the same endpoint as an account update.
     */
    @Throws(JSONException::class)
    fun getRetroUploadProfilePicture(token: String, path: String) {

        customProgressView.show()

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val file = File(path)

        val strPath = file.absolutePath

        // The part's file name is everything after the last slash. For example,
        // "/data/cache/cropped.jpg" gives "cropped.jpg", and a path with no slash is used whole.
        var strFileName: String = strPath.substring(strPath.lastIndexOf("/") + 1)


        // The part is always labelled image/jpeg, whatever format the file actually has.
        builder.addFormDataPart(
            "profile_picture",
            strFileName,
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        )

        // These values come from Vars.staUserInfo, not from the form, so unsaved edits in the text
        // fields are not sent with the picture.
        builder.addFormDataPart("name", Vars.staUserInfo.name)
        builder.addFormDataPart("email", Vars.staUserInfo.email)
        builder.addFormDataPart("phone", Vars.staUserInfo.phone)

        // execute() blocks, so the call runs on a plain thread. Every view change is posted back
        // with runOnUiThread, and if the fragment has been detached, activity is null and the
        // update is skipped.
        Thread(object : Runnable {
            override fun run() {
                // Each upload builds its own client, with 120-second connect and write timeouts
                // and a 600-second read timeout for large files.
                val client: OkHttpClient = OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(600, TimeUnit.SECONDS)
                    .build()


                val requestBody: RequestBody = builder.build()

                val request: Request = Request.Builder()
                    .header("Authorization", token)
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .url(Vars.apiBaseURL + "v1/updateAccount")
                    .post(requestBody)
                    .build()

                try {
                    val response: Response = client.newCall(request).execute()
                    // Only the status is read, so the body is closed at once.
                    response.body?.close()
                    // The overlay is hidden before the status is checked, so both outcomes start
                    // with it hidden.
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            customProgressView.hide()
                        }
                    })
                    if (response.isSuccessful) {

                        // On success the profile is fetched again on the main thread, which
                        // refreshes the form, Vars.staUserInfo and the drawer.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {

                                callRetroAccessProfile(token)
                            }
                        })
                    } else {

                        // A non-success status is rethrown as IOException so it goes through the
                        // same catch as network errors: the overlay is hidden, the error logged
                        // and shown to the user.
                        throw IOException("Error : $response")
                    }
                } catch (e: IOException) {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            customProgressView.hide()
                            activity?.showAlertWithOutTitle(e.message.toString())
                        }
                    })
                    e.printStackTrace()
                }
            }
        }).start()

    }

    /**
     * The confirm password is sent along with the new one, even though the dialog has already
     * checked that they match.
     */
    private fun callUpdatePassword(
        strToken: String,
        strOldPassword: String, strNewPassword: String,
        strConfirmPassword: String
    ) {
        customProgressView.show()
        // The overlay is shown before observing, and the observer hides it on every result.
        profileViewModel.getUpdatePassword(strToken, strOldPassword, strNewPassword, strConfirmPassword)
            .observe(this, object : Observer<Result_Update_Password> {
                override fun onChanged(data: Result_Update_Password?) {
                    customProgressView?.hide()
                    // success is compared as the string "true". Null data falls into the failure
                    // branch, with an empty message.
                    if (data?.success.equals("true")) {
                        Toast.makeText(
                            activity,
                            getString(R.string.password_updated_successfully),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Opening the dialog again rebinds the password fields to the new dialog,
                        // and the alert is shown above it.
                        showUpdatePasswordDialog()
                        activity?.apply {
                            showAlertWithOutTitle(data?.message.orEmpty())
                        }
                    }
                }
            })
    }

    /**
     * The values sent are the ones just validated in onClick, not Vars.staUserInfo.
     */
    private fun getUpdateAccount(strToken: String, strName: String, strEmail: String, strPhoneNo: String) {
        customProgressView.show()
        profileViewModel.getUpdateAccount(strToken, strName, strEmail, strPhoneNo)
            .observe(this, object : Observer<Result_Update_Account> {
                override fun onChanged(data: Result_Update_Account?) {
                    customProgressView?.hide()
                    if (data?.success.equals("true")) {

                        Toast.makeText(
                            activity,
                            getString(R.string.profile_updated_successfully),
                            Toast.LENGTH_LONG
                        ).show()

                        // After a successful save, the profile is fetched again, so the global
                        // record and the form match the server rather than the typed values.
                        callRetroAccessProfile(strToken)

                    } else {
                        // In the failure path, a null result throws here. The code expects the
                        // ViewModel to deliver a non-null result.
                        var strMsg: String = data!!.message
                        // The email error is shown first. The phone error is used only when the
                        // email list is missing, empty or starts with an empty entry. If both
                        // give nothing, the alert shows the result's message.
                        if (data.error.email?.firstOrNull().orEmpty() != "") {
                            strMsg = data.error.email!![0]
                        } else {
                            if (data.error.phone?.firstOrNull().orEmpty() != "") {
                                strMsg = data.error.phone!![0]
                            }
                        }

                        activity?.apply {
                            showAlertWithOutTitle(strMsg)
                        }
                    }
                }
            })
    }

    /**
     * Loads the user record and, on success, spreads it to the global Vars.staUserInfo, the form
     * and the host's navigation drawer, in that order.
     */
    fun callRetroAccessProfile(strToken: String) {
        customProgressView.show()
        val userInfoLiveData: MutableLiveData<Result_UserInfo> = profileViewModel.getUserInfo(strToken)
        // The lifecycle owner is the fragment, so a reply after it is gone reaches no one.
        userInfoLiveData.observe(this, object : Observer<Result_UserInfo> {
            override fun onChanged(data: Result_UserInfo?) {
                customProgressView?.hide()
                // A null result throws, and success has to be the string "true". Any other value
                // leaves the form and the global record unchanged.
                if (data!!.success.equals("true")) {
                    // The global is replaced before loadExistingData, because that method reads
                    // only Vars.staUserInfo. The host activity must be a HomeActivity for the
                    // drawer update that follows.
                    Vars.staUserInfo = data.user
                    loadExistingData()

                    (activity as (HomeActivity)).updateNavDrawer()

                } else {

                    val strError = data.message
                }
            }
        })
    }
}
