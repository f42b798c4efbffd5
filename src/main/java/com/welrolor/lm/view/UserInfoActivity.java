/*
 * Edits the current user's profile: it loads the member into the form, checks the form, and
 * submits a profile update through the presenter. Tapping the avatar picks one image, asks the
 * presenter for an upload token, and uploads the image. It then sends the resulting image URL as a
 * separate head-image update. Storage permission handling is woven through: an explanatory dialog
 * may come first, then the system request, and after a denial one of two prepared dialogs. One of
 * those dialogs asks again and the other opens the app's settings screen. FIRST_NOTICE is static,
 * so once the user accepts the explanation it is skipped for later instances in the same process.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrano.photopicker.SelectModel;
import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.UserPresenter;
import com.welrolor.lm.contract.UserView;
import com.welrolor.lm.http.net.UpdateUserRequest;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.IdUtils;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserInfoActivity extends SuperActivity<UserPresenter> implements UserView {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.nick_et)
    EditText nick_et;
    @BindView(R.id.qq_et)
    EditText qq_et;
    @BindView(R.id.weixin_et)
    EditText weixin_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.zhanghao_tv)
    TextView zhanghao_tv;
    @BindView(R.id.jianjie_et)
    EditText jianjie_et;
    @BindView(R.id.update_tv)
    TextView update_tv;

    /**
     * Equals 1 until the user accepts the explanatory dialog, after which it is 0 and permission
     * requests go straight to the system.
     */
    private static int FIRST_NOTICE = 1;
    /**
     * Request code for the app settings screen opened from mDialog; onActivityResult has no case
     * for it, so returning from settings triggers nothing here.
     */
    private static final int NOT_NOTICE = 2;

    /**
     * Shown after a denial the system will still ask about again; its button re-requests the
     * permissions.
     */
    private AlertDialog alertDialog;

    /**
     * Shown after a denial where no rationale should be shown, as after a "don't ask again"
     * choice; its button opens the app settings.
     */
    private AlertDialog mDialog;

    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Holds the paths returned by the picker; setToken uploads only the first entry.
     */
    private ArrayList<String> imgList = new ArrayList<String>();



    Configuration config = new Configuration.Builder()
            .build();
    /**
     * Upload manager built once with the default configuration and reused for every avatar upload.
     */
    UploadManager uploadManager = new UploadManager(config);
    /**
     * The URL of the most recent avatar upload, built from the upload key.
     */
    private String headUrl;

    private static final int REQUEST_CAMERA_CODE = 10;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Last member received in setUser.
     */
    Member member;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected UserPresenter createPresenter() {
        mPresenter = new UserPresenter(this);
        return mPresenter;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(UserInfoActivity.this);

        // The denial dialogs must exist before any permission result can arrive, so they are built
        // before the request is made.
        initDiaLogs();
        // The SDK check comes first so the API 23 checkSelfPermission call is never reached on
        // older devices. With permission missing and the explanation not yet accepted, the dialog
        // is shown first. Its deny choice does nothing, so no system request is made.
        if (FIRST_NOTICE == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(this, "请授予文件读取写入权限，方便您更新头像信息", new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    FIRST_NOTICE = 0;
                    requetPermission();
                }

                @Override
                public void onPermissionDenied() {

                }
            });
        } else {
            requetPermission();
        }

        // Loads the profile; the presenter hands the result to setUser.
        mPresenter.getData(MemberUtils.getUid());

    }

    /**
     * Non-cancelable, so the dialog closes only through one of its two buttons, and each button
     * forwards to the matching callback method.
     */
    public static void showPermissionDialog(Context context, String message, final PermissionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onPermissionGranted();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onPermissionDenied();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public interface PermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    /**
     * Requests both storage permissions together under request code 1, the code
     * onRequestPermissionsResult checks. A request is issued for each permission that is still
     * missing, so both missing sends the pair twice.
     */
    private void requetPermission() {

        for (String permission : PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            }
        }
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker only when read permission is held; otherwise it follows the
                // same explanation-or-request path as initUI. A granted permission does not reopen
                // the picker by itself, so the user must tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                    if (FIRST_NOTICE == 1) {
                        showPermissionDialog(getContext(), "请授予文件读取写入权限，方便您更新头像信息", new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                FIRST_NOTICE = 0;
                                requetPermission();
                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        });
                    } else {
                        requetPermission();
                    }
                } else {
                    PhotoPickerIntent intent = new PhotoPickerIntent(UserInfoActivity.this);
                    // Multi mode with a maximum of 1 limits the result to a single image, and the
                    // camera entry is hidden.
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(false);
                    intent.setMaxTotal(1);
                    intent.setSelectedPaths(imagePaths);
                    // The chosen path comes back in onActivityResult under REQUEST_CAMERA_CODE.
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });

        update_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each required field is checked in order and the first empty one stops the submit
                // with a toast. QQ is the one field not checked, so it may be sent empty.
                if ("".equals(nick_et.getText().toString())) {
                    TToast("请输入昵称");
                    return;
                }

                if ("".equals(weixin_et.getText().toString())) {
                    TToast("请输入微信账号");
                    return;
                }

                if ("".equals(phone_et.getText().toString())) {
                    TToast("请输入手机号码");
                    return;
                }

                if ("".equals(jianjie_et.getText().toString())) {
                    TToast("请输入个人简介");
                    return;
                }

                // The avatar is not part of this request; it is saved separately through
                // updateHead after an upload.
                UpdateUserRequest request = new UpdateUserRequest();
                request.setUserId(MemberUtils.getUid());
                request.setNickname(nick_et.getEditableText().toString().trim());
                request.setPhone(phone_et.getEditableText().toString().trim());
                request.setQqAccount(qq_et.getEditableText().toString().trim());
                request.setRemark(jianjie_et.getEditableText().toString().trim());
                request.setWechatAccount(weixin_et.getEditableText().toString().trim());
                showLoad("正在提交...");
                // The loading indicator shown just before this call is dismissed in updateSucc.
                mPresenter.update(request);
            }
        });

    }

    /**
     * An empty QQ, WeChat or mobile value shows a hint instead of text. Prefixing with an empty
     * string turns each value into text whatever its type.
     */
    @Override
    public void setUser(Member data) {
        member = data;
        ImageLoadUtil.setCirlcleImage_Normals(mContext, data.getHeadImg(), head_iv);
        nick_et.setText(data.getNickname());
        zhanghao_tv.setText("账号:" + data.getId());
        if (StringUtils.isEmpty(data.getQqAccount())) {
            qq_et.setHint("请输入QQ号码");
        } else {
            qq_et.setText("" + data.getQqAccount());
        }
        if (StringUtils.isEmpty(data.getWechatAccount())) {
            weixin_et.setHint("请输入微信号");
        } else {
            weixin_et.setText("" + data.getWechatAccount());
        }
        if (StringUtils.isEmpty(data.getMobile())) {
            phone_et.setHint("请输入联系手机");
        } else {
            phone_et.setText("" + data.getMobile());
        }


        jianjie_et.setText(data.getRemark());
    }

    @Override
    public void updateSucc() {
        dismissLoad();
        TToast("个人信息修改成功");
    }

    /**
     * Called by the presenter with an upload token once onActivityResult has filled imgList. The
     * key combines a prefix, MemberUtils.getMember(), the current time and IdUtils.getShartUUID(),
     * so repeated uploads get different keys.
     */
    @Override
    public void setToken(String token) {
        try {
            String key ="head_" + MemberUtils.getMember() + "_" + System.currentTimeMillis() + "_" + IdUtils.getShartUUID();

            // The completion handler runs later. On success it shows the new image at once and
            // then asks the presenter to store the URL; on failure it dismisses the loading
            // indicator and shows an error toast.
            uploadManager.put(imgList.get(0), key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        headUrl = "http://images.example/" + key;
                        ImageLoadUtil.setCirlcleImage_Normals(mContext, headUrl, head_iv);

                        UpdateUserRequest request = new UpdateUserRequest();
                        request.setUserId(MemberUtils.getUid());
                        request.setHeadImg(headUrl);
                        mPresenter.updateHead(request);
                    } else {
                        dismissLoad();
                        TToast("图片出错了");
                    }
                }
            }, null);
        } catch (Exception e) {
            // An exception while starting the upload, such as an empty imgList, shows the error
            // toast; the loading indicator shown in onActivityResult stays up.
            TToast("图片出错了");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a result other than RESULT_OK, so nothing changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> tmpImgList = data.getStringArrayListExtra("select_result");
                    Log.d(TAG, "数量：" + tmpImgList.size());
                    // imgList is replaced rather than appended, so index 0 always holds the latest
                    // pick.
                    imgList.clear();
                    imgList.addAll(tmpImgList);
                    // An empty selection stops here, so no token is requested and no loading
                    // indicator is shown.
                    if (tmpImgList.size() > 0) {
                        showLoad("正在修改...");
                        mPresenter.getToken();
                    }
                    break;
            }
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the code used in requetPermission; results for any other code are
        // ignored.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Any denied entry picks a dialog by whether a rationale should be shown. The
                    // isShowing checks keep a dialog from being shown twice when both permissions
                    // are denied.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        //弹框
                        if (mDialog != null && !mDialog.isShowing()) {
                            mDialog.show();
                        }
                    } else {
                        if (alertDialog != null && !alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds both denial dialogs once; onRequestPermissionsResult only shows them. Neither dialog
     * closes on an outside touch, so the user has to press its button.
     */
    public void initDiaLogs() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("申请权限")
                .setMessage("由于您未授权会导致部分功能无法使用")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // 此处Uri应该带自己包名，否则跳转到应用详情时打不开权限管理界面
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        // Started for a result under NOT_NOTICE; the user grants the permission in
                        // settings and returns by hand.
                        startActivityForResult(intent, NOT_NOTICE);
                    }
                });
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("申请权限")
                .setMessage("由于您未授权会导致部分功能无法使用")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // Re-requests the permissions, so a new result comes back to
                        // onRequestPermissionsResult.
                        requetPermission();
                    }
                });
        alertDialog = builder2.create();
        alertDialog.setCanceledOnTouchOutside(false);
    }

}
