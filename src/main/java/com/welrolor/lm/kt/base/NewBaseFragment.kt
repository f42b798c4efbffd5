/*
 * Inflates the fragment's layout once and keeps it in BaseFragment's view field, so later
 * onCreateView calls return the same root. Only on that first inflation, if hasStatusBar is true,
 * the status_bar view's height is set to Constant.statusBarHeight. onCreateViewNew runs on every
 * call. Once the view is created, initUI, initListener and initData run in that order.
 */
package com.welrolor.lm.kt.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welrolor.lm.R
import com.welrolor.lm.base.BaseFragment
import com.welrolor.lm.constant.Constant

abstract class NewBaseFragment : BaseFragment() {
    open fun onCreateViewNew(view: View, savedInstanceState: Bundle?) {}
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated root is cached in BaseFragment's view field and reused
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false)
            // When hasStatusBar is true, the layout needs a view with id status_bar, or
            // findViewById returns null.
            if (hasStatusBar()) {
                val status_bar = view!!.findViewById<View>(R.id.status_bar)
                val layoutParams = status_bar.layoutParams
                layoutParams.height = Constant.statusBarHeight
                status_bar.layoutParams = layoutParams
            }
        }
        onCreateViewNew(view!!, savedInstanceState)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set after the UI and before data loads, so data work can use both.
        initUI()
        initListener()
        initData()
    }
}
