// Stand-in for ImageSelector (yancy): com.yancy.imageselector.ImageLoader.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/** Shows the picture at path in the picker's image view; the app supplies it. */
public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
