// Stand-in for the support library's ExifInterface (com.android.support:exifinterface), which the
// registry does not serve; Picasso 2.71828 reads a file's orientation with it before decoding the
// file. It reads the tags with the platform's android.media.ExifInterface; see README.
package android.support.media;

import java.io.IOException;

public class ExifInterface {

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
