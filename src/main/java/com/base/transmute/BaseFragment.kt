/*
 * Gives fragments the same dependency setup and image picking as the activity base, with the host
 * activity standing in as context. onCreateView looks up MyApplication through the host and passes
 * its component to the subclass's injectComponent, so the injected fields are ready only once the
 * view is being created. PickImage offers camera or gallery; the camera branch stores the
 * FileProvider target in imageUri and starts the capture, and grabImage then announces that URI as
 * changed. Because startActivityForResult is called on the fragment, results come back to the
 * fragment's own onActivityResult.
 */
package com.base.transmute

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.webservice.ApiServiceInterface
import java.io.File
import javax.inject.Inject
import playground.androidjetpack.utils.AppPreferenceManager

abstract class BaseFragment : Fragment() {

    /**
     * Filled from the host in onCreateView; reading it earlier throws.
     */
    lateinit var myApplication: MyApplication

    @Inject
    lateinit var webApiService: ApiServiceInterface

    @Inject
    lateinit var appPreferenceManager: AppPreferenceManager

    /**
     * The same three permissions that checkPermission tests together.
     */
    var perms =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    /**
     * onRequestPermissionsResult matches the literal 200, so this value must stay in step with it.
     */
    var permsRequestCode = 200

    var CAMERA_REQUEST = 26
    var GALLERY_PICTURE = 25

    internal var picturePath: String = ""
    lateinit var imageUri: Uri

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The cast throws if there is no host or the application is not a MyApplication.
        myApplication = activity?.applicationContext as MyApplication
        injectComponent(myApplication.appComponent)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Needs an attached host, since activity!! throws when detached; true only if all three
     * permissions are granted.
     */
    fun checkPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            activity!!.applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val result1 = ContextCompat.checkSelfPermission(
            activity!!.applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val result2 = ContextCompat.checkSelfPermission(
            activity!!.applicationContext, Manifest.permission.CAMERA
        )

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED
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

            }
        }
    }

    fun PickImage() {

        // The dialog is built on the host activity as its context.
        val builder = AlertDialog.Builder(activity)

        builder.setMessage(getString(R.string.pick_image_from))

        builder.setPositiveButton(getString(R.string.camera),
            DialogInterface.OnClickListener { di, i ->
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var file: File? = null
                try {
                    file = createTemporaryFile("picture", ".jpg")
                } catch (e: Exception) {
                    Log.v("POST", "Can't create file to take picture!")
                    // The safe call skips the alert when the fragment is already detached.
                    activity?.showAlertWithOutTitle("Can't create file to take picture!")
                    return@OnClickListener
                }
                // Same authority rule as the activity, package name plus ".provider", so one
                // provider declaration serves both camera paths.
                imageUri = FileProvider.getUriForFile(
                    activity!!,
                    activity?.applicationContext!!.packageName + ".provider",
                    file!!
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                startActivityForResult(intent, CAMERA_REQUEST)

            })

        builder.setNegativeButton(getString(R.string.gallery),
            DialogInterface.OnClickListener { di, i ->
                val pictureActionIntent = Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )

                // Started from the fragment, so the pick is routed back here under GALLERY_PICTURE
                // (25).
                startActivityForResult(pictureActionIntent, GALLERY_PICTURE)

                di.dismiss()
            })


        builder.create().show()
    }

    private fun createTemporaryFile(part: String, ext: String): File {
        // Same hidden .temp folder as the activity; createTempFile gives each capture a unique
        // name such as picture, random digits, then .jpg.
        val tempDir = "${Environment.getExternalStorageDirectory().absolutePath}/.temp/"
        val tempDirPath = File(tempDir)
        if (!tempDirPath.exists()) {
            tempDirPath.mkdir()
        }
        return File.createTempFile(part, ext, tempDirPath)
    }

    /**
     * With no host attached the resolver is null and the call is skipped; otherwise imageUri must
     * already be set by the camera branch or the read throws.
     */
    fun grabImage() {
        val r = activity?.contentResolver
        r?.notifyChange(imageUri, null)

    }


    /**
     * Subclasses implement this to inject themselves into the given component, filling
     * webApiService and appPreferenceManager.
     */
    protected abstract fun injectComponent(appComponent: AppComponent)

}
