/*
 * Application class that keeps itself in a static field for global access and sets up preferences
 * and the toast helper at startup. Crash reporting, the version name and status-bar height in
 * Constant, the app folders and a per-install id are set up only when initApp is called.
 */
package com.welrolor.lm.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.kt.utils.ToastUtils;
import com.welrolor.lm.utils.FileUtils;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarUtil;

import java.util.UUID;

public class WelroLor extends Application {

    public static WelroLor application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getAppContext returns this instance to any code that runs later.
        application = this;
        PreferenceUtils.initializeInstance(WelroLor.this);
        //初始化Toast
        ToastUtils.INSTANCE.init(WelroLor.this);
    }

    public static WelroLor getAppContext() {
        return application;
    }

    public void initUM(){
    }


    public String getVersionForCode(){
        try {
            //获取PackageManager的实例
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string stands for an unknown version when the package lookup fails.
            return "";
        }
    }



    public void initApp(){
        //腾讯bug收集平台
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Constant.version and Constant.statusBarHeight are filled only here, so readers such as
        // BaseFragment's status-bar sizing need initApp to have run first.
        Constant.version =getVersionForCode();
        Constant.statusBarHeight = StatusBarUtil.getStatusBarHeight(this);


        initFile();
    }

    public void initFile(){
        System.out.println("---"+FileUtils.makeDirs(Constant.appFilePatch));
        System.out.println("---"+FileUtils.makeDirs(Constant.imagFilePatch));
        String prefAppUuid=PreferenceUtils.getInstance().getPrefString("AppUUID","");
        // Needs PreferenceUtils to be set up in onCreate. The id is made once and stored under
        // AppUUID as "Android_" plus a 32-character UUID with its dashes removed; later launches
        // find it and keep it.
        if(prefAppUuid.equals("")){  // 生成设备唯一表示
           String  appUuid =UUID.randomUUID().toString().replaceAll("-","");
            PreferenceUtils.getInstance().setPrefString("AppUUID","Android_"+appUuid);
        }
    }

    public void initEasyPersission(){
    }


}
