// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper, not served
// here): only the Guidelines setting the callers pass to CropImage.activity().
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
