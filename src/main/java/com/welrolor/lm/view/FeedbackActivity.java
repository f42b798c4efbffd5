/*
 * Feedback form that checks its fields, can upload one chosen picture to Qiniu storage, and sends
 * the form through FeedbackPresenter. Submission takes one of two paths. Without a picture the
 * presenter is called at once. With one, the presenter first fetches an upload token, setToken
 * starts the upload, and its completion handler submits the form with the stored key. setSucc ends
 * the flow by closing the loading indicator and the screen, and patch carries the picture path
 * from the picker result to the upload.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alrano.photopicker.SelectModel;
import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.FeedbackPresenter;
import com.welrolor.lm.contract.FeedbackView;
import com.welrolor.lm.utils.IdUtils;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedbackActivity extends SuperActivity<FeedbackPresenter> implements FeedbackView {
    ImageView back_iv;
    /**
     * shangjia_et is the only field the submit button does not require to be non-empty.
     */
    EditText shangjia_et,desc_et, weixin_et, phone_et;
    String imgurl;
    ImageView upload_iv;
    Button submit_but;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private String patch;
    /**
     * Default Qiniu configuration; one UploadManager serves every upload from this screen.
     */
    Configuration config = new Configuration.Builder().build();

    UploadManager uploadManager = new UploadManager(config);

    @Override
    protected void afterCreate() {

    }


    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        mPresenter = new FeedbackPresenter(this);
        return mPresenter;


    }

    @Override
    public void initUI() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//判断当前SDK版本号，如果是4.4以上，就是支持沉浸式状态栏的android版本
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
    }

    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first empty field, so each tap shows at most
                // one toast; text made only of spaces counts as content.
                if("".equals(desc_et.getText().toString())){
                    TToast("请输入投诉或建议的内容");
                    return;
                }
                if("".equals(phone_et.getText().toString())){
                    TToast("请输入手机号");
                    return;
                }
                if("".equals(weixin_et.getText().toString())){
                    TToast("请输入微信号");
                    return;
                }

                // Without a picture the form is submitted at once with an empty image. With one,
                // this asks for an upload token; setToken uploads the picture and then submits
                // the form.
                showLoad("正在提交...");
                if (patch == null) {
                    mPresenter.submit(shangjia_et.getText().toString(),desc_et.getText().toString(),weixin_et.getText().toString(),phone_et.getText().toString(),"");
                    return;
                }
                mPresenter.getToken();

            }
        });

        upload_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否为android6.0系统版本，如果是，需要动态添加权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
                    // On Android 6.0 and later without read access, this only asks for the
                    // permissions and returns; the picker opens on a later tap once they are
                    // granted.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                } else {

                    PhotoPickerIntent intent = new PhotoPickerIntent(FeedbackActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(false); // 是否显示拍照
                    // Only one picture is allowed, matching the single patch field and the single
                    // upload_iv.
                    intent.setMaxTotal(1); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选择的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> selectedPhotos = null;
        // Only a successful pick with the picker's request code changes patch.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_CAMERA_CODE){
                //获取选中图片
                selectedPhotos = data.getStringArrayListExtra("select_result");
                Log.d(TAG , "数量：" +selectedPhotos.size());
                // The first path is taken, and the picker limit of one means there is no other; an
                // empty result list would throw IndexOutOfBoundsException here.
                patch=selectedPhotos.get(0);
                Glide.with(FeedbackActivity.this)
                        .load(selectedPhotos.get(0))
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .centerCrop()
                        .crossFade()
                        .into(upload_iv);

            }
        }
    }

    @Override
    public void setSucc(String msg) {
        dismissLoad();
        TToast("我们已收到,感谢您的反馈");
        finish();

    }


    @Override
    public void setToken(String toekn) {

        // Runs only on the picture path, after the presenter has fetched a token.
        uploadImg2QiNiu(patch, "" + MemberUtils.getUid(), toekn);
    }

    private void uploadImg2QiNiu(String fileName, String uid, String token) {
        try {
            // Key example: uid 42 gives "42_<millis>_<id>.jpg", so keys from one user differ by
            // time and id.
            String key = uid + "_" + System.currentTimeMillis() + "_" +
                    IdUtils.getShartUUID() + ".jpg";

            uploadManager.put(fileName, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // On failure only a log line is written and the form is not submitted.
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                imgurl=key;
                                // The stored key, not a URL, is what goes to the server as the
                                // image.
                                mPresenter.submit(shangjia_et.getText().toString(),desc_et.getText().toString(),weixin_et.getText().toString(),phone_et.getText().toString(),imgurl);
                            } else {
                                Log.i("qiniu", "Upload Fail");
                            }
                        }
                    }, null
            );
        } catch (Exception e) {
            // Shown for exceptions thrown while the upload is being started; failures reported
            // later go to complete instead.
            TToast("图片出错了");
        }
    }



}
