/*
 * Fills one list row per Notice, putting its title, creation time and content into three text
 * views.
 */
package com.welrolor.lm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Notice;

import java.util.List;

/**
 * 官方公告 标题 时间 内容
 */
public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    /**
     * The caller supplies the row layout. Any layout with title_tv, time_tv and desc_tv works with
     * this binding.
     */
    public NoticeAdapter(int layoutResId, List<Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, item.getCreateTime());
        helper.setText(R.id.desc_tv, item.getContent());
    }
}
