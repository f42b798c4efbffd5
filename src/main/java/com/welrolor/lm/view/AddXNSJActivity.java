/*
 * Lets the user pick one head image, upload it to Qiniu storage, fill in four text fields and
 * submit them as a CreateVirtualRequest through AddXNPresenter. Tapping head_iv opens the photo
 * picker, and onActivityResult stores the choice in imgList and asks the presenter for an upload
 * token. The presenter answers through setToken, which uploads the first path and, on success,
 * sets headUrl and shows the image. The save button needs a non-empty headUrl and all four fields
 * before it calls mPresenter.upload, and updateSucc closes the screen once the presenter reports
 * success.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alrano.photopicker.SelectModel;
import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.AddXNPresenter;
import com.welrolor.lm.contract.AddXNView;
import com.welrolor.lm.http.net.CreateVirtualRequest;
import com.welrolor.lm.utils.IdUtils;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddXNSJActivity extends SuperActivity<AddXNPresenter> implements AddXNView {
    ImageView back_iv;
    RelativeLayout save_rl;
    ImageView head_iv;
    EditText sjmc_et;
    EditText dlsj_et;
    EditText ghzt_et;
    EditText bzxx_et;
    /**
     * Request code that lets onActivityResult tell the picker's result apart from other results.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Handed to the picker as the already-selected paths so it can show them checked again.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the latest picker result; setToken uploads only its element at index 0.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * One UploadManager built with the default Configuration is reused for every upload from this
     * screen.
     */
    Configuration config = new Configuration.Builder().build();
    UploadManager uploadManager = new UploadManager(config);
    /**
     * Null until an upload completes successfully; the save handler refuses to submit while it is
     * empty.
     */
    private String headUrl;

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        // On API 23 and above, asks for read and write storage at start-up when read is not yet
        // granted; the answer is not handled here, so the head_iv click checks again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }


    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The status field is filled from a fixed three-entry picker, and the save handler maps
        // those exact labels to status codes.
        ghzt_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listData = new ArrayList<>();
                listData.add("禁用");
                listData.add("普通账户");
                listData.add("供货商");
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerBuilder(AddXNSJActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        ghzt_et.setText(listData.get(options1));
                    }
                }).setSelectOptions(0)
                        .setOutSideCancelable(false)
                        .build();
                pvOptions.setPicker(listData);
                pvOptions.show();
            }
        });

        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked again because it may have been refused at start-up;
                // while it is missing, the tap only asks again and the user must tap once more
                // after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AddXNSJActivity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    PhotoPickerIntent intent = new PhotoPickerIntent(AddXNSJActivity.this);
                    // MULTI mode capped at a total of 1 returns a list of at most one path.
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(false); // 是否显示拍照
                    intent.setMaxTotal(1); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });
        save_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order (image, then each field) and the first failure shows a toast
                // and stops; only an exactly empty string is rejected, so text made only of spaces
                // passes.
                if (StringUtils.isEmpty(headUrl)){
                    TToast("请上传头像");
                    return;
                }

                if ("".equals(sjmc_et.getText().toString())){
                    TToast("请输入商家名称");
                    return;
                }
                if ("".equals(dlsj_et.getText().toString())){
                    TToast("请输入登陆手机");
                    return;
                }
                if ("".equals(ghzt_et.getText().toString())){
                    TToast("请选择供货状态");
                    return;
                }
                if ("".equals(bzxx_et.getText().toString())){
                    TToast("请输入备注信息");
                    return;
                }

                showLoad("正在保存");
                CreateVirtualRequest request = new CreateVirtualRequest();
                request.setHeadImg(headUrl);
                request.setNickname(sjmc_et.getText().toString());
                request.setPhone(dlsj_et.getText().toString());
                request.setDesc(bzxx_et.getText().toString());
                // Maps the picker label to a status code: first entry 0, second 1, third 3; text
                // matching none of the labels leaves the status unset on the request.
                if ("禁用".equals(ghzt_et.getText().toString())){
                    request.setStatus(0);
                }
                if ("普通账户".equals(ghzt_et.getText().toString())){
                    request.setStatus(1);
                }
                if ("供货商".equals(ghzt_et.getText().toString())){
                    request.setStatus(3);
                }

                // The loading dialog shown above is dismissed in updateSucc when the presenter
                // reports success.
                mPresenter.upload(request);


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must hold, so a cancelled picker or another request code changes nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_CODE) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");

            Log.d(TAG, "数量：" + list.size());
            // only the latest selection is uploaded
            imgList.clear();
            imgList.addAll(list);
            // An empty selection skips the token request, so no upload starts and headUrl keeps
            // its earlier value.
            if (list.size() > 0) {
                showLoad("正在上传...");
                // The token arrives asynchronously through setToken, which performs the actual
                // upload.
                mPresenter.getToken();
            }

        }
    }

    @Override
    protected AddXNPresenter createPresenter() {
        mPresenter = new AddXNPresenter(this);
        return mPresenter;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_xnsj;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    public void updateSucc() {
        dismissLoad();
        finish();
    }

    /**
     * Dismisses the loading dialog before the upload starts, so the upload runs with no indicator.
     * The storage key is built as "head_" + member + "_" + current millis + "_" + short id, for
     * example head_<member>_<millis>_<id>, so repeated uploads get distinct keys.
     */
    @Override
    public void setToken(String token) {
        dismissLoad();
        try {
            String imgName = "head_" + MemberUtils.getMember() + "_" + System.currentTimeMillis() + "_" + IdUtils.getShartUUID();
            // The final null argument leaves Qiniu's upload options at their defaults.
            uploadManager.put(imgList.get(0), imgName, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // On failure nothing is shown and headUrl keeps its previous value, so
                            // save stays blocked if no earlier upload succeeded.
                            if (info.isOK()) {
                                headUrl = "http://images.example/" + key;
                                ImageLoadUtil.setCirlcleImage_Normals(mContext, headUrl, head_iv);
                            }
                        }
                    }, null);
        } catch (Exception e) {
            TToast("图片出错了");
        }
    }
}
