package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Goods;

import java.util.List;

/**
 * Receives GrabAlbumPresenter results: listingProducts for the current listing path, upLoadSucc
 * after an upload, and the deprecated setGoods and setGoodsMore for the old first-page and
 * next-page calls.
 */
public interface GrabAlbumView extends BaseView {
    @Deprecated
    void setGoods(List<Goods> goodsList);
    @Deprecated
    void setGoodsMore(List<Goods> goodsList);

    void upLoadSucc();
    void listingProducts(List<Goods> goodsList);
}
