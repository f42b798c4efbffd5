/*
 * View contract for the share screen, which receives one loaded goods item.
 */
package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Goods;

public interface ShareView extends BaseView {

    void setGoods(Goods goods);

}
