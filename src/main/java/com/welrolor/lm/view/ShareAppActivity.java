/*
 * Shows a share-the-app screen whose save button downloads one fixed image after making sure
 * storage access is granted. On Android 6.0 and later, the button first checks the read-storage
 * permission. If it is missing, read and write are requested and that tap stops there; otherwise
 * the app folders are created and the download starts. Older versions grant these permissions at
 * install, so they go straight to the download.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.welrolor.lm.R;
import com.welrolor.lm.base.BaseActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.utils.FileUtils;
import com.welrolor.lm.utils.ImgDonwloads;
import com.welrolor.lm.utils.StatusBarFontUtil;

public class ShareAppActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backiv;
    @BindView(R.id.save_but)
    Button save;

    @Override
    public void initUI() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void initListener() {
        backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断安卓版本号
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only read permission is tested, yet both read and write are requested with
                    // request code 1; the download only happens on a later tap, once the check
                    // passes.
                    if (ShareAppActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // 进入到这里代表没有权限.

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {

                        // Both folders are created before the download, and the makeDirs results
                        // are only printed to standard output.
                        System.out.println("---"+ FileUtils.makeDirs(Constant.appFilePatch));
                        System.out.println("---"+ FileUtils.makeDirs(Constant.imagFilePatch));

                        ImgDonwloads.donwloadImg(mContext,"http://images.example/ewm.jpg");

                    }

                } else {

                    System.out.println("---"+ FileUtils.makeDirs(Constant.appFilePatch));
                    System.out.println("---"+ FileUtils.makeDirs(Constant.imagFilePatch));
                    ImgDonwloads.donwloadImg(mContext,"http://images.example/ewm.jpg");
                }

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected View getStatusBar() {
        return null;
    }
}
