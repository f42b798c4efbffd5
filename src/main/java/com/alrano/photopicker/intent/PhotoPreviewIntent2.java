/*
 * Builds an Intent that opens NewPhotoPreviewActivity and carries the photo path list and the
 * starting position as extras under that activity's own keys.
 */
package com.alrano.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.alrano.photopicker.NewPhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent2 extends Intent {

    public PhotoPreviewIntent2(Context packageContext) {
        super(packageContext, NewPhotoPreviewActivity.class);
    }

    /**
     * @param paths 图片路径列表
     */
    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(NewPhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    /**
     * @param currentItem 图片当前浏览位置
     */
    public void setCurrentItem(int currentItem) {
        // Each setter stores one extra, so calling it again replaces the earlier value.
        putExtra(NewPhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }
}
