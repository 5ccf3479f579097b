/*
 * Shows and edits a user's wallet details, bank details and three identity-document images. On
 * view creation it binds the views, starts the loading overlay, requests the profile through the
 * view model and renders both sections read-only. A successful profile response is stored in
 * Vars.staUserInfo and copied into the fields by loadExistingData. Each section's button toggles a
 * status string between save and edit: the first tap unlocks the fields, the second validates them
 * and sends an update, and success relocks the section and reloads the profile. Cropped images are
 * recorded per slot via selectedPic and later uploaded together as one multipart request on a
 * background thread.
 */
package com.base.transmute.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.base.transmute.BaseFragment
import com.base.transmute.R
import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.apiresponse.Result_UserInfo
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.hide
import com.base.transmute.extension.hideKeyboard
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.extension.show
import com.base.transmute.extension.showImage
import com.base.transmute.extension.getWalletAddress
import com.base.transmute.model.ImageModel
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.AccountDetailsViewModel
import com.blikoon.qrcodescanner.QrCodeActivity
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
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONException

/**
 * A single onClick dispatches by view id for the seven clickable views that initViews registers
 * with this listener.
 */
class AccountDetailsFragment : BaseFragment(), View.OnClickListener {


    lateinit var accountDetailsViewModel: AccountDetailsViewModel

    lateinit var appComponent: AppComponent
    lateinit var customProgressView: View


    /**
     * Must run before onCreateView, which reads the lateinit appComponent to inject the view
     * model; without it that read throws.
     */
    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    lateinit var btnUpload: Button
    lateinit var imgAddressProof: ImageView
    lateinit var imgIDProof: ImageView
    lateinit var imgPhotoProof: ImageView

    lateinit var txtAddressProof: TextView
    lateinit var txtIDProof: TextView
    lateinit var txtPhotoProof: TextView
    lateinit var txtNote: TextView


    lateinit var imgQRScanner: ImageView


    //EditText
    lateinit var edtWalletAddress: EditText
    lateinit var edtWalletName: EditText

    //IdDoc Images and button
    lateinit var imgUploadAddress: ImageView
    lateinit var imgUploadID: ImageView
    lateinit var imgUploadPhoto: ImageView
    lateinit var btnSave: Button

    lateinit var edtEther: EditText

    lateinit var cbkConfirm: CheckBox

    /**
     * Local file paths of images cropped in this session, one per document slot, empty until a
     * crop succeeds; btnUpload sends only non-empty paths that do not start with http.
     */
    var imgAddressPicturePath = ""
    var imgIDPicturePath = ""
    var imgPhotoPicturePath = ""

    /**
     * Hold the raw document values from the profile until loadExistingData replaces a usable one
     * with Vars.imageBaseURL plus that value.
     */
    internal var imgIDUploadedURL = ""
    internal var imgPhotoUploadedURL = ""
    internal var imgAddressUploadedURL = ""

    lateinit var imagesToUpload: ArrayList<ImageModel>

    lateinit var edtAccountNumber: EditText
    lateinit var edtBankName: EditText
    lateinit var edtBankCodeValue: EditText
    lateinit var btnAccountSave: Button

    lateinit var spinnerBankCode: Spinner


    /**
     * Set to Address, ID or Photo just before the crop activity starts and read in
     * onActivityResult to route the cropped file; any other value makes the result go unused.
     */
    internal var selectedPic = ""

    //Editstatus
    var editWalletStatus = "save"
    /**
     * Each status is either save (fields locked, button labelled Edit) or edit (fields enabled,
     * button labelled Save); onClick flips it and the matching SaveEdit method renders it.
     */
    var editBankStatus = "save"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_account_details, container, false)

        // The view model is scoped to this fragment and needs its own injection through the stored
        // component before any request is made.
        accountDetailsViewModel = ViewModelProvider(this).get(AccountDetailsViewModel::class.java)
        appComponent.inject(accountDetailsViewModel)

        // initViews has to come first, because initializeProgress and every later call read the
        // lateinit views it assigns.
        initViews(rootView)
        initializeProgress(rootView)
        callRetroAccessProfile(appPreferenceManager.accessToken)
        // Both statuses start as save, so both sections open read-only until the user taps their
        // button.
        SaveEditWalletAddress()
        SaveEditBankDetails()

        return rootView;
    }

    /**
     * The indicator style comes from the hosting activity's indicator extra; the overlay is hidden
     * here and shown again by the profile request that follows.
     */
    fun initializeProgress(view: View) {
        customProgressView?.hide()
        val strAviName = activity?.intent?.getStringExtra("indicator")
        val avi = view.findViewById<AVLoadingIndicatorView>(R.id.avi)
        avi.setIndicator(strAviName);
        avi.show()
    }

    private fun initViews(view: View) {

        activity?.findViewById<Toolbar>(R.id.toolbar)?.findViewById<TextView>(R.id.toolbarText)?.text =
            activity?.getString(R.string.account_details);

        imgQRScanner = view.findViewById(R.id.imgQRScanner)
        edtWalletAddress = view.findViewById(R.id.edtWalletAddress)
        edtWalletName = view.findViewById(R.id.edtWalletName)
        txtNote = view.findViewById(R.id.txtNote)

        edtEther = view.findViewById(R.id.edtEther)
        cbkConfirm = view.findViewById(R.id.cbkConfirm)
        btnSave = view.findViewById(R.id.btnSave)
        btnUpload = view.findViewById(R.id.btnUpload)

        customProgressView = view.findViewById(R.id.customProgressView)
        imgUploadAddress = view.findViewById(R.id.imgUploadAddress)
        imgUploadID = view.findViewById(R.id.imgUploadID)
        imgUploadPhoto = view.findViewById(R.id.imgUploadPhoto)

        edtBankName = view.findViewById(R.id.edtBankName)
        edtAccountNumber = view.findViewById(R.id.edtAccountNumber)
        edtBankCodeValue = view.findViewById(R.id.edtBankCodeValue)
        spinnerBankCode = view.findViewById(R.id.spinnerBankCode)
        btnAccountSave = view.findViewById(R.id.btnAccountSave)

        imgAddressProof = view.findViewById(R.id.imgAddressProof)
        imgIDProof = view.findViewById(R.id.imgIDProof)
        imgPhotoProof = view.findViewById(R.id.imgPhotoProof)
        txtAddressProof = view.findViewById(R.id.txtAddressProof)
        txtIDProof = view.findViewById(R.id.txtIDProof)
        txtPhotoProof = view.findViewById(R.id.txtPhotoProof)

        imgUploadAddress.setOnClickListener(this)
        imgUploadID.setOnClickListener(this)
        imgUploadPhoto.setOnClickListener(this)
        btnAccountSave.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        btnUpload.setOnClickListener(this)
        imgQRScanner.setOnClickListener(this)
        imagesToUpload = ArrayList<ImageModel>()

    }

    /**
     * Entering edit mode always unchecks the confirmation box, so the user has to tick it again
     * for every save; the box and the QR scanner are visible only while editing.
     */
    fun SaveEditWalletAddress() {
        if (editWalletStatus == "edit") {
            btnSave.text = getString(R.string.Save)
            edtWalletName.isEnabled = true
            edtWalletAddress.isEnabled = true
            cbkConfirm.isChecked = false
            cbkConfirm.show()
            imgQRScanner.show()
        } else {
            btnSave.text = getString(R.string.Edit)
            edtWalletName.isEnabled = false
            edtWalletAddress.isEnabled = false
            cbkConfirm.hide()
            imgQRScanner.hide()
        }
    }

    /**
     * This also unchecks cbkConfirm, the same box the wallet section uses, so unlocking the bank
     * section clears any wallet confirmation already given.
     */
    fun SaveEditBankDetails() {
        if (editBankStatus == "edit") {
            btnAccountSave.text = getString(R.string.Save)
            edtBankName.isEnabled = true
            edtAccountNumber.isEnabled = true
            edtBankCodeValue.isEnabled = true
            spinnerBankCode.isEnabled = true

            cbkConfirm.isChecked = false
        } else {
            btnAccountSave.text = getString(R.string.Edit)
            edtBankName.isEnabled = false
            edtAccountNumber.isEnabled = false
            edtBankCodeValue.isEnabled = false
            spinnerBankCode.isEnabled = false
        }
    }


    /**
     * Reads only from Vars.staUserInfo, so the profile must be stored there first; it is called
     * again after every successful update.
     */
    private fun loadExistingData() {

        imgAddressUploadedURL = Vars.staUserInfo.address_proof
        imgIDUploadedURL = Vars.staUserInfo.id_proof
        imgPhotoUploadedURL = Vars.staUserInfo.photo_proof

        edtWalletAddress.setText(Vars.staUserInfo.wallet_address)
        edtWalletName.setText(Vars.staUserInfo.wallet_name)
        edtEther.setText(Vars.staUserInfo.ether)
        // An empty stored wallet address shows the save button and hides the note; once an address
        // exists the button is hidden, so the wallet section can no longer be unlocked from here.
        if (Vars.staUserInfo.wallet_address == "") {
            btnSave.show()
            txtNote.hide()
        } else {
            btnSave.hide()
            txtNote.show()
        }


        edtBankName.setText(Vars.staUserInfo.bankname)
        edtAccountNumber.setText(Vars.staUserInfo.account_number)
        edtBankCodeValue.setText(Vars.staUserInfo.bankcodevalue)

        // The adapter is rebuilt on every load; activity!! throws if the fragment is detached when
        // the profile arrives.
        val bankCodeAdapter = ArrayAdapter(
            activity!!,
            R.layout.spinner_item,
            android.R.id.text1,
            resources.getStringArray(R.array.bank_code))

        bankCodeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        spinnerBankCode.adapter = bankCodeAdapter


        // Starts at the first entry so a bank code outside the four known values still leaves a
        // valid selection.
        spinnerBankCode.setSelection(0)


        // Inverse of the mapping in onClick: codes 1, 2, 3 and 8 go to positions 0 to 3, so a
        // stored code of 8 selects position 3 and is sent back as 8 on save.
        if (Vars.staUserInfo.bank_code == "1") {
            spinnerBankCode.setSelection(0)
        } else if (Vars.staUserInfo.bank_code == "2") {
            spinnerBankCode.setSelection(1)
        } else if (Vars.staUserInfo.bank_code == "3") {
            spinnerBankCode.setSelection(2)
        } else if (Vars.staUserInfo.bank_code == "8") {
            spinnerBankCode.setSelection(3)
        }

        //Image Load

        if (imgAddressUploadedURL != null && imgAddressUploadedURL != "null" && imgAddressUploadedURL != "") {
            // Empty values and the literal text null count as no document and show the placeholder
            // text; any other value is prefixed with the image base URL and displayed, and the ID
            // and photo slots follow the same rule.
            imgAddressUploadedURL = Vars.imageBaseURL + Vars.staUserInfo.address_proof
            imgAddressProof.showImage(imgAddressUploadedURL)
            imgAddressProof.show()
            txtAddressProof.hide()
        } else {
            imgAddressProof.hide()
            txtAddressProof.show()
        }
        if (imgIDUploadedURL != null && imgIDUploadedURL != "null" && imgIDUploadedURL != "") {
            imgIDUploadedURL = Vars.imageBaseURL + Vars.staUserInfo.id_proof
            imgIDProof.showImage(imgIDUploadedURL)
            imgIDProof.show()
            txtIDProof.hide()
        } else {
            imgIDProof.hide()
            txtIDProof.show()
        }
        if (imgPhotoUploadedURL != null && imgPhotoUploadedURL != "null" && imgPhotoUploadedURL != "") {
            imgPhotoUploadedURL = Vars.imageBaseURL + Vars.staUserInfo.photo_proof
            imgPhotoProof.showImage(imgPhotoUploadedURL)
            imgPhotoProof.show()
            txtPhotoProof.hide()
        } else {
            imgPhotoProof.hide()
            txtPhotoProof.show()
        }
    }

    /**
     * Distinguishes the QR scanner's result from the crop activity's result in onActivityResult.
     */
    private val REQUEST_CODE_QR_SCAN = 101

    override fun onClick(v: View?) {
        // Collects failures across all checks of a branch, so every empty field gets its error in
        // the same tap before the request is skipped.
        var isError = false


        when (v?.id) {
            R.id.imgQRScanner -> {

                // From Lollipop on, a missing permission only triggers the request, and the user
                // has to tap the scanner again once it is granted.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (checkPermission()) {
                        val i = Intent(activity, QrCodeActivity::class.java)
                        startActivityForResult(i, REQUEST_CODE_QR_SCAN)
                    } else {
                        requestPermissions(perms, permsRequestCode)
                    }
                } else {
                    val i = Intent(activity, QrCodeActivity::class.java)
                    startActivityForResult(i, REQUEST_CODE_QR_SCAN)
                }

            }


            R.id.btnAccountSave ->     //Save the Account Details
            {
                // The first tap only unlocks the fields; the request is sent on a later tap while
                // the status is edit.
                if (editBankStatus == "save") {
                    editBankStatus = "edit"
                    SaveEditBankDetails()

                } else {
                    var bankName = edtBankName.text.toString()
                    var accountNumber = edtAccountNumber.text.toString()
                    var bankCodeValue = edtBankCodeValue.text.toString()
                    // Spinner positions 0..3 map to bank codes 1, 2, 3 and 8
                    var bank_code =
                        if (spinnerBankCode.selectedItemPosition == 0) "1" else if (spinnerBankCode.selectedItemPosition == 1) "2" else if (spinnerBankCode.selectedItemPosition == 2) "3" else if (spinnerBankCode.selectedItemPosition == 3) "8" else "0"
                    // Only empty strings are rejected; a value of spaces passes and is sent as
                    // typed.
                    if (bankName == "") {
                        isError = true
                        edtBankName.error = getString(R.string.please_enter_the_bank_name)
                    }
                    if (accountNumber == "") {
                        isError = true
                        edtAccountNumber.error = getString(R.string.please_enter_the_account_number)
                    }
                    if (bankCodeValue == "") {
                        isError = true
                        edtBankCodeValue.error = getString(R.string.please_enter_the_bank_code_value)
                    }
                    if (!isError) {
                        activity?.hideKeyboard()
                        callRetroUpdateBankDetails(
                            appPreferenceManager.accessToken,
                            bankName,
                            accountNumber,
                            bank_code,
                            bankCodeValue
                        )
                    }
                }


            }

            R.id.btnSave ->     //Save the Wallet Details
            {

                // Same two-tap flow as the bank section, with the wallet fields and the QR
                // scanner.
                if (editWalletStatus == "save") {
                    editWalletStatus = "edit"
                    SaveEditWalletAddress()

                } else {
                    var walletName = edtWalletName.text.toString()
                    var walletAddress = edtWalletAddress.text.toString()


                    if (walletName == "") {
                        isError = true
                        edtWalletName.error = getString(R.string.please_enter_the_wallet_name)
                    }
                    if (walletAddress == "") {
                        isError = true
                        edtWalletAddress.error = getString(R.string.please_enter_the_wallet_address)
                    }

                    // The box is unchecked whenever edit mode is entered, so this alert appears
                    // unless it was ticked after unlocking.
                    if (!cbkConfirm.isChecked) {
                        isError = true
                        activity?.showAlertWithOutTitle("please accept the terms")
                    }
                    if (!isError) {
                        activity?.hideKeyboard()
                        // The value shown in edtEther is sent as strEther.
                        callRetroUpdateWallet(
                            appPreferenceManager.accessToken, walletName, walletAddress,
                            edtEther.text.toString()
                        )
                    }
                }


            }


            R.id.btnUpload -> {


                // Rebuilt on each tap so repeated taps do not queue the same file twice.
                imagesToUpload = ArrayList<ImageModel>();

                // Only freshly cropped local files are added; for example, if just the ID slot was
                // picked, one part of type id_proof is sent.
                if (imgAddressPicturePath.isNotEmpty() && !imgAddressPicturePath.startsWith("http")) {
                    val addressImageModel = ImageModel()
                    addressImageModel.image_path = imgAddressPicturePath
                    addressImageModel.image_type = "address_proof"
                    imagesToUpload.add(addressImageModel)
                }
                if (imgIDPicturePath.isNotEmpty() && !imgIDPicturePath.startsWith("http")) {
                    var idImageModel = ImageModel()
                    idImageModel.image_path = imgIDPicturePath
                    idImageModel.image_type = "id_proof"
                    imagesToUpload.add(idImageModel)
                }
                if (imgPhotoPicturePath.isNotEmpty() && !imgPhotoPicturePath.startsWith("http")) {
                    var photoImageModel = ImageModel()
                    photoImageModel.image_path = imgPhotoPicturePath
                    photoImageModel.image_type = "photo_proof"
                    imagesToUpload.add(photoImageModel)
                }


                // No request and no overlay when no slot has a new local image.
                if (imagesToUpload.isNotEmpty()) {
                    getRetroUploadDocument(appPreferenceManager.accessToken, imagesToUpload);
                }
            }

            R.id.imgUploadAddress -> {

                selectedPic = "Address"
                choosePhoto()
            }

            R.id.imgUploadID -> {

                selectedPic = "ID"
                choosePhoto()
            }

            R.id.imgUploadPhoto -> {

                selectedPic = "Photo"
                choosePhoto()
            }


        }


    }


    /**
     * The fragment is passed to start, so the crop result is delivered to this fragment's
     * onActivityResult rather than only the activity's.
     */
    fun choosePhoto() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (checkPermission()) {
                CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(
                        requireContext(),
                        this
                    )
            } else {
                requestPermissions(perms, permsRequestCode)
            }
        } else {
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(
                    requireContext(),
                    this
                )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The scanned text is reduced to an address by the getWalletAddress extension; any
        // exception is printed and the field is left unchanged.
        if (requestCode == REQUEST_CODE_QR_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val result: String? =
                        data?.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")
                    edtWalletAddress.setText(result?.getWalletAddress())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }


        // Checked separately from the QR branch; on cancel the result code is not OK and the crop
        // result's uri is never read.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri: Uri = result.uri

                // The Uri's path is treated as a file path, which the preview and the later upload
                // open as a File.
                picturePath = "${resultUri.path}"

                // selectedPic decides which slot stores the path and swaps its placeholder text
                // for the preview.
                if (selectedPic == "Address") {
                    imgAddressPicturePath = picturePath;
                    imgAddressProof.showImage(File(picturePath))
                    imgAddressProof.show()
                    txtAddressProof.hide()

                } else if (selectedPic == "ID") {
                    imgIDPicturePath = picturePath;
                    imgIDProof.showImage(File(picturePath))
                    imgIDProof.show()
                    txtIDProof.hide()
                } else if (selectedPic == "Photo") {
                    imgPhotoPicturePath = picturePath;
                    imgPhotoProof.showImage(File(picturePath))
                    imgPhotoProof.show()
                    txtPhotoProof.hide()
                }
            }
        }
    }

    /**
     * Uploads the selected documents as a multipart request on a background thread
     */
    @Throws(JSONException::class)
    fun getRetroUploadDocument(
        token: String,
        images: ArrayList<ImageModel>
    ) {
        // The overlay is shown on the calling thread; the worker can hide it only through
        // runOnUiThread.
        customProgressView?.show()
        val builder =
            MultipartBody.Builder().setType(MultipartBody.FORM)
        // Each image becomes a form part named by its image_type with the file's last path segment
        // as its filename, e.g. a path ending in /crop.jpg sends crop.jpg.
        for (i in 0 until images.size) {
            val sourceFile = File(images[i].image_path)
            val path = sourceFile.absolutePath
            // Every part is declared image/jpeg whatever the file's actual format.
            val FILE = sourceFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            builder.addFormDataPart(
                images[i].image_type,
                path.substring(path.lastIndexOf("/") + 1),
                FILE
            )
        }

        // execute() blocks, so the call runs on its own thread; each UI update goes through
        // activity?.runOnUiThread and is skipped if the fragment is no longer attached.
        val thread = Thread(object : Runnable {
            override fun run() {
                try {
                    // Connections and writes may take up to 120 seconds and reads up to 600
                    // seconds, allowing for large files.
                    val okClient = OkHttpClient.Builder()
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .readTimeout(600, TimeUnit.SECONDS)
                        .build()
                    val requestBody = builder.build()
                    // The access token is sent unchanged as the Authorization header.
                    val request = Request.Builder()
                        .header("Authorization", token)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .url(Vars.apiBaseURL + "v1/updateKYCDetails")
                        .post(requestBody)
                        .build()
                    val response = okClient.newCall(request).execute()
                    // The body is not read, so the response is closed at once; its status stays.
                    response.close()
                    // The overlay is hidden before the status check so both outcomes clear it. A
                    // non-2xx response becomes an IOException, which the catch below shows.
                    activity?.runOnUiThread {
                        customProgressView?.hide()
                    }
                    if (!response.isSuccessful) throw IOException("Error : $response")
                    activity?.runOnUiThread {
                        Toast.makeText(
                            activity,
                            getString(R.string.document_uploaded_successfully), Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: IOException) {
                    activity?.runOnUiThread {
                        customProgressView?.hide()
                        activity?.showAlertWithOutTitle(e.message ?: "")
                    }
                    e.printStackTrace()
                }
            }
        })
        thread.start()
    }


    /**
     * Loads the user profile and fills in the stored details
     */
    private fun callRetroAccessProfile(strToken: String) {
        customProgressView?.show()
        val resultResultResponseObservable = accountDetailsViewModel.getUserInfo(strToken)
        // The observer is tied to the fragment's view, so no result arrives once the view is gone.
        // result!! throws if a null result is delivered.
        resultResultResponseObservable.observe(viewLifecycleOwner, Observer<Result_UserInfo> { result ->
            customProgressView.hide()
            if (result!!.success == "true") {


                // Must be assigned before loadExistingData, which reads nothing but
                // Vars.staUserInfo.
                Vars.staUserInfo = result.user
                loadExistingData()


            }else {
                // On failure the message is shown, and the fields keep their previous content.
                activity?.showAlertWithOutTitle(result.message)
            }
        })
    }

    /**
     * Updates the wallet details
     */
    private fun callRetroUpdateWallet(
        strToken: String,
        strWalletName: String,
        strWalletAddress: String,
        strEther: String
    ) {
        customProgressView?.show()
        val resultResultResponseObservable =
            accountDetailsViewModel.getUpdateWallet(
                strToken,
                strWalletName,
                strWalletAddress,
                strEther
            )
        // Observed with the fragment itself as lifecycle owner, so the result is delivered while
        // the fragment is started.
        resultResultResponseObservable.observe(this, Observer<Result_Common> { result ->
            customProgressView.hide()
            if (result!!.success == "true") {


                // Success relocks the section and reloads the profile, and that reload hides
                // btnSave now that a wallet address is stored.
                editWalletStatus = "save"
                SaveEditWalletAddress()
                Toast.makeText(
                    activity,
                    getString(R.string.wallet_address_updated),
                    Toast.LENGTH_LONG
                ).show()
                callRetroAccessProfile(strToken)
            }else {
                activity?.showAlertWithOutTitle(result.message)
            }
        })
    }

    /**
     * Updates the bank details
     */
    private fun callRetroUpdateBankDetails(
        strToken: String,
        strBankName: String,
        strAccountNumber: String,
        strBankCode: String,
        strBankCodeValue: String
    ) {
        customProgressView?.show()
        val resultResultResponseObservable =
            accountDetailsViewModel.getUpdateBankDetails(
                strToken, strBankName, strAccountNumber, strBankCode,
                strBankCodeValue
            )
        resultResultResponseObservable.observe(this, Observer<Result_Common> { result ->
            customProgressView.hide()
            if (result!!.success == "true") {
                // Success relocks the bank fields and reloads the profile so the fields and
                // spinner show the values the server now holds.
                editBankStatus = "save"
                SaveEditBankDetails()
                Toast.makeText(activity, getString(R.string.bank_details_updated), Toast.LENGTH_LONG)
                    .show()
                callRetroAccessProfile(strToken)
            }else {
                activity?.showAlertWithOutTitle(result.message)
            }
        })
    }
}
