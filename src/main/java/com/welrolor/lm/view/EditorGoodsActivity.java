/*
 * Edits an existing goods item passed in the intent: its description, price, category and up to
 * nine images shown in a grid. imgList feeds the grid and ends with an "add" placeholder tile
 * while it holds fewer than nine entries. On submit the presenter fetches an upload token.
 * setToken then sends every local image path to Qiniu and counts the pending uploads. The last
 * upload to answer runs the save Runnable, which sends a GoodsReq through updateGoods. Categories
 * arrive separately through setCategoory, which builds the picker dialog, and upLoadSucc closes
 * the screen.
 */
package com.welrolor.lm.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.GlideLoader;
import com.welrolor.lm.utils.IdUtils;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.weigit.dialog.CategoryDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditorGoodsActivity extends SuperActivity<UpLoadPresenter> implements UploadView {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.et_context)
    EditText et_context;
    @BindView(R.id.fl_tv)
    TextView fl_tv;
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.gridView_gv)
    GridView gridView;
    @BindView(R.id.category_rl)
    RelativeLayout category_rl;
    @BindView(R.id.find_comment_submit)
    TextView tv_click;


    SelectImageApdater selectImageApdater;
    /**
     * imagePaths is handed to the image picker as the preselected set; imgList is what the grid
     * shows, placeholder included.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private Goods goods;
    CategoryDialog categoryDialog;
    /**
     * The chosen category id; 0 is the "全部" entry that setCategoory puts first in the dialog.
     */
    int fenlei = 0;

    private List<Category> categories = new ArrayList<>();


    /**
     * Holds the target URLs of the uploads started in one submit. save appends them to imgList on
     * success and clears them on failure.
     */
    private ArrayList<String> upLoadImg = new ArrayList<>();
    /**
     * Uploads that have not answered yet, whether one of them failed, and the save that runs once
     * the last one has answered.
     */
    private int uploading = 0;
    private boolean upLoadFailed = false;
    private Runnable save;

    Configuration config = new Configuration.Builder()
            .build();


    /**
     * One UploadManager with the default configuration serves every upload.
     */
    UploadManager uploadManager = new UploadManager(config);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);

        // The extra keyed "0" must hold a Goods; it is dereferenced below without a null check.
        goods = (Goods) getIntent().getSerializableExtra("0");

        et_context.setText(goods.getDesc());
        fl_tv.setText(goods.getCategoryId() + "");

        // A goods item with no category shows "全部" and uses id 0, the same as the dialog's first
        // entry.
        if (goods.getCategoryId() != null) {
            fl_tv.setText(goods.getCategoryId() + "");
            fenlei = goods.getCategoryId();
        } else {
            fl_tv.setText("全部");
            fenlei = 0;
        }


        if (goods.getPrice() != null) {
            price_et.setText(goods.getPrice().toString());
        } else {
            price_et.setText("0.00");
        }


        // Both lists start from the goods' existing image URLs; the "http" prefix later marks
        // these as already uploaded.
        imagePaths.addAll(goods.getGoodsImgs());
        imgList.addAll(goods.getGoodsImgs());

        // "add" is the placeholder cell that opens the image picker
        if (imgList.size() < 9) {
            imgList.add("add");
        }

        mPresenter.getCategry(MemberUtils.getUid());


        // The adapter is given imgList itself, so edits to the list show after
        // notifyDataSetChanged.
        selectImageApdater = new SelectImageApdater(mContext, imgList, R.layout.item_xc);
        gridView.setAdapter(selectImageApdater);


        selectImageApdater.notifyDataSetChanged();


        mPresenter.getCategry(MemberUtils.getUid());

    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        selectImageApdater.setCallBack(new SelectImageApdater.callBack() {
            @Override
            public void delete(String path) {
                // Removes the image from both lists and brings the placeholder back once below
                // nine. Example: nine images with no tile, delete one, and the list holds eight
                // images plus "add".
                imagePaths.remove(path);
                imgList.remove(path);
                if (imgList.size() < 9) {
                    if (!isExt("add")) {
                        imgList.add("add");
                    }
                }
                selectImageApdater.notifyDataSetChanged();
            }

            @Override
            public void add(String path) {
                // Only the placeholder tile opens the picker: multi-select, at most nine, with
                // imagePaths preselected; the result is read in onActivityResult.
                if ("add".equals(path)) {
                    ImageSelector.open(new ImageConfig.Builder(EditorGoodsActivity.this, new GlideLoader())
                            .steepToolBarColor(getResources().getColor(R.color.black))
                            .titleBgColor(getResources().getColor(R.color.black))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            .titleTextColor(getResources().getColor(R.color.white))
                            .mutiSelect()
                            .mutiSelectMaxSize(9)
                            .pathList(imagePaths)
                            .filePath("/ImageSelector/Pictures")
                            .build());
                }
            }
        });


        category_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // categoryDialog is created only in setCategoory, after the categories arrive;
                // until then a tap shows nothing.
                if (categoryDialog != null) categoryDialog.show();
            }
        });


        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty description stops the submit, while an empty price is filled with
                // "0.00" and the submit goes on.
                if ("".equals(et_context.getText().toString())) {
                    TToast("请输入商品介绍");
                    return;
                }

                if ("".equals(price_et.getText().toString())) {
                    price_et.setText("0.00");
                }


                // A list of size 1 or less can hold only the placeholder. Example: one photo gives
                // [photo, "add"], size 2, which passes; no photos gives ["add"], which stops.
                if (imgList.size() <= 1) {
                    TToast("上传商品图片");
                    return;
                }

                showLoad("正在修改...");
                // The placeholder is dropped before the token request, so setToken and save see
                // only real images.
                imgList.remove("add");

                mPresenter.getToken();
            }
        });

    }

    @Override
    public void setToken(String toekn) {


        // Entries starting with "http" are already stored remotely and are kept as they are; every
        // other entry is a local path and gets uploaded.
        for (String data : imgList) {
            if (!data.startsWith("http")) {
                uploadImg2QiNiu(data, MemberUtils.getUid() + "", toekn);
            }
        }

        // Saves the goods once every upload has answered, replacing local paths with the uploaded
        // URLs. A failed upload saves nothing: the grid gets its add tile back for another try.
        save = new Runnable() {
            @Override
            public void run() {

                // On failure the flag and upLoadImg are reset, the placeholder returns and nothing
                // is saved; the local paths stay in imgList, so the next submit uploads them
                // again.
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

                // New URLs are appended, then local paths are removed; i-- offsets the shift after
                // each removal. Example: [url1, /a.jpg] plus [urlA] becomes [url1, /a.jpg, urlA],
                // and then [url1, urlA].
                imgList.addAll(upLoadImg);
                for (int i = 0; i < imgList.size(); i++) {
                    if (!imgList.get(i).startsWith("http")) {
                        imgList.remove(i);
                        i--;
                    }
                }


                // The request carries the goods id, the current form values and the final image
                // URL list; the price is sent as the field's text.
                GoodsReq req = new GoodsReq();
                req.setId(goods.getId());
                req.setDesc(et_context.getText().toString());
                // Saving without a pick in the category dialog keeps the goods' category.
                req.setCategoryId(fenlei);
                req.setPrice(price_et.getText().toString());
                req.setUserId(MemberUtils.getUid());
                req.setGoodsImgs(imgList);
                mPresenter.updateGoods(req);
            }
        };
        // With no local images nothing was counted, so the save runs at once; otherwise the
        // completion handler that brings the count to zero runs it.
        if (uploading == 0) {
            save.run();
        }


    }

    private void uploadImg2QiNiu(String path, String us, String token) {

        try {
            // The key combines the user id, the current millis and a short id, so uploads in one
            // submit get distinct names.
            String filename = us + "_" + System.currentTimeMillis() + "_" + IdUtils.getShartUUID() + ".jpg";
            // The URL is listed before the upload runs; a failed upload keeps the goods from
            // being saved with it.
            upLoadImg.add("http://img.example/" + filename);
            uploadManager.put(path, filename, token,
                    new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject response) {
                            // Each answer decrements the pending count, and a failed answer sets
                            // upLoadFailed; the last answer triggers save, which checks that flag.
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                            } else {
                                Log.i("qiniu", "Upload Fail");
                                upLoadFailed = true;
                            }
                            uploading--;
                            if (uploading == 0) {
                                save.run();
                            }

                        }


                    }, null);
            // The upload is counted only after put returns; if the code throws first, upLoadFailed
            // is set and nothing is counted.
            uploading++;
        } catch (Exception e) {
            upLoadFailed = true;
            TToast("图片出错了");
        }


    }

    @Override
    public void upLoadSucc() {
        TToast("修改成功");
        dismissLoad();
        finish();
    }

    @Override
    public void setCategoory(List<Category> categories) {
        // Puts a "全部" category with id 0 at the head of the list; picking it sets fenlei back to
        // 0.
        Category category = new Category();
        category.setName("全部");
        category.setId(0);
        categories.add(0, category);
        this.categories.clear();
        this.categories.addAll(categories);
        categoryDialog = new CategoryDialog(mContext, this.categories);
        categoryDialog.init();
        // A pick updates fenlei and the label; the value is sent with the next save.
        categoryDialog.setCallBack(new CategoryDialog.callBack() {
            @Override
            public void jump(Category category) {
                fenlei = category.getId();
                fl_tv.setText(category.getName());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_goods;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected UpLoadPresenter createPresenter() {
        return (mPresenter = new UpLoadPresenter(this));
    }


    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's selection replaces the grid's contents entirely; the placeholder is added
        // only when fewer than nine paths come back.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    imgList.clear();
                    if (pathList.size() < 9) {
                        imgList.addAll(pathList);
                        if (!isExt("add")) {
                            imgList.add("add");
                        }
                    } else {
                        imgList.addAll(pathList);
                    }
                    selectImageApdater.notifyDataSetChanged();
                    for (String path : imgList) {
                        Log.e("已选择图片的路径为-----", path);
                    }
                }
            }
        }

    }

    /**
     * Scans the whole list and reports whether any entry equals type; here it is used to avoid a
     * second "add" tile.
     */
    public boolean isExt(String type) {
        boolean mark = false;
        for (String data : imgList) {
            if (data.equals(type)) {
                mark = true;
            }
        }
        return mark;
    }
}
