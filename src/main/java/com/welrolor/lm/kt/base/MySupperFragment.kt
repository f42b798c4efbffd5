/*
 * Base fragment that fixes the layout id through its constructor and ties EventBus registration to
 * the fragment lifecycle. It registers in onCreate and unregisters in onDestroy, both gated by
 * isRegEventBus, so subscriptions span the whole fragment and not just its view. The init hooks
 * are empty defaults that NewBaseFragment calls after the view exists. It also turns off status
 * bar padding.
 */
package com.welrolor.lm.kt.base

import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus

/**
 * contentLayoutId is handed back by getLayoutId, so NewBaseFragment inflates it on first
 * onCreateView.
 */
abstract class MySupperFragment(private val contentLayoutId: Int) : NewBaseFragment() {

    override fun getLayoutId(): Int {
        return contentLayoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isRegEventBus should give the same answer here and in onDestroy, or registration and
        // unregistration will not pair up.
        if (isRegEventBus) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegEventBus) {
            EventBus.getDefault().unregister(this)
        }
    }

    //重写此方法进行UI initialization
    override fun initUI() {}
    //重写此方法进行Listener initialization
    override fun initListener() {}
    //重写此方法进行data initialization
    override fun initData() {}

    //子类可以覆盖此方法，返回是否注册eventBus
    open val isRegEventBus: Boolean
        get() = true

    // The support library's Fragment has no requireView(); this is the cached root.
    fun requireView(): View = view!!

    /**
     * Posts through the default bus, the same one this fragment registers with.
     */
    protected fun eventPost(event: Any) {
        EventBus.getDefault().post(event)
    }

    override fun hasStatusBar(): Boolean {
        return false
    }
}
