/*
 * Caches the views of one list row. get either inflates a new row and tags it with its holder, or
 * takes the holder back off a recycled row and updates its position. getView looks each id up once
 * and stores it in mViews, so later calls skip findViewById. setText builds on getView and returns
 * the holder so calls can be chained.
 */
package com.welrolor.lm.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * MirAdapter 的 ViewHolder 挂在 convertView 的 tag 上 复用时只更新 position
 */
public class HolderEntity {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private HolderEntity(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row comes back as convertView.
        mConvertView.setTag(this);
    }

    public static HolderEntity get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new HolderEntity(context, parent, layoutId, position);
        }
        // Every convertView passed here must have been made by this class, so its tag is a
        // HolderEntity.
        HolderEntity holder = (HolderEntity) convertView.getTag();
        // Only the position changes on reuse. The cached views stay valid because the row layout
        // is the same.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public HolderEntity setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
