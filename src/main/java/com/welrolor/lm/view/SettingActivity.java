/*
 * Drives the settings screen: it restores and stores a boolean switch under the preference key
 * gxtskg, opens bundled agreement pages, clears the cache directory, starts password change or
 * login, deletes the account and hides an admin entry behind a long press. Account deletion takes
 * two steps. The zx_rl click shows a confirm dialog whose callback asks NoticePresenter to delete
 * the account. setNotice then closes that same dialog, resets the stored user id and returns to
 * login. Views are injected by SettingActivity_ViewBinding before the listeners use them.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.NoticePresenter;
import com.welrolor.lm.contract.NoticeView;
import com.welrolor.lm.http.vo.Notice;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;
import com.welrolor.lm.weigit.dialog.PassWordDiaog;
import com.welrolor.lm.weigit.dialog.ZhuXiaoDialog;

import java.io.File;
import java.util.List;

import okio.ByteString;

public class SettingActivity extends SuperActivity<NoticePresenter> implements NoticeView {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.hyxx_rl)
    RelativeLayout hyxx_rl;
    @BindView(R.id.yssm_rl)
    RelativeLayout yssm_rl;
    @BindView(R.id.clear_rl)
    RelativeLayout clear_rl;
    @BindView(R.id.qiehuan_rl)
    RelativeLayout qiehuan_rl;
    @BindView(R.id.xgmm_rl)
    RelativeLayout xgmm_rl;
    @BindView(R.id.zx_rl)
    RelativeLayout zx_rl;
    @BindView(R.id.set_tv)
    TextView set_tv;
    @BindView(R.id.gxts_sw)
    Switch gxts_sw;
    /**
     * Set only by the zx_rl click, and setNotice calls close() on it, so setNotice expects the
     * dialog to exist already; otherwise it throws NullPointerException.
     */
    ZhuXiaoDialog zhuXiaoDialog = null;


    @Override
    public void initUI() {
        // Translucent status bars exist from KitKat on, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);

        // Restores the switch from gxtskg; when nothing is stored yet, the true default shows it
        // as on.
        gxts_sw.setChecked(PreferenceUtils.getInstance().getPrefBoolean("gxtskg",true));


    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void initListener() {

        // Every toggle is written straight back to gxtskg, so the stored value and the switch stay
        // in step without a save step.
        gxts_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.getInstance().setPrefBoolean("gxtskg",isChecked);
            }
        });


        zx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap and kept in the field, so setNotice closes the
                // most recently shown one.
                zhuXiaoDialog = new ZhuXiaoDialog(mContext);
                zhuXiaoDialog.show();
                zhuXiaoDialog.setCallBack(new ZhuXiaoDialog.callBack() {
                    @Override
                    public void jump() {


                        // The loading text appears before the request, and the presenter gets the
                        // uid from MemberUtils; the follow-up steps are in setNotice.
                        showLoad("正在注销");
                        mPresenter.delAccount(MemberUtils.getUid());

                    }
                });



            }
        });
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            hyxx_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both agreement pages are HTML assets bundled with the app, loaded by
                    // WebViewActivity with the last argument as the page title.
                    goTo(WebViewActivity.class, "file:///android_asset/userAgreement.html","用户协议");

                }
            });
            yssm_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goTo(WebViewActivity.class, "file:///android_asset/privacyAgreement.html","隐私声明");

                }
            });
            clear_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteDir also removes the cache directory itself; its boolean result is not
                    // checked, so the success toast appears whatever it returns.
                    deleteDir(getCacheDir());
                    TToast("清理成功");
                }
            });
            xgmm_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in member the tap does nothing; concatenating with an empty
                    // string passes a null phone on as the text null rather than as null.
                    if (MemberUtils.isLogin()) {
                        goTo(RestPwdActivity.class, MemberUtils.getMember().getPhone() + "");
                    }

                }
            });
            qiehuan_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing after starting LoginActivity drops the settings screen from the
                    // back stack, so Back from login does not return here.
                    goTo(LoginActivity.class);
                    finish();
                }
            });
            set_tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press opens a password prompt; an empty entry asks for input, while a
                    // non-empty one is hashed with SHA-256 and compared as lowercase hex.
                    PassWordDiaog pass = new PassWordDiaog(mContext);
                    pass.show();
                    pass.setCallBack(new PassWordDiaog.callBack() {
                        @Override
                        public void jump(String password) {
                            if (!StringUtils.isEmpty(password)) {
                                // Only the password's SHA-256 ships with the app.
                                if (ByteString.encodeUtf8(password).sha256().hex().equals("6d420934edf908dc703382d563facecbade4e3d53e572d96eac7be0c3e98805f")) {
                                    // On a match the admin screen opens and the prompt closes; on
                                    // a mismatch the prompt stays open for another try.
                                    goTo(AdminActivity.class);
                                    pass.close();
                                } else {
                                    TToast("密码错误");
                                }
                            } else {
                                TToast("请输入密码");
                            }
                        }
                    });
                    // Returning false leaves the long press unconsumed, so Android may still
                    // deliver an ordinary click to set_tv.
                    return false;
                }
            });
        }

        @Override
        public void setNotice (List < Notice > notices) {
            zhuXiaoDialog.close();
            TToast("注销成功!");
            // userId is overwritten with 0 rather than removed, so later reads of that key get 0.
            PreferenceUtils.getInstance().setPrefInt("userId", 0);
            goTo(LoginActivity.class);
            finish();
        }

        @Override
        public void setNoticeMore (List < Notice > notices) {

        }

        @Override
        protected int getLayoutId () {
            return R.layout.activity_setting;
        }

        @Override
        protected void afterCreate () {

        }

        @Override
        protected NoticePresenter createPresenter () {
            // The new presenter is also stored in mPresenter, which the click handlers call
            // directly.
            return mPresenter = new NoticePresenter(this);
        }
        /**
         * Deletes depth-first: children go before their parent, because File.delete only removes
         * an empty directory. For cache/a/f.txt, the call deletes f.txt, then a, then cache. The
         * first child that fails stops the walk and returns false, leaving the rest in place. A
         * plain file skips the loop and is deleted directly, and null returns true.
         */
        private boolean deleteDir (File dir){
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                //递归删除目录中的子目录下
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            if (dir == null) {
                return true;
            }
            // 目录此时为空，可以删除
            return dir.delete();
        }
    }
