/*
 * Lets subclasses launch suspend work on the IO dispatcher and post events to the default
 * EventBus.
 */
package com.welrolor.lm.kt.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class BaseViewModel  {


    protected fun launchIO(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { block() }
    }



    fun eventPost (event :Any) =EventBus.getDefault().post (event)

}
