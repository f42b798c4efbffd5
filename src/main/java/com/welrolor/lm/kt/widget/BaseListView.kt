/*
 * Shows a list or grid of items in a RecyclerView backed by one shared data list and a
 * BaseQuickAdapter built over that list. Subclasses supply the item layout through itemLayoutId
 * and bind each row in adapterHandle. Nothing is shown until init or initGrid runs, because those
 * set the layout manager and attach the adapter. The data methods change the shared list and then
 * refresh the adapter. Row clicks go through convert to the stored item callback.
 */
package com.welrolor.lm.kt.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  绑定数据自动调用 adapterHandle
 */
 abstract class BaseListView<Bean> : RecyclerView {

    @LayoutRes abstract fun itemLayoutId(): Int
    /**
     * Sets a LinearLayoutManager with the given orientation and then attaches the adapter, whose
     * first access creates it and calls itemLayoutId.
     */
    @JvmOverloads fun init(direction: Int = LinearLayoutManager.VERTICAL){
        setListViewManager(direction)
        setAdapter()
    }

    protected fun setAdapter() {
        adapter=listAdapter
    }

    private fun setListViewManager(direction: Int) {
        layoutManager= LinearLayoutManager(context).apply { orientation = direction }
    }

    /**
     * Row is the span count for GridLayoutManager, and a null lookup leaves the manager's default
     * lookup in place.
     */
    @JvmOverloads fun initGrid(row:Int=2, spanSizeLookup: GridLayoutManager.SpanSizeLookup?=null) {
        setGridViewManager(row,spanSizeLookup)
        setAdapter()
    }

    private fun setGridViewManager(row: Int, spanSizeLookup: GridLayoutManager.SpanSizeLookup?) {
        layoutManager= GridLayoutManager(context,row).apply {
            spanSizeLookup?.let { this.spanSizeLookup=it }
        }
    }

    /**
     * The callback is read when a row is clicked, not when it is bound, so setting it after
     * binding still takes effect.
     */
    private var onItemCallback: ((Bean) -> Unit)? = null

    @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : super(context, attrs, defStyleAttr)

    /**
     * The adapter wraps this same list instance, so it must change only through the methods below,
     * which notify the adapter.
     */
    protected val dataArray: MutableList<Bean> by lazy { ArrayList<Bean>() }
    private val listAdapter by lazy {
        object : BaseQuickAdapter<Bean, BaseViewHolder>(itemLayoutId(), dataArray) {
            override fun convert(helper: BaseViewHolder, item: Bean) {
                // The listener is set again on every bind, so a recycled row reports the item
                // currently bound to it.
                helper.convertView.setOnClickListener { onItemCallback?.invoke(item) }
                adapterHandle(helper, item)
            }
        }
    }

    abstract fun adapterHandle(helper: BaseViewHolder, item: Bean)

    /**
     * Reports the adapter's count rather than dataArray.size.
     */
    fun itemCount()= listAdapter.itemCount

    fun setOnItemClick( block: (Bean) -> Unit) {
        onItemCallback = block
    }
    /**
     * Three existing items followed by a call with two leaves two items and one full refresh.
     */
    fun setClearOrAddAll(dataArray: List<Bean>){
        this.dataArray.clear()
        setAddAll(dataArray)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAddAll(dataArray: List<Bean>) {
        this.dataArray.addAll(dataArray)
        listAdapter.notifyDataSetChanged()
    }

    fun setFooterView( view: View){
        listAdapter.addFooterView(view)
    }

    fun removeFooterView( view: View){
        listAdapter.removeFooterView(view)
    }

    fun loadMoreComplete() {
        listAdapter.loadMoreComplete()
    }

    fun loadMoreEnd() {
        listAdapter.loadMoreEnd()
    }

    fun setOnLoadMoreListener( block: () -> Unit) {
        listAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { block.invoke() })
    }

}
