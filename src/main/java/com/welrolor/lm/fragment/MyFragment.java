/*
 * Shows a member's avatar, nickname and account id and turns each row of the screen into a link to
 * another screen, a dialog or a clipboard action. initUI shows any member already cached by
 * MemberUtils, while initData and onResume ask MyPresenter for data by uid. setMember is part of
 * the MyView interface handed to MyPresenter in createPresenter; it stores the member in the
 * member field, hides the loading indicator, redraws the header and caches the member again. The
 * album row and the copy button read that field and do nothing while it is null. On API 23 and
 * later, the contact and share dialogs check storage permission before saving an image.
 */
package com.welrolor.lm.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.MyPresenter;
import com.welrolor.lm.contract.MyView;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.kt.module.myAttention.MyAttentionActivity;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.ImgDonwloads;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.view.CheckInActivity;
import com.welrolor.lm.view.CollectionActivity;
import com.welrolor.lm.view.FeedbackActivity;
import com.welrolor.lm.view.LoginActivity;
import com.welrolor.lm.view.MarketActivity;
import com.welrolor.lm.view.NoticeActivity;
import com.welrolor.lm.view.RuheDaliActivity;
import com.welrolor.lm.view.SettingActivity;
import com.welrolor.lm.view.UserInfoActivity;
import com.welrolor.lm.view.XiangCeActivity;
import com.welrolor.lm.weigit.dialog.ContactAppDialog;
import com.welrolor.lm.weigit.dialog.ShareDialog;

public class MyFragment extends SuperFragment<MyPresenter> implements MyView {

    @BindView(R.id.gfxx_rl)
    RelativeLayout gfxx_rl;
    @BindView(R.id.wdxc_rl)
    RelativeLayout wdxc_rl;
    @BindView(R.id.sett_rl)
    RelativeLayout sett_rl;
    @BindView(R.id.sc_rl)
    RelativeLayout sc_rl;//收藏
    @BindView(R.id.wt_rl)
    RelativeLayout wt_rl;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.id_tv)
    TextView id_tv;
    @BindView(R.id.copy_but)
    LinearLayout copy_but;
    @BindView(R.id.share_rl)
    RelativeLayout share_rl;
    @BindView(R.id.lx_rk)
    RelativeLayout lx_rk;
    @BindView(R.id.sqgh_rl)
    RelativeLayout sqgh_rl;
    @BindView(R.id.rm_rl)
    RelativeLayout rm_rl;
    @BindView(R.id.rhdl_rl)
    RelativeLayout rhdl_rl;
    @BindView(R.id.rl_me_concern)
    RelativeLayout rl_me_concern;
    @BindView(R.id.liulan_rl)
    RelativeLayout liulan_rl;
    @BindView(R.id.zhuanfa_rl)
    RelativeLayout zhuanfa_rl;

    /**
     * Last member passed to setMember, or null if none has arrived yet; the album and copy-id
     * click handlers read it.
     */
    private Member member;

    /**
     * Fills the header from the cached member so the screen has content before any request
     * returns.
     */
    @Override
    public void initUI() {

        // This local shadows the field; the field is only set when setMember runs.
        Member member = MemberUtils.getMember();
        if(member!=null){
            setMember(member);
        }
    }

    /**
     * Unlike onResume, this requests data without checking the login state; setMember hides the
     * loading indicator shown here.
     */
    @Override
    protected void initData() {
        showLoad("加载中...");
        mPresenter.getData(MemberUtils.getUid());
    }

    /**
     * Click handlers for the collection rows and the help and settings rows are set up in the two
     * helper methods; the rest are set here.
     */
    @Override
    protected void initListener() {

        initCollectListener();
        initCommonProblemListener();
        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(UserInfoActivity.class);
            }
        });

        wdxc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no member loaded yet, the click is ignored without any message.
                if(member==null){
                    return;
                }
                // The status decides the branch: a member with status 3 or 5 opens the album,
                // while status 2 shows the text and then the contact dialog.
                if(member.getStatus()>=3) {
                    goTo(XiangCeActivity.class);
                }else{
                    TToast("您还不是商家,请联系客服开通");
                    // The contact dialog opens 1500 ms after the message, so the message is seen
                    // first; it is built with context at that moment, not at the time of the
                    // click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ContactAppDialog dialog = new ContactAppDialog(context, "", "", "");
                            dialog.init();
                            dialog.show();
                            dialog.setCallBack(new ContactAppDialog.callBack() {
                                @Override
                                public void downLoad(String url) {

                                    // Before API 23, permissions are granted at install, so the
                                    // image is saved directly; from API 23 on, the check runs
                                    // against MainActivity.mainActivity.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // If READ_EXTERNAL_STORAGE is missing, both storage
                                        // permissions are requested with request code 1 and
                                        // nothing is downloaded on this tap.
                                        if (MainActivity.mainActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            //没有权限
                                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                        } else {
                                            ImgDonwloads.donwloadImg(context, "http://app-img.example/ewm.jpg");
                                        }
                                    } else {
                                        ImgDonwloads.donwloadImg(context, "http://app-img.example/ewm.jpg");
                                    }
                                }

                                @Override
                                public void copy(String wx) {
                                    // The dialog is closed and the text copied before the launch
                                    // intent is looked up, so the copy still succeeds when that
                                    // package is not installed.
                                    dialog.close();
                                    TToast("复制成功");
                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将文本内容放到系统剪贴板里。
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, wx));
                                    // 打开微信
                                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed or has no launcher activity; the method then
                                    // ends after copying.
                                    if (intent == null) {
                                        return;
                                    }
                                    // A fresh MAIN/LAUNCHER intent is built with the found
                                    // component; FLAG_ACTIVITY_NEW_TASK makes it start in its own
                                    // task.
                                    Intent it2 = new Intent(Intent.ACTION_MAIN);
                                    it2.addCategory(Intent.CATEGORY_LAUNCHER);
                                    it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    it2.setComponent(intent.getComponent());

                                    startActivity(it2);
                                }
                            });
                        }
                    }, 1500);

                }
            }
        });

        rhdl_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(RuheDaliActivity.class);
            }
        });


        // Copies the account id as plain text; concatenating with "" turns an id of 1024 into
        // "1024".
        copy_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member == null) {
                    return;
                }
                TToast("复制成功");
                ClipboardManager clipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, member.getId()+""));
            }
        });
        // Without a login, the user is sent to LoginActivity instead of CheckInActivity.
        sqgh_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemberUtils.isLogin()) {
                    goTo(CheckInActivity.class);
                } else {
                    TToast("请先登录");
                    goTo(LoginActivity.class);
                }

            }
        });

        // Tapping the nickname always opens LoginActivity, whether or not someone is logged in.
        name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(LoginActivity.class);

            }
        });
    }

    /**
     * The new presenter is stored in mPresenter as well as returned, and initData and onResume
     * call it through mPresenter.
     */
    @Override
    protected MyPresenter createPresenter() {
        mPresenter = new MyPresenter(this);
        return mPresenter;
    }



    /**
     * Any member passed in is stored first, even null, and the loading indicator is dismissed
     * before the null check, so a null result still clears it.
     */
    @Override
    public void setMember(Member member) {
        this.member = member;
        dismissLoad();
        // With null, the header keeps whatever it showed before and nothing is saved.
        if (member == null) return;
        ImageLoadUtil.setCirlcleImage_Normals(context, member.getHeadImg(), head_iv);
        name_tv.setText(member.getNickname());
        id_tv.setText("账号:" + member.getId());
        // Saving back means the next initUI shows this member even before a new request returns.
        MemberUtils.saveMember(member);
    }

    /**
     * Refreshes the member every time the fragment resumes, but only while logged in, so returning
     * from UserInfoActivity or LoginActivity updates the header.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(MemberUtils.isLogin()){ //判断登录态
            mPresenter.getData(MemberUtils.getUid());
        }
    }

    /**
     * All three collection rows open the same CollectionActivity and differ only in the second
     * argument: 0, 1 or 2.
     */
    private void initCollectListener() {
        rl_me_concern.setOnClickListener(v -> goTo(MyAttentionActivity.class));
        sc_rl.setOnClickListener(v -> goTo(CollectionActivity.class, 0));
        liulan_rl.setOnClickListener(view -> goTo(CollectionActivity.class, 1));
        zhuanfa_rl.setOnClickListener(view -> goTo(CollectionActivity.class, 2));
    }

    private void initCommonProblemListener() {
        rm_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(MarketActivity.class);
            }
        });

        gfxx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goTo(NoticeActivity.class);
            }
        });

        // Same contact dialog and callbacks as the album row's fallback, but shown at once without
        // a status check or delay.
        lx_rk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactAppDialog dialog = new ContactAppDialog(context, "", "", "");
                dialog.init();
                dialog.show();
                dialog.setCallBack(new ContactAppDialog.callBack() {
                    @Override
                    public void downLoad(String url) {

                        // From API 23 on, a missing READ_EXTERNAL_STORAGE leads only to a request
                        // for both storage permissions; the image is saved on a later tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (MainActivity.mainActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                //没有权限
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                ImgDonwloads.donwloadImg(context, "http://app-img.example/ewm.jpg");
                            }
                        } else {
                            ImgDonwloads.donwloadImg(context, "http://app-img.example/ewm.jpg");
                        }
                    }

                    @Override
                    public void copy(String wx) {
                        dialog.close();
                        TToast("复制成功");
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, wx));
                        // 打开微信
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        if (intent == null) {
                            return;
                        }
                        Intent it2 = new Intent(Intent.ACTION_MAIN);
                        it2.addCategory(Intent.CATEGORY_LAUNCHER);
                        it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it2.setComponent(intent.getComponent());

                        startActivity(it2);
                    }
                });
            }
        });

        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share dialog's downLoad callback saves the bundled R.drawable.share image
                // rather than fetching one.
                ShareDialog dialog = new ShareDialog(getContext());
                dialog.show();
                dialog.setCallBack(new ShareDialog.CallBack() {
                    @Override
                    public void downLoad() {
                        // Permission handling matches the contact dialog: request on API 23 and
                        // later when missing, otherwise save directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (MainActivity.mainActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                //没有权限
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                // The success message follows saveFile inside the try, so it is
                                // shown only when decoding and saving throw nothing; failures are
                                // only printed.
                                try {
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                                    ImgDonwloads.saveFile(context, bitmap, "");
                                    TToast("图片保存成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                                ImgDonwloads.saveFile(context, bitmap, "");
                                TToast("图片保存成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        wt_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(FeedbackActivity.class);
            }
        });

        sett_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTo(SettingActivity.class);
            }
        });
    }

    /**
     * Layout that inflates the views bound to the fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Returns false for the base class's status bar option.
     */
    @Override
    protected boolean hasStatusBar() {
        return false;
    }

}
