/*
 * Gives each subclass activity a main-thread coroutine scope. coroutineContext delegates to a
 * private MainScope, start and exit are logged under the local class name, and onDestroy cancels
 * that scope so coroutines launched from the activity stop with it.
 */
package com.solvilix.biz.base.common.activity

import android.app.Activity
import android.os.Bundle
import com.solvilix.biz.common.BizActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import logging.Logger

open class CoroutineActivity : BizActivity(), CoroutineScope {

    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log("TPLifecycleLog", "Start $localClassName")
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.log("TPLifecycleLog", "Exit $localClassName")

        // This is the CoroutineScope cancel extension on this activity, so it cancels the job held
        // in the MainScope context.
        cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getActivity(): Activity = this
}
