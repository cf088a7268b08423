/*
 * Gives property-style get and set over the mWSDialog field of the WordSearchingDialog it is built
 * with, reading and writing that field directly.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogSearchWordClosure2(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mWSDialog", "getMWSDialog()Lcom/solvilix/biz/base/ws/TpWsDialog;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18625)
    val mWSDialog: TpWsDialog? = (receiver as WordSearchingDialog).mWSDialog
    com.solvilix.lib.anr.mt.MethodTrace.exit(18625)
    return mWSDialog
  }

  /**
   * A null value clears the field; a value of another type fails the cast and throws.
   */
  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18626)
    (receiver as WordSearchingDialog).mWSDialog = value as TpWsDialog?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18626)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18624)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18624)
  }
}
