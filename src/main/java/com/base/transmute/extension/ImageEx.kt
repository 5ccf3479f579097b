/*
 * Loads a file or URL into an ImageView through Picasso, with an optional placeholder. A null or
 * empty URL, or a file that is null or not a regular file, skips the request and leaves the view
 * unchanged.
 */
package com.base.transmute.extension

import android.widget.ImageView
import com.squareup.picasso.Picasso
import java.io.File

fun ImageView.showImage(file: File?) {
    if (file != null && file.isFile)
        Picasso.get().load(file).fit().into(this)
}

fun ImageView.showImage(url: String?) {
    if (url != null && url != "")
        Picasso.get().load(url).into(this)
}

fun ImageView.showImage(url: String?, placeholder: Int) {
    if (url != null && url != "")
        Picasso.get().load(url).fit().placeholder(placeholder).into(this)
}

fun ImageView.showImage(file: File?, placeholder: Int) {
    if (file != null && file.isFile)
        Picasso.get().load(file).fit().placeholder(placeholder).into(this)
}
