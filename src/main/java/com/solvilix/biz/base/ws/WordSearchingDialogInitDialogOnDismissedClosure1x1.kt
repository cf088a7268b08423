/*
 * Exposes the mListener field of a single WordSearchingDialog as a mutable property object whose
 * get and set go straight to that dialog's field.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogInitDialogOnDismissedClosure1x1(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mListener", "getMListener()Lcom/solvilix/biz/base/ws/WordSearchingDialog\$ListenerBuilder;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18600)
    // Reads the field on each call, so a listener assigned after this object was built is seen
    // here.
    val mListener: WordSearchingDialog.ListenerBuilder? = (receiver as WordSearchingDialog).mListener
    com.solvilix.lib.anr.mt.MethodTrace.exit(18600)
    return mListener
  }

  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18601)
    (receiver as WordSearchingDialog).mListener = value as WordSearchingDialog.ListenerBuilder?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18601)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18599)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18599)
  }
}
