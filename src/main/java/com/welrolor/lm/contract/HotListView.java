package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.HotList;

/**
 * Callbacks HotListPresenter drives: the hot list, the follow result for one member, and a
 * version-check signal.
 */
public interface HotListView extends BaseView{
     void setHots(HotList hots);


     void setFollows(Follows fs);
     void checkVersion();
}
