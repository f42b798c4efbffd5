package com.welrolor.lm.contract;

import com.welrolor.lm.base.BaseView;
import com.welrolor.lm.http.vo.Banner;
import com.welrolor.lm.http.vo.Member;

import java.util.List;

/**
 * Receives IndexPagesPresenter results: banners, first and later member pages, newly settled
 * members and an upload token; failures arrive through setfail from BaseView.
 */
public interface IndexPagesView extends BaseView {
    void setBanner(List<Banner> banners);
    void setMemberList(List<Member> members);
    void setMemberMore(List<Member> members);
    void setNewlySettled(List<Member> members);
    void setToken(String token);
}
