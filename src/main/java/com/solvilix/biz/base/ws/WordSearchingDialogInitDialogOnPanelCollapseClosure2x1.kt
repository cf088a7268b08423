/*
 * Binds to one WordSearchingDialog and gives get and set access to its mListener field, keeping no
 * listener of its own.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogInitDialogOnPanelCollapseClosure2x1(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mListener", "getMListener()Lcom/solvilix/biz/base/ws/WordSearchingDialog\$ListenerBuilder;", 0)  {
  override fun get(): Any? {
    // The enter here is matched by the exit below before the value is returned, so the traced span
    // covers only the field read.
    com.solvilix.lib.anr.mt.MethodTrace.enter(18609)
    val mListener: WordSearchingDialog.ListenerBuilder? = (receiver as WordSearchingDialog).mListener
    com.solvilix.lib.anr.mt.MethodTrace.exit(18609)
    return mListener
  }

  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18610)
    (receiver as WordSearchingDialog).mListener = value as WordSearchingDialog.ListenerBuilder?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18610)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18608)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18608)
  }
}
