/*
 * Base fragment that inflates its layout once, binds ButterKnife, optionally sizes a status-bar
 * spacer, then calls the subclass hooks initUI, initData and initListener in that order. It also
 * offers helpers for starting activities with extras keyed by position, collecting RxJava
 * subscriptions so they can be cancelled together, showing failure toasts and reading text from
 * views.
 */
package com.welrolor.lm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.maning.mndialoglibrary.MProgressDialog;
import com.welrolor.lm.R;
import com.welrolor.lm.constant.Constant;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/*
    fragment父类  给定通用方法
 */

public abstract class BaseFragment extends Fragment {

    protected View view;
    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // beforeCreate runs before context is assigned, so an override cannot use context yet.
        beforeCreate();
        context = getActivity();

        initParams();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in the field and is not cleared in onDestroyView, so when the
        // view is created again the same view is returned and the three init hooks do not run
        // again.
        if (view == null) {
            // It is inflated with a null parent, so the layout root's own layout params are not
            // applied from a container.
            view = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, view);

            if (hasStatusBar()) {
                // A layout whose fragment returns true from hasStatusBar must contain a view with
                // id status_bar. Its height is set to Constant.statusBarHeight, which
                // WelroLor.initApp fills.
                View statusBarView = view.findViewById(R.id.status_bar);
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = Constant.statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);
            }
            initUI(); // 组件初始化操作
            initData();
            initListener(); // 添加事件

        }
        return view;
    }

    /**
     * 获取时间
     *
     * @return
     */
    protected String getTime() {
        // Formats the current time as two-digit month and day, then hour in 24-hour form and
        // minutes, with no year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }


    /**
     * @param goToCls 跳转
     * @param value   参数 此处只需要 输入所有参数 不用标明参数类型 前提不要是数组类型 大部分只可能是单个类型数组或者 对象
     */
    public void goTo(Class<?> goToCls, Object... value) {
        // Each extra is keyed by its position in value, as a string. For example, goTo(A.class,
        // "x", 5) puts "x" under "0" and 5 under "1", so the target must read the extras in the
        // same order. A null value throws NullPointerException at getClass.
        Intent mIntent = new Intent(getActivity(), goToCls);
        int no = 0;// 参数的标志 采用顺序
        for (Object o : value) {
            Class<?> cls = o.getClass(); // 此处获取参数实力
            String n = String.valueOf(no++); // 参数标志 此处采用顺序

            if (cls == String.class) {// String  跳转类型
                mIntent.putExtra(n, (String) o);
            } else if (cls == Integer.class || cls == int.class) { // integer
                mIntent.putExtra(n, (Integer) o);
            } else if (cls == Long.class || cls == long.class) { // long
                mIntent.putExtra(n, (Long) o);
            } else if (cls == Boolean.class || cls == boolean.class) {// Boolean
                mIntent.putExtra(n, (Boolean) o);
            } else if (o instanceof Serializable) { // Serializable 序列化
                mIntent.putExtra(n, (Serializable) o);
            } else if (cls == Float.class || cls == float.class) { // float
                mIntent.putExtra(n, (Float) o);
            } else if (cls == Double.class || cls == double.class) { // double
                mIntent.putExtra(n, (Double) o);
            } else if (cls == Character.class || cls == char.class) { // char
                mIntent.putExtra(n, (Character) o);
            } else if (cls == Bundle.class) { //  bundle
                mIntent.putExtra(n, (Bundle) o);
            } else if (cls == long[].class) {  //  long[]
                mIntent.putExtra(n, (long[]) o);
            } else {
                // A type that matches none of the tests above stops the navigation with this
                // exception before startActivity is called.
                throw new RuntimeException("不支持参数类型: " + cls.getSimpleName()); // 暂不支持的类型
            }
        }
        startActivity(mIntent);
    }


    /**
     * @param goToCls
     * @param bundle  只传入bundle 避免参数位置错误
     */
    public void goToBundle(Class<?> goToCls, Bundle bundle) {
        Intent mIntent = new Intent(getActivity(), goToCls);
        // Copies every key in the bundle into the intent, so the target reads them by name rather
        // than by position.
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }


    /**
     * 参数初始化
     */
    private void initParams() {

    }


    /**
     *  获取布局文件
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     *  初始化 控件 非数据操作
     */
    public abstract void initUI();

    /**
     *  初始化数据 也可以  通过 mPresetner 获取网络数据 方法回调中来 刷新控件
     */
    protected abstract void initData();

    /**
     *  初始化监听事件
     */
    protected abstract void initListener();

    /**
     *  是否有 状态栏
     * @return
     */
    protected abstract boolean hasStatusBar();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    protected  void beforeCreate(){
    }


    private CompositeSubscription mCompositeSubscription;
    /**
     * Cancels every subscription added so far. After this the composite is unsubscribed, so the
     * next addSubscription creates a new one.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscription(Subscription subscription) {
        // One CompositeSubscription holds every call's subscription, so onUnsubscribe cancels them
        // all; a new one is made only after onUnsubscribe has ended the last.
        if (this.mCompositeSubscription == null || this.mCompositeSubscription.isUnsubscribed()) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    public  void VISIBLE(View v){
        v.setVisibility(View.VISIBLE);
    }

    public   void GONE(View v){
        v.setVisibility(View.GONE);
    }

    /**
     * 请求失败提示
     */
    public void setfail(String msg) {
        // Uses the application context for the toast. getActivity() is null once the fragment is
        // detached, so call this only while the fragment is attached.
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }



    public void  showLoad(String msg){

    }

    public void dismissLoad() {
        // Dismisses only when the library reports a dialog showing, so calling this when nothing
        // is shown does nothing.
        if (MProgressDialog.isShowing()) {
            MProgressDialog.dismissProgress();
        }
    }

    public void updateApp(){

    }

    /*
        控件取值
     */
    public String getViewValue(View view){
            // EditText, CheckBox, RadioButton and Button all extend TextView, so every text view
            // returns from the first two tests. Any other view returns null.
            if(view instanceof EditText)
                return ((EditText)view).getText().toString();
            else if(view instanceof TextView)
                return ((TextView)view).getText().toString();
            else if(view instanceof CheckBox )
                return ((CheckBox)view).getText().toString();
            else if(view instanceof RadioButton )
                return ((RadioButton)view).getText().toString();
            else if(view instanceof Button)
                return ((Button)view).getText().toString();
            else return null;
    }


    public void goLogin(){
    }



}
