/*
 * Wraps one WordSearchingDialog's mWSDialog field as a readable and writable property object, so
 * callers can get or replace the TpWsDialog through get and set.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogHideClosure(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mWSDialog", "getMWSDialog()Lcom/solvilix/biz/base/ws/TpWsDialog;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18597)
    val mWSDialog: TpWsDialog? = (receiver as WordSearchingDialog).mWSDialog
    com.solvilix.lib.anr.mt.MethodTrace.exit(18597)
    return mWSDialog
  }

  /**
   * Accepts null; a non-null value that is not a TpWsDialog fails the cast before the field
   * changes.
   */
  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18598)
    (receiver as WordSearchingDialog).mWSDialog = value as TpWsDialog?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18598)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18596)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18596)
  }
}
