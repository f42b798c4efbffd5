// Stand-in for PictureSelector 2.x (luck): com.luck.picture.lib.config.PictureMimeType (only the
// members the app calls).
package com.luck.picture.lib.config;

/** Which media the picker lists. */
public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
