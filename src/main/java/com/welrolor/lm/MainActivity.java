/*
 * Runs the app's main screen, where a radio group switches between four fragments kept alive in
 * one container and back must be pressed twice within two seconds to close. Setup reads the
 * channel from manifest metadata, asks a server whether contact is enabled, and asks the presenter
 * for an update unless one was accepted today. An accepted or forced update goes through the
 * storage permission check to the presenter's download. The downloaded file is installed only when
 * its package name and signatures match the running app. The static mainActivity and isExit fields
 * are shared across instances.
 */
package com.welrolor.lm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.maning.mndialoglibrary.MToast;
import com.tencent.mm.opensdk.utils.Log;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.MainPresenter;
import com.welrolor.lm.contract.MainView;
import com.welrolor.lm.fragment.CategoryFragment;
import com.welrolor.lm.fragment.DynamicFragment;
import com.welrolor.lm.fragment.IndexFragment;
import com.welrolor.lm.fragment.MyFragment;
import com.welrolor.lm.http.net.ContactEnabled;
import com.welrolor.lm.kt.utils.LogUtils;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarUtil;
import com.welrolor.lm.weigit.dialog.ExplainDialog;
import com.welrolor.lm.weigit.dialog.UpdateDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainActivity extends SuperActivity<MainPresenter> implements MainView,  RadioGroup.OnCheckedChangeListener {

    /**
     * Set in initUI, so it points at the most recently set up instance.
     */
    public static MainActivity mainActivity;

    /**
     * The fragment currently visible; replaceFragment hides it before showing the next one, so it
     * must be set before the first tab switch.
     */
    private Fragment mContent;
    private IndexFragment indexFragment;
    private MyFragment myFragment;
    private CategoryFragment categoryFragment;

    private DynamicFragment dynamicFragment;
    RadioButton index_rb;
    RadioButton category_rb;
    RadioButton my_rb;

    private String downloadUrl;

    RadioGroup radioGroup;
    private UpdateDialog dialog = null;
    /**
     * Static, so the pending-exit flag is shared by every instance and is also cleared from the
     * Timer thread.
     */
    private static Boolean isExit = false;


    @Override
    public void initUI() {
        translucentStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        mainActivity = this;
        // The request runs asynchronously, so the channel_no_hide comparison a few lines below
        // sees the value held before this response arrives.
        checkIsOppoDevice();
        dialog = new UpdateDialog(this);
        ((WelroLor) getApplication()).initUM();
        Constant.channelName = getChannelName(this);
        // The check is skipped only when the stored string equals today's date in yyyy-MM-dd form;
        // that value is written only in the update dialog's download callback, so declining the
        // dialog leaves the check running on every launch.
        if (!PreferenceUtils.getInstance().getPrefString("checkUpadetApp", "").equals(DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"))){
            checkVersion();
        }

        if(Constant.channelName.equals(Constant.channel_no_hide)){
            dealImobi();
        }



        // Shown to logged-in users until jump() stores "show" as true; after that this branch
        // never runs again.
        if (MemberUtils.isLogin()&&!PreferenceUtils.getInstance().getPrefBoolean("show", false)){
            ExplainDialog explainDialog = new ExplainDialog(mContext);
            explainDialog.show();
            explainDialog.setCallBack(new ExplainDialog.callBack() {
                @Override
                public void jump() {
                    PreferenceUtils.getInstance().setPrefBoolean("show", true);
                    explainDialog.close();
                }
            });
        }

    }

    private void dealImobi() {
        // Runs only while the stored count is 0 or less, and 0 is also the default when the key is
        // unset.
        if (PreferenceUtils.getInstance().getPrefInt("dealImobi", 0) > 0){
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://clicks.tracker.example/getclickid.php")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });


    }

    private void checkIsOppoDevice() {

        // The JSON body is {"value":20231203}, the same constant that checkVersion passes to the
        // presenter.
        final Map<String,Integer> map=new HashMap<>();
        map.put("value",20231203);
        Log.d("checkIsOppoDevice", JSON.toJSONString(map));
        OkHttpClient client=new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
        Request request=new Request.Builder().url("http://api.shop.example/app/shop/contact-enabled").post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                // The body is read here on OkHttp's background thread, before switching threads,
                // because it can be read only once and network reads are not allowed on the UI
                // thread.
                final String responseStr = response.body().string();
                Log.d("checkIsOppoDevice", String.valueOf(response.code()));

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("checkIsOppoDevice", responseStr);

                        ContactEnabled contactEnabled = null;
                        try {
                            contactEnabled = JSON.parseObject(responseStr, ContactEnabled.class);
                        } catch (JSONException e) {
                            // An answer that is no JSON (a gateway's error page) fails as a missing item does.
                        }
                        // A missing object, a missing item, or a body that fails to parse all end
                        // in the failure toast; an enabled value of 1 selects "wkhy", and any
                        // other value selects "wsgj".
                        if (contactEnabled!=null&&contactEnabled.getItem()!=null){
                            if (contactEnabled.getItem().getEnabled()==1){
                                Constant.channel_no_hide="wkhy";
                            }else {
                                Constant.channel_no_hide="wsgj";
                            }
                        }else {
                            MToast.makeTextLong(MainActivity.this,"数据加载失败");
                        }

                    }
                });
            }
        });
    }

    /**
     * Returns null when ctx is null, when the package has no metadata, or when the package is not
     * found; because of the + "" concatenation, a missing UMENG_CHANNEL key yields the string
     * "null".
     */
    public static String getChannelName(Activity ctx) {
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.get("UMENG_CHANNEL") + "";
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    static final String  FRAGMENTS_TAG = "android:support:fragments";


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
              // Clearing the support-fragment state under this key before super.onCreate stops the
              // fragment manager from restoring old fragments, so the instances made in
              // afterCreate are the only ones added.
              savedInstanceState.putParcelable(FRAGMENTS_TAG, null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        dialog.setCallBack(new UpdateDialog.CallBack() {

            @Override
            public void downLoad() {
                // Storing today's date here is what makes initUI skip checkVersion for the rest of
                // the day.
                PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
                dialog.close();
                checkPermission();
            }
        });
        radioGroup.setOnCheckedChangeListener(this);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed leaves the current fragment in place.
        switch (checkedId){
            case R.id.category_rb:
                replaceFragment(categoryFragment);
                break;
            case R.id.dynamic_rb:
                replaceFragment(dynamicFragment);
                break;
            case R.id.index_rb:
                replaceFragment(indexFragment);
                break;
            case R.id.my_rb:
                replaceFragment(myFragment);
                break;
        }
    }

    private void replaceFragment(Fragment to){
        // A fragment is added on its first visit and only shown on later ones; hiding rather than
        // replacing keeps each fragment and its state alive between tab switches.
        if (!to.isAdded()){
            getSupportFragmentManager().beginTransaction().hide(mContent)
                       .add(R.id.fragment_container,to).commit();
        }else {
            getSupportFragmentManager().beginTransaction().hide(mContent)
                    .show(to).commit();
        }
        mContent = to;
    }


    @Override
    protected MainPresenter createPresenter() {

        // Assigns mPresenter as well as returning it, so the field is usable even before the
        // caller stores the result.
        mPresenter = new MainPresenter(this);

        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate() {

        // Each fragment is created only when its field is still null.
        if (indexFragment == null){
            indexFragment = new IndexFragment();
        }
        if (myFragment == null){
            myFragment = new MyFragment();
        }
        if (categoryFragment == null){
            categoryFragment = new CategoryFragment();
        }
        if (dynamicFragment == null){
            dynamicFragment = new DynamicFragment();
        }
        index_rb.setChecked(true);
        // The extra is read under the key "0": empty or absent shows the index tab, "MY" shows the
        // my tab and checks its button, and any other value adds no fragment here.
        String  typeMain=  getIntent().getStringExtra("0");
        if (isEmpty(typeMain)){
            mContent = indexFragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, indexFragment).commit();
        }else {

            if (typeMain.equals("MY")){
                mContent = myFragment;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, myFragment).commit();
                my_rb.setChecked(true);
            }

        }
    }


    @Override
    protected View getStatusBar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back goes through the double-press exit, and returning false leaves it unconsumed; other keys
     * (volume and the like) keep their normal handling.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pE) {
        if (pKeyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(pKeyCode, pE);
        }
        exitBy2Click();
        return false;
    }

    private void exitBy2Click() {
        Timer tExit = null;
        // First press: set the flag, show the hint, and clear the flag after 2000 ms on a Timer
        // thread. For example, presses at 0 ms and 1500 ms finish the activity, while a second
        // press at 2500 ms finds the flag cleared and counts as a new first press.
        if (isExit == false) {
            isExit = true; // 准备退出
            TToast("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);
        } else {
            finish();
        }

    }



    private void checkVersion() {
        mPresenter.checkAppUpdate(20231203, Constant.channelName);
    }

    @Override
    public void checkAppUpdateResult(boolean hasNew, final String url) {
        // The dialog shows only while the 更新提示 switch in the settings is on (it starts on).
        if (hasNew && PreferenceUtils.getInstance().getPrefBoolean("gxtskg", true)) {
                // Posted to the UI thread so the dialog is shown there whatever thread called in;
                // the url is kept for checkPermission, which the dialog's download callback calls.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                        downloadUrl = url;
                    }
                });

        }
    }

    @Override
    public void downLoadAppResult(File file) {

        LogUtils.INSTANCE.e("进入到安装app页面， path = " + file.getPath());
        // A file that fails the signature check is logged and left uninstalled.
        if (!isSignedLikeThisApp(file)) {
            LogUtils.INSTANCE.e("安装包签名不一致， path = " + file.getPath());
            return;
        }
        installApk2(file);
    }

    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        // A null result means the file could not be parsed as a package; a different package name
        // also counts as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element, so the count and the order
            // must match as well as each value.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void forceUpdates(String url) {
        // Skips the update dialog and goes straight to the permission check and download.
        downloadUrl = url;
        checkPermission();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    private void installApk2(File downloadFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI that FileProvider hands out.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
        Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", downloadFile);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    @Deprecated
    private void installApk(File downloadFile) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//获取文件file的URI
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Uses the ".fileprovider" authority, unlike installApk2's ".provider"; below
                // Android N a plain file URI is used instead.
                Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static final int INSTALL_PERMISS_CODE = 0x1f4;

    /**
     * 检查权限
     */
    private void checkPermission() {

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> mPermissionList = new ArrayList<>();
        // The loop bound matches the single entry in permissions.
        int length = 1;
        for (int i = 0; i < length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                //添加还未授予的权限
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            // Downloads at once when nothing is missing; otherwise the download resumes in
            // onRequestPermissionsResult under request code 1.
            mPresenter.downloadApp(downloadUrl);
        } else {//请求权限方法
            //申请权限
            ActivityCompat.requestPermissions(this, permissions, 1);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is cancelled, counts as a denial, and
                // after a denial no download starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.downloadApp(downloadUrl);
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
