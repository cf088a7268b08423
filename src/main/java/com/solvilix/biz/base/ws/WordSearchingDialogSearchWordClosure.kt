/*
 * Wraps the mWSDialog field of one WordSearchingDialog as a property object; get returns the
 * current TpWsDialog, possibly null, and set replaces it.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogSearchWordClosure(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mWSDialog", "getMWSDialog()Lcom/solvilix/biz/base/ws/TpWsDialog;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18622)
    // Each call reads the field afresh, so writes made by other code to the same dialog show up
    // here.
    val mWSDialog: TpWsDialog? = (receiver as WordSearchingDialog).mWSDialog
    com.solvilix.lib.anr.mt.MethodTrace.exit(18622)
    return mWSDialog
  }

  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18623)
    (receiver as WordSearchingDialog).mWSDialog = value as TpWsDialog?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18623)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18621)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18621)
  }
}
