package com.base.transmute.model

/**
 * Image Model Class
 */
class ImageModel {
    /**
     * Both fields default to empty strings, so they are never null.
     */
    var image_path: String = ""
    var image_type: String = ""
}
