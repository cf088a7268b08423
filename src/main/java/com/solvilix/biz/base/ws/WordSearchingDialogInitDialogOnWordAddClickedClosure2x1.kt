/*
 * Gives get and set access to the mListener field of the WordSearchingDialog passed in, with every
 * access wrapped in MethodTrace enter and exit calls.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogInitDialogOnWordAddClickedClosure2x1(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mListener", "getMListener()Lcom/solvilix/biz/base/ws/WordSearchingDialog\$ListenerBuilder;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18615)
    val mListener: WordSearchingDialog.ListenerBuilder? = (receiver as WordSearchingDialog).mListener
    com.solvilix.lib.anr.mt.MethodTrace.exit(18615)
    return mListener
  }

  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18616)
    (receiver as WordSearchingDialog).mListener = value as WordSearchingDialog.ListenerBuilder?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18616)
  }

  /**
   * Traces only construction; the dialog, field name and getter signature are all passed to the
   * base class in the header above.
   */
  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18614)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18614)
  }
}
