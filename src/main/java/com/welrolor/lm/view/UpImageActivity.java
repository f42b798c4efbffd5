/*
 * Lets a user post a goods item: a grid of image paths ending in an add tile, a description, a
 * price and a category picked from a dialog. Categories arrive from the presenter through
 * setCategoory, which builds the dialog. Tapping either publish control checks the description,
 * defaults the price, drops the add tile, clears earlier keys and asks the presenter for an upload
 * token. setToken then starts one Qiniu upload per listed path and counts them in uploading. The
 * completion that brings the count to zero runs publish, which sends a GoodsReq, and upLoadSucc
 * closes the screen.
 */
package com.welrolor.lm.view;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.maning.mndialoglibrary.MProgressDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.SelectImageApdater;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.UpLoadPresenter;
import com.welrolor.lm.contract.UploadView;
import com.welrolor.lm.http.net.GoodsReq;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.kt.utils.LogUtils;
import com.welrolor.lm.utils.IdUtils;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.weigit.dialog.CategoryDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpImageActivity extends SuperActivity<UpLoadPresenter> implements UploadView {

    @BindView(R.id.gridView_gv)
    GridView gridView;
    @BindView(R.id.find_comment_submit)
    TextView tv_click;
    @BindView(R.id.et_context)
    EditText et_context;
    @BindView(R.id.iv_back)
    ImageView back_iv;
    @BindView(R.id.category_rl)
    RelativeLayout category_rl;
    @BindView(R.id.fl_tv)
    TextView fl_tv;
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.fb_tv)
    TextView fb_tv;

    /**
     * Draws imgList with the item_xc layout and reports add and delete taps through its callBack.
     */
    SelectImageApdater selectImageApdater;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Paths shown in the grid plus the literal "add" placeholder for the add tile; setToken
     * uploads every entry, so the placeholder must be out of the list by then.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Chosen category id sent as the goods categoryId; it starts at 0, the id given to the 全部
     * entry that setCategoory adds.
     */
    int fenlei = 0;

    @Override
    protected void afterCreate() {

    }

    @Override
    public void initUI() {
        // 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        //软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //请求分类

        mPresenter.getCategry(MemberUtils.getUid());
        selectImageApdater = new SelectImageApdater(mContext, imgList, R.layout.item_xc);
        // The placeholder is added only to an empty list, so the first screen shows just the add
        // tile.
        if (imgList.size() == 0){
            imgList.add("add");
        }
        gridView.setAdapter(selectImageApdater);
        selectImageApdater.notifyDataSetChanged();
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both publish controls, fb_tv here and tv_click below, run the same steps; the post
        // itself waits for setToken.
        fb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty description stops here before any progress dialog is shown; a
                // description of only spaces passes.
                if ("".equals(et_context.getText().toString())) {
                    TToast("请输入商品介绍");
                    return;
                }

                // An empty price is written back into the field as 0.00, which publish later reads
                // as the price.
                if ("".equals(price_et.getText().toString())){
                    price_et.setText("0.00");
                }

                // Removes one "add" entry so only real paths are uploaded; the tile comes back
                // only after a failed upload or a delete.
                imgList.remove("add");

                //上传七牛
                MProgressDialog.showProgress(UpImageActivity.this, "努力上传中...");
                upLoadImg.clear();
                mPresenter.getToken();

            }
        });
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("".equals(et_context.getText().toString())) {
                    TToast("请输入商品介绍");
                    return;
                }

                if ("".equals(price_et.getText().toString())){
                    price_et.setText("0.00");
                }

                imgList.remove("add");

                //上传七牛
                MProgressDialog.showProgress(UpImageActivity.this, "努力上传中...");
                upLoadImg.clear();
                mPresenter.getToken();


            }
        });
        // add fires for a tap on any tile, but only the placeholder opens the gallery.
        selectImageApdater.setCallBack(new SelectImageApdater.callBack() {
            @Override
            public void add(String item) {
                if ("add".equals(item)) {
                    goToPhoto();
                }
            }

            @Override
            public void delete(String item) {
                imagePaths.remove(item);
                imgList.remove(item);
                // The placeholder is put back only when fewer than nine entries remain and it is
                // not listed already.
                if (imgList.size() < 9) {
                    // Example: nine photos and no tile, delete one, eight remain, so the tile is
                    // appended; three photos plus the tile, delete one, the tile is already there
                    // and nothing is added.
                    if (!isExt("add")) {
                        imgList.add("add");
                    }
                }
                selectImageApdater.notifyDataSetChanged();
            }
        });

        category_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // categoryDialog is built when the categories come; until then a tap shows nothing.
                if (categoryDialog != null) categoryDialog.show();
            }
        });
    }

    /**
     * Opens the picture selector for images and videos, one to nine items, four per row, with
     * compression on and a 60-second video setting; the choice returns to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void goToPhoto() {
        PictureSelector.create(UpImageActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .compress(true)
                .previewEggs(true)
                .videoSecond(60)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_image;
    }

    @Override
    protected UpLoadPresenter createPresenter() {
        mPresenter = new UpLoadPresenter(this);
        return mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent ends here; for CHOOSE_REQUEST the result is only
        // reported with a toast and a log of its size, and imgList stays as it is.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    TToast("获取到选择的图片; " );
                    LogUtils.INSTANCE.e("获取到选择的图片; " + selectList.size());
                    break;
            }
        }
    }

    /**
     * Qiniu keys of the current attempt in the order their uploads started; publish passes them to
     * GoodsReq as its images.
     */
    private ArrayList<String> upLoadImg = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * Uploads that have not answered yet, whether one of them failed, and the publish that runs
     * once the last one has answered.
     */
    private int uploading = 0;
    private boolean upLoadFailed = false;
    private Runnable publish;

    /**
     * Starts one upload per listed path, then builds the goods request once every upload has
     * answered. Keys are added to upLoadImg when each upload starts, not when it completes; a
     * failed upload publishes nothing and gives the grid its add tile back for another try.
     */
    @Override
    public void setToken(String toekn) {

        // The size check still counts the add tile, so the tile is removed before the loop to keep
        // it from being uploaded as a path.
        if (imgList.size() > 0) {
            imgList.remove("add");
            for (String localMedia : imgList) {
                uploadImg2QiNiu(localMedia, ""+ MemberUtils.getUid(), toekn);
            }
        }

        publish = new Runnable() {
            @Override
            public void run() {

                // Resetting the flag and the keys lets the next publish tap start fresh; the size
                // check keeps the grid at nine entries at most.
                if (upLoadFailed) {
                    upLoadFailed = false;
                    upLoadImg.clear();
                    if (imgList.size() < 9) {
                        imgList.add("add");
                    }
                    selectImageApdater.notifyDataSetChanged();
                    dismissLoad();
                    TToast("图片上传失败请稍后再试");
                    return;
                }
                // Description and price are read from the fields when the uploads end, not when
                // publish was tapped.
                GoodsReq req = new GoodsReq();
                req.setDesc(et_context.getText().toString());
                req.setCategoryId(fenlei);
                req.setPrice(price_et.getText().toString());
                req.setUserId(MemberUtils.getUid());
                req.setGoodsImgs(upLoadImg);

                mPresenter.upload(req);

            }
        };
        // Example: three paths leave uploading at 3 after the loop, so publish waits for the third
        // completion; an empty list leaves it at 0, and publish runs at once with no image keys.
        if (uploading == 0) {
            publish.run();
        }

    }

    @Override
    public void upLoadSucc() {
        dismissLoad();
        finish();
    }

    CategoryDialog categoryDialog;

    @Override
    public void setCategoory(List<Category> list) {

        // Prepends a 全部 entry with id 0 to the list passed in, which changes the caller's list,
        // then copies every entry into categories.
        Category category = new Category();
        category.setName("全部");
        category.setId(0);
        list.add(0,category);

        categories.addAll(list);

        // Picking an item stores its id in fenlei and shows its name in fl_tv; a later call
        // replaces the dialog while categories keeps growing.
        categoryDialog = new CategoryDialog(mContext,categories);
        categoryDialog.init();
        categoryDialog.setCallBack(new CategoryDialog.callBack() {
            @Override
            public void jump(Category item) {
                fenlei = item.getId();
                fl_tv.setText(item.getName());
            }
        });

    }

    // 创建上传对象
    Configuration config = new Configuration.Builder().build();
    /**
     * One UploadManager with a default configuration serves every upload of this activity.
     */
    UploadManager uploadManager = new UploadManager(config);

    /**
     * The key is recorded and uploading counted as soon as put returns, so the count tracks
     * answers still owed; for uid 42 the key has the form 42_<millis>_<short id>.jpg.
     */
    private void uploadImg2QiNiu(String data, String imgMark, String token) {
        try {
            // 这里key 采用userId+时间戳+uuid
            String key = imgMark + "_" + System.currentTimeMillis() + "_" + IdUtils.getShartUUID() + ".jpg";
            upLoadImg.add(key);
            uploadManager.put(data, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // upLoadImg keeps the key whether or not the upload succeeded; a
                            // failure keeps the goods from being published with it.
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                            } else {
                                Log.i("qiniu", "Upload Fail");
                                upLoadFailed = true;
                            }
                            // Every answer, good or bad, counts down; the one that reaches zero
                            // runs publish, which then checks upLoadFailed.
                            uploading--;
                            if (uploading == 0) {
                                publish.run();
                            }

                        }
                    }
                    , null);
            uploading++;
        } catch (Exception e) {
            upLoadFailed = true;
            TToast("图片出错了");
        }
    }

    /**
     * Linear search of imgList by equals; the delete callback uses it to keep a single add tile.
     */
    public boolean isExt(String item) {
        for (String img : imgList) {
            if (img.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
