/*
 * Supplies BaseActivity with the layout id given to the constructor and fills its hooks with empty
 * defaults. It also keeps the activity registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.welrolor.lm.kt.base

import android.os.Bundle
import android.view.View
import com.welrolor.lm.base.BaseActivity
import org.greenrobot.eventbus.EventBus

abstract class MySuperActivity(private val contentLayoutId : Int) : BaseActivity() {

    override fun getLayoutId(): Int  = contentLayoutId
    /**
     * Read in both onCreate and onDestroy, so an override must return the same value both times
     * for unregister to match register.
     */
    open fun isRegEventBus() :Boolean =true


    override fun getStatusBar(): View? = null
    override fun initUI() {

    }

    override fun initListener() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isRegEventBus()) EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegEventBus()) EventBus.getDefault().unregister(this)
    }

    override fun afterCreate() {

    }
    protected fun eventPost (event: Any) =EventBus.getDefault().post (event)
}
