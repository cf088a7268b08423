package com.solvilix.biz.base.text

/**
 * Base for text engines: holds the callbacks that the engine's web view reports to.
 */
abstract class TextEngineBase {

    private val callbacks = TextEngineCallbacks()

    fun getCallbacks(): TextEngineCallbacks = callbacks

    fun setCallback(builder: TextEngineCallbacks.() -> Unit) = callbacks.builder()
}
