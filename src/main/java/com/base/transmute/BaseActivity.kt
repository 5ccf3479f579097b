/*
 * Supplies activities with shared setup and image picking. onCreate pulls the app-wide component
 * from MyApplication and hands it to the subclass's injectComponent, which must fill the injected
 * API service and preference manager before they are read. chooseImageWithPermission checks the
 * three storage and camera permissions and either opens the cropper or requests them;
 * onRequestPermissionsResult retries it once all are granted. PickImage offers camera or gallery
 * and starts the matching activity for result, and the camera branch leaves its output target in
 * imageUri for grabImage.
 */
package com.base.transmute

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.webservice.ApiServiceInterface
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import javax.inject.Inject
import playground.androidjetpack.utils.AppPreferenceManager

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var webApiService: ApiServiceInterface

    @Inject
    lateinit var appPreferenceManager: AppPreferenceManager

    lateinit var myApplication: MyApplication

    /**
     * Requested together under permsRequestCode; checkPermission tests the same three one by one.
     */
    var perms =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    /**
     * onRequestPermissionsResult matches the literal 200 rather than this field, so the two must
     * stay equal.
     */
    var permsRequestCode = 200

    /**
     * Request codes passed to startActivityForResult, so a returning result can be told apart: 25
     * for a gallery pick, 26 for a camera capture.
     */
    var GALLERY_PICTURE = 25
    var CAMERA_REQUEST = 26

    /**
     * Set only in the camera branch of PickImage; reading it before that throws, as grabImage
     * would.
     */
    lateinit var imageUri: Uri
    internal var picturePath: String = ""

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        myApplication = applicationContext as MyApplication
        // Injection runs right after super.onCreate, so a subclass can use the injected fields in
        // its own onCreate once super returns.
        injectComponent(myApplication.appComponent)
    }

    /**
     * True only when all three are granted; a single denial makes the whole check false.
     */
    fun checkPermission(): Boolean {

        val result = ContextCompat.checkSelfPermission(
            applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val result1 = ContextCompat.checkSelfPermission(
            applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val result2 = ContextCompat.checkSelfPermission(
            applicationContext, Manifest.permission.CAMERA
        )

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED
    }

    fun chooseImageWithPermission() {
        // Below API 23 permissions are granted at install time, so the cropper opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON).start(this@BaseActivity);
            } else {
                // The answer arrives asynchronously in onRequestPermissionsResult, which calls
                // chooseImageWithPermission again.
                requestPermissions(perms, permsRequestCode)
            }
        } else {
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON).start(this@BaseActivity);
        }
    }

    override fun onRequestPermissionsResult(
        permsRequestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (permsRequestCode) {
            200 -> {
                // An interrupted request delivers no results, which counts as not granted.
                val permission1 = grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
                val permission2 = grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED
                val permission3 = grantResults.getOrNull(2) == PackageManager.PERMISSION_GRANTED
                // Retries only on a full grant; if any one permission is denied the flow simply
                // ends with no message.
                if (permission1 && permission2 && permission3) {
                    chooseImageWithPermission()
                }
            }
        }
    }

    fun PickImage() {

        val builder = AlertDialog.Builder(this)

        builder.setMessage(getString(R.string.pick_image_from))

        builder.setPositiveButton(getString(R.string.camera),
            DialogInterface.OnClickListener { di, i ->
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var file: File? = null
                try {
                    // If the file cannot be created the camera path stops here, before any capture
                    // intent is sent.
                    file = createTemporaryFile("picture", ".jpg")
                } catch (e: Exception) {
                    Log.v("POST", "Can't create file to take picture!")
                    showAlertWithOutTitle("Can't create file to take picture!")
                    return@OnClickListener
                }
                // The authority is the package name plus ".provider", so for package
                // com.base.transmute it is com.base.transmute.provider and a FileProvider with
                // that authority must be declared.
                imageUri = FileProvider.getUriForFile(
                    this, applicationContext.packageName + ".provider", file!!
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                startActivityForResult(intent, CAMERA_REQUEST)

            })

        builder.setNegativeButton(getString(R.string.gallery),
            DialogInterface.OnClickListener { di, i ->
                val pictureActionIntent = Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )

                startActivityForResult(pictureActionIntent, GALLERY_PICTURE)

                di.dismiss()
            })


        builder.create().show()
    }

    private fun createTemporaryFile(part: String, ext: String): File {
        // Photos go into a hidden .temp folder at the root of external storage; mkdir creates just
        // that one folder.
        val tempDir = "${Environment.getExternalStorageDirectory().absolutePath}/.temp/"
        val tempDirPath = File(tempDir)
        if (!tempDirPath.exists()) {
            tempDirPath.mkdir()
        }
        // createTempFile inserts a random part between prefix and suffix, giving names like
        // picture followed by digits and .jpg, so repeated captures do not overwrite each other.
        return File.createTempFile(part, ext, tempDirPath)
    }

    /**
     * Notifies observers of imageUri that its content changed, once the camera has written the
     * photo there.
     */
    fun grabImage() {
        val r = applicationContext?.contentResolver
        r?.notifyChange(imageUri, null)

    }

    protected abstract fun injectComponent(appComponent: AppComponent)

}
