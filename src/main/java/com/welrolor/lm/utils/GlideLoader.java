/*
 * Lets the image selector draw its thumbnails through Glide, center-cropping each path into the
 * given view.
 */
package com.welrolor.lm.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.imageselector.ImageLoader;

/**
 * 图片选择器 (ImageSelector) 用 Glide 显示缩略图
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
