// Stand-in for MZBannerView (zhouwei): com.zhouwei.mzbanner.holder.MZHolderCreator.
package com.zhouwei.mzbanner.holder;

/** Gives a new holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
