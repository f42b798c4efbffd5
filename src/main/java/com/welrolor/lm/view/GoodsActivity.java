/*
 * Goods screen that so far only supplies its layout and status bar view and creates its
 * GoodsPresenter; the lifecycle hooks and the GoodsView callbacks setGoods, setSucc and
 * checkVersion do nothing.
 */
package com.welrolor.lm.view;

import android.view.View;

import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.GoodsPresenter;
import com.welrolor.lm.contract.GoodsView;
import com.welrolor.lm.http.vo.Goods;

public class GoodsActivity extends SuperActivity<GoodsPresenter> implements GoodsView {
    @Override
    protected void afterCreate() {

    }

    @Override
    public void checkVersion() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    public void initUI() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected GoodsPresenter createPresenter() {
        // The presenter gets this activity as its GoodsView.
        mPresenter=new GoodsPresenter(this);

        return mPresenter;
    }

    @Override
    public void setGoods(Goods goods) {

    }

    @Override
    public void setSucc(String msg) {

    }
}
