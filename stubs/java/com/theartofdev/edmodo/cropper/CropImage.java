// Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android Image Cropper, not served here):
// starts CropImageActivity for request code 203 and reads the image Uri it returns.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result of CropImageActivity, or null when the intent carries none (cancelled pick). */
    public static ActivityResult getActivityResult(Intent data) {
        Uri uri = data != null ? (Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
        return uri != null ? new ActivityResult(uri) : null;
    }

    public static final class ActivityBuilder {

        ActivityBuilder() {
        }

        /** CropImageActivity shows no crop frame, so there are no guidelines to draw. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        private Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** A file Uri of the JPEG written in the app's cache. */
        public Uri getUri() {
            return uri;
        }
    }
}
