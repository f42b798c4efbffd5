/*
 * Handles WeChat SDK results for login and sharing: onCreate hands the launching intent to the
 * SDK, which then calls back onReq or onResp on this activity. onResp dismisses the progress
 * dialog that onReq showed, picks an action from the auth response's state or from the response
 * type, and then finishes the activity. login posts the returned code to the server with OkHttp
 * off the main thread, then switches back to the UI thread to store the member and token and open
 * the main screen. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.welrolor.lm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.constant.MessageEvent;
import com.welrolor.lm.http.ApiStores;
import com.welrolor.lm.http.AppClient;
import com.welrolor.lm.http.net.LoginRequest;
import com.welrolor.lm.http.net.LoginRespone;
import com.welrolor.lm.kt.utils.ToastUtils;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.view.LoginActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.subscriptions.CompositeSubscription;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate; it routes the intent's request or response to this handler.
     */
    private IWXAPI api;
    protected ApiStores apiStores;
    private CompositeSubscription mCompositeSubscription;
    //从微信回调
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app must be registered before handleIntent runs, because handleIntent calls onReq or
        // onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        apiStores = AppClient.retrofit().create(ApiStores.class);
        //注册EventBus事件
        EventBus.getDefault().register(this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        // This dialog stays up until onResp or a login callback dismisses it.
        MProgressDialog.showProgress(WXEntryActivity.this, "正在请求....");
    }

    //EventBus接受事件
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Only logs; the subscription exists because onCreate registers this activity with
        // EventBus.
        Log.d("onEventBus", messageEvent.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        MProgressDialog.dismissProgress();
        com.tencent.mm.opensdk.utils.Log.d("WXTest", "type " + baseResp.getType() + " errCode " + baseResp.errCode);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                com.tencent.mm.opensdk.utils.Log.i("WXTest", "onResp OK");

                // Only auth responses carry a code and a state, and the state string chooses the
                // action; an unrecognised state is treated as a share and only logged.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = ((SendAuth.Resp) baseResp);
                    String code = authResp.code;
                    // Both authorisation states go to author, which only logs; only "wechat_login"
                    // reaches the server.
                    if ("wechat_author".equals(authResp.state)) {
                        //登陆中授权
                        author(code);
                    }else if ("wechat_login_author".equals(authResp.state)){
                        //登陆页授权
                        author(code);
                    }
                    else if ("wechat_login".equals(authResp.state)) {
                        login(code);
                    } else {
                        //分享
                        com.tencent.mm.opensdk.utils.Log.i("WXTest", "分享成功");
                    }
                } else {
                    // A successful response that is not an auth response counts as a share only
                    // when its type equals 2.
                    if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                        //分享返回
                        ToastUtils.INSTANCE.showShort("分享成功");
                        finish();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                com.tencent.mm.opensdk.utils.Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                com.tencent.mm.opensdk.utils.Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                break;
            default:
                com.tencent.mm.opensdk.utils.Log.i("WXTest", "onResp default errCode " + baseResp.errCode);
                break;
        }
        // Runs for every errCode, so the activity closes right after dispatch; login has only
        // enqueued its request by then, and that request finishes later.
        finish();
    }

    public void login(String code) {
        //登录
        com.tencent.mm.opensdk.utils.Log.i("WXTest", " 开始登陆");
        MProgressDialog.showProgress(WXEntryActivity.this, "开始登陆....");
        // The body carries the channel name and the WeChat code, serialised to JSON by fastjson.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setChannelName(Constant.channelName);
        loginRequest.setWeixinCode(code);

        OkHttpClient client = new OkHttpClient();
        @SuppressWarnings("deprecation") RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(loginRequest));
        Request request = new Request.Builder().url("https://api.example//app/login/wxLogin").post(body).build();
        Call call = client.newCall(request);
        // enqueue returns at once; OkHttp calls onFailure or onResponse on a worker thread, so
        // each callback posts its UI work through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                com.tencent.mm.opensdk.utils.Log.d("WXTest", "Post String 失败");
                // Reached on a network or IO failure; a non-2xx HTTP status goes to onResponse
                // instead.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MProgressDialog.dismissProgress();
                        MToast.makeTextLong(WXEntryActivity.this, "登陆失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //此处还在子线程中，需要返回UI主线程才能更新UI，否则报错
                final String responseStr = response.body().string();
                com.tencent.mm.opensdk.utils.Log.d("WXTest", String.valueOf(response.code()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MProgressDialog.dismissProgress();

                        LoginRespone loginBack = null;
                        try {
                            // A parse failure leaves loginBack null, so it takes the same failure
                            // branch as a reply without an item.
                            loginBack = JSON.parseObject(responseStr, LoginRespone.class);
                        } catch (JSONException e) {
                            // An answer that is no JSON (a gateway's error page) is a failure too.
                        }
                        // Success needs a member item; for example, a JSON reply whose item is
                        // missing or null shows "登陆失败" and stores nothing.
                        if (loginBack != null && loginBack.getItem() != null) {
                            MemberUtils.saveMember(loginBack.getItem());
                            // The user id and token are saved before MainActivity starts, so the
                            // next screen can read them.
                            PreferenceUtils.getInstance().setPrefInt("userId", loginBack.getItem().getId());
                            PreferenceUtils.setDefStr("app_token", loginBack.getToken());
                            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            startActivity(intent);
                            // The login screen is reached through a static reference and closed,
                            // so going back does not return to it.
                            if (LoginActivity.loginActivity != null) {
                                LoginActivity.loginActivity.finish();
                            }

                        } else {
                            MToast.makeTextLong(WXEntryActivity.this, "登陆失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the code from both authorisation states but does not use it yet; it only logs.
     */
    public void author(String code) {
        //授权
        com.tencent.mm.opensdk.utils.Log.i("WXTest", " 开始授权111");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
