/*
 * Generic BaseAdapter for ListView-style lists that holds the data list and one item layout, and
 * leaves per-row binding to subclasses through convert. getView gets a HolderEntity from
 * HolderEntity.get using the convertView and position, calls convert with that row's item, and
 * returns the holder's view.
 */
package com.welrolor.lm.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MirAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    public MirAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    public int getCount() {
        // The list is stored as given, not copied, so changes made to it appear after
        // notifyDataSetChanged. A null list fails here.
        return this.mDatas.size();
    }

    public T getItem(int position) {
        return this.mDatas.get(position);
    }

    public long getItemId(int position) {
        // Positions serve as ids, so an id does not stay with an item across inserts or removals.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HolderEntity viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    private HolderEntity getViewHolder(int position, View convertView, ViewGroup parent) {
        return HolderEntity.get(this.mContext, convertView, parent, this.mItemLayoutId, position);
    }

    public abstract void convert(HolderEntity holderEntity, T t);
}
