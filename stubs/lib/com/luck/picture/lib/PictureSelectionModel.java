// Stand-in for PictureSelector 2.x (luck): com.luck.picture.lib.PictureSelectionModel (only the
// members the app calls).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's options, kept as extras of the intent that opens it. Previews, the camera and the
 * grid layout are not part of this picker, and it always compresses with the platform's JPEG
 * encoder, so those options change nothing.
 */
public final class PictureSelectionModel {

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class).putExtra("mimeType", mimeType);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra("maxSelectNum", maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra("minSelectNum", minSelectNum);
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra("selectionMode", selectionMode);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra("compress", compress);
        return this;
    }

    /** Videos longer than this many seconds are not listed. */
    public PictureSelectionModel videoSecond(int videoSecond) {
        intent.putExtra("videoSecond", videoSecond);
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        intent.putParcelableArrayListExtra("selectionMedia", new ArrayList<>(selectionMedia));
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
