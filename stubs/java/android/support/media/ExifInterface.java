// Stand-in for android.support.media.ExifInterface (support library exifinterface, not served
// here): Picasso 2.71828 calls new ExifInterface(String) and getAttributeInt on it; both come from
// androidx.exifinterface.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
