/*
 * Lets a user share one goods item: it loads the goods by id, shows its description and a grid of
 * selectable images, and offers copy, save and share actions. initUI reads the id from the intent
 * extra keyed "0" and asks SharePresenter for the data. setGoods later stores the goods, fills the
 * imgs list and refreshes the grid. ShareAdpater's selection map pairs positions in imgs with
 * checked flags, and the save and share clicks turn it into the list of URLs to download. Every
 * copy, save or share that goes ahead also reports the share through upShare.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.ShareAdpater;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.SharePresenter;
import com.welrolor.lm.contract.ShareView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.FileUtils;
import com.welrolor.lm.utils.ImgDonwloads;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;
import com.welrolor.lm.weigit.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareGoodsActivity extends SuperActivity<SharePresenter> implements ShareView {
    @BindView(R.id.back_iv)
    ImageView back;
    @BindView(R.id.grid_view)
    MyGridView gridvi;
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    @BindView(R.id.copy_tv)
    TextView copy_tv;
    @BindView(R.id.save_rl)
    RelativeLayout save_rl;
    @BindView(R.id.share_rl)
    RelativeLayout share_rl;
    @BindView(R.id.qx_cb)
    CheckBox qx_cb;
    /**
     * Image URLs in grid order, filled only by setGoods; the adapter's selection keys index into
     * this list, so both must keep the same order.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Read from the extra keyed "0" with a default of 0, so a missing extra requests goods id 0.
     */
    Long goodsId;
    /**
     * Null until setGoods runs; copy_tv checks for this, while the share path relies on its
     * surrounding try block.
     */
    private Goods goods;

    private ShareAdpater shareGoodsImgApater;

    @Override
    protected SharePresenter createPresenter() {
        return mPresenter = new SharePresenter(this);
    }

    @Override
    public void initUI() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);


        goodsId = getIntent().getLongExtra("0", 0);

        // The adapter gets imgs while it is still empty, with every item preselected; the grid
        // fills in once setGoods adds the images.
        shareGoodsImgApater = new ShareAdpater(mContext);
        shareGoodsImgApater.setData(imgs);
        shareGoodsImgApater.initCheck(true);
        gridvi.setAdapter(shareGoodsImgApater);


        // Loading starts after the adapter is attached, so setGoods can notify a grid that already
        // exists.
        mPresenter.getData(goodsId);

    }

    @Override
    protected void initListener() {


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        copy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to copy until the goods have come.
                if (goods == null) {
                    return;
                }
                // Copying only happens with a non-empty description; a blank one shows a prompt
                // and reports no share.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                //改变剪切板信息
                if (!StringUtils.isEmpty(goods.getDesc())) {
                    // newPlainText gets no label, and the leading empty string turns the
                    // description into plain text.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, "" + goods.getDesc()));


                    TToast("文案已复制");


                    mPresenter.upShare(goodsId);
                } else {
                    TToast("文案为空,请补充文案");
                }
            }
        });
        // On Android 6.0 and later, missing read-storage permission makes this tap request read
        // and write access with code 1 and stop. Once the permission is granted, the folders are
        // created, the share is reported and the checked images are downloaded.
        save_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断安卓版本号
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ShareGoodsActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // 进入到这里代表没有权限.

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {

                        System.out.println("---" + FileUtils.makeDirs(Constant.appFilePatch));
                        System.out.println("---" + FileUtils.makeDirs(Constant.imagFilePatch));

                        mPresenter.upShare(goodsId);

                        // Builds the download list from the selection map: each entry whose flag
                        // is true adds the imgs item at that position. With images A, B, C and
                        // flags {0:true, 1:false, 2:true}, share holds A and C in the map's
                        // iteration order.
                        List<String> share=new ArrayList<>();
                        for (Map.Entry<Integer, Boolean> entry : shareGoodsImgApater.getMap().entrySet()) {
                            if(entry.getValue()){
                                share.add(imgs.get(entry.getKey()));
                            }
                        }
                        ImgDonwloads.donwloadImgs(mContext,share);


                    }

                } else {

                    // Below Android 6.0, storage access is granted at install, so the same steps
                    // run without a check.
                    System.out.println("---" + FileUtils.makeDirs(Constant.appFilePatch));
                    System.out.println("---" + FileUtils.makeDirs(Constant.imagFilePatch));


                    mPresenter.upShare(goodsId);

                    List<String> share=new ArrayList<>();
                    for (Map.Entry<Integer, Boolean> entry : shareGoodsImgApater.getMap().entrySet()) {
                        if(entry.getValue()){
                            share.add(imgs.get(entry.getKey()));
                        }
                    }
                    ImgDonwloads.donwloadImgs(mContext,share);

                }

            }
        });

        // Copies the description, reports the share, downloads the checked images and shows
        // instructions. Three seconds later it opens the external chat app if it is installed.
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //判断安卓版本号
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ShareGoodsActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // 进入到这里代表没有权限.

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {


                        // Wrapped so that any exception while setting the clipboard, for instance
                        // with goods still null, is printed and the rest of the share continues.
                        try {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            //改变剪切板信息

                            cmb.setPrimaryClip(ClipData.newPlainText(null, "" + goods.getDesc()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        //这里执行分享逻辑
                        mPresenter.upShare(goodsId);


                        List<String> share=new ArrayList<>();
                        for (Map.Entry<Integer, Boolean> entry : shareGoodsImgApater.getMap().entrySet()) {
                                // Each selection entry is logged at error level under the tag shar
                                // before it is filtered.
                                Log.e("shar","key = " + entry.getKey() + " and value = " + entry.getValue());
                            if(entry.getValue()){
                                share.add(imgs.get(entry.getKey()));}
                        }
                        ImgDonwloads.donwloadImgs(mContext,share);

                       TToast("文案已复制,图片保存至手机相册,到达微信后黏贴文字,打开相册上传图片即可");

                        // The Runnable runs 3000 ms later on the looper of the thread that handled
                        // the click, here the main thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //判断是否安装某软件

                                PackageManager packageManager = mContext.getPackageManager();
                                // getLaunchIntentForPackage returns null when no launchable app
                                // has that package name, which is how the not-installed case is
                                // detected.
                                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                                //判断是否安装  如果安装了就执行 不然的话就 return
                                if (intent == null) {

                                    TToast("未安装微信");

                                    return;
                                }

//开启微信

                                TToast("正在为您打开微信");
                                // A fresh MAIN/LAUNCHER intent aimed at the found component starts
                                // the app as the home screen would; FLAG_ACTIVITY_NEW_TASK puts it
                                // in its own task.
                                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.setComponent(intent.getComponent());
                                startActivity(intent1);
                            }
                        }, 3000);



                    }

                } else {

                    // Below Android 6.0, this repeats the share steps without any permission
                    // check.
                    try {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        //改变剪切板信息

                        cmb.setPrimaryClip(ClipData.newPlainText(null, "" + goods.getDesc()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //这里执行分享逻辑
                    mPresenter.upShare(goodsId);
                    List<String> share=new ArrayList<>();
                    for (Map.Entry<Integer, Boolean> entry : shareGoodsImgApater.getMap().entrySet()) {
                        Log.e("shar","key = " + entry.getKey() + " and value = " + entry.getValue());
                        if(entry.getValue()){
                                share.add(imgs.get(entry.getKey()));}
                            }
                    ImgDonwloads.donwloadImgs(mContext, share);


                    TToast("文案已复制,图片保存至手机相册,到达微信后黏贴文字,打开相册上传图片即可");

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //判断是否安装某软件

                            PackageManager packageManager = mContext.getPackageManager();
                            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                            //判断是否安装  如果安装了就执行 不然的话就 return
                            if (intent == null) {

                                TToast("未安装微信");

                                return;
                            }

//开启微信

                            TToast("正在为您打开微信");
                            Intent intent1 = new Intent(Intent.ACTION_MAIN);
                            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setComponent(intent.getComponent());
                            startActivity(intent1);
                        }
                    }, 3000);

                }

            }
        });

        // Marks every image checked or unchecked through initCheck, then notifyDataSetChanged
        // redraws the grid with the new state.
        qx_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                shareGoodsImgApater.initCheck(true);
                }else{
                    shareGoodsImgApater.initCheck(false);
                }
                shareGoodsImgApater.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void setGoods(Goods goods) {
        // Stored first so that the copy and share actions can read the description.
        this.goods = goods;

        // Concatenating with an empty string shows a null description as the text null instead of
        // failing.
        desc_tv.setText("" + goods.getDesc());
        // Images are appended to imgs, which initUI handed to the adapter. Selection is then reset
        // to all checked and the grid redrawn; a second call would append the same images again.
        imgs.addAll(goods.getGoodsImgs());
        shareGoodsImgApater.initCheck(true);
        shareGoodsImgApater.notifyDataSetChanged();
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_share;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }
}
