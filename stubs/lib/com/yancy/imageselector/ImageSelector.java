// Stand-in for ImageSelector (yancy): com.yancy.imageselector.ImageSelector (only the members the
// app calls).
package com.yancy.imageselector;

import android.content.Intent;

/**
 * Opens the image picker for the config's activity. The chosen paths come back to that activity's
 * onActivityResult under request code 1002, as the string list extra "select_result".
 */
public class ImageSelector {

    private static final int IMAGE_REQUEST_CODE = 1002;

    static ImageConfig config;

    public static void open(ImageConfig config) {
        ImageSelector.config = config;
        config.activity.startActivityForResult(new Intent(config.activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
