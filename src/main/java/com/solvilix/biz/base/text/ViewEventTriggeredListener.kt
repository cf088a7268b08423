/*
 * Registers the engine's handlers on a ComponentListenerScope when invoked. Interaction events go
 * to a TextEngineEventHandler bound to the engine, URL loading is decided by the engine's
 * handleUrl, and each page event fires the listener's onShow if a listener is present.
 */
package com.solvilix.biz.base.text

import com.solvilix.lib.anr.mt.MethodTrace

/**
 * 用来同步原生层和H5层的交互事件
 */
internal class ViewEventTriggeredListener(private val engine: ComponentTextEngine) : (ComponentListenerScope) -> Unit {
    override fun invoke(scope: ComponentListenerScope) {
        MethodTrace.enter(18145)
        scope.onEvent(TextEngineEventHandler(engine))
        scope.onUrlLoading { url ->
            MethodTrace.enter(18136)
            val invoke = ComponentTextEngine.handleUrl(engine, url)
            MethodTrace.exit(18136)
            invoke
        }
        // The page state argument is not inspected, so every page event is treated as a show.
        scope.onPageEvent { state ->
            MethodTrace.enter(18142)
            // the listener is lateinit, so only read it once it has been set
            if (ComponentTextEngine.getListenerOrNull(engine) != null) {
                ComponentTextEngine.requireListener(engine).onShow?.invoke()
            }
            MethodTrace.exit(18142)
        }
        MethodTrace.exit(18145)
    }
}
