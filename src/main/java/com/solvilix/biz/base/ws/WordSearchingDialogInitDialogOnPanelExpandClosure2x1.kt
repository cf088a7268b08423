/*
 * Lets code read or replace the mListener field of a given WordSearchingDialog through a property
 * object rather than touching the dialog directly.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogInitDialogOnPanelExpandClosure2x1(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mListener", "getMListener()Lcom/solvilix/biz/base/ws/WordSearchingDialog\$ListenerBuilder;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18612)
    val mListener: WordSearchingDialog.ListenerBuilder? = (receiver as WordSearchingDialog).mListener
    com.solvilix.lib.anr.mt.MethodTrace.exit(18612)
    return mListener
  }

  /**
   * Writing null is allowed and clears the listener on the dialog; the receiver cast assumes the
   * bound object is a WordSearchingDialog.
   */
  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18613)
    (receiver as WordSearchingDialog).mListener = value as WordSearchingDialog.ListenerBuilder?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18613)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18611)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18611)
  }
}
