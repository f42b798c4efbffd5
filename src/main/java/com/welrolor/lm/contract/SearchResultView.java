/*
 * Receives shop results, first and later goods pages, a shop-search failure signal and a bare
 * version-check signal.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;

import java.util.List;

public interface SearchResultView extends BaseView {
    void setMember(List<Member> list);

    void onFail();

    void setGoods(List<Goods> list);

    void setGoodsMore(List<Goods> list);

    void checkVersion();
}
