/*
 * Turns the mOnPanelDismissListener field of one WordSearchingDialog into a property object; get
 * reads and set writes that same field on the dialog given to the constructor.
 */
package com.solvilix.biz.base.ws

internal class WordSearchingDialogInitDialogOnDismissedClosure1x2(dialog: WordSearchingDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, WordSearchingDialog::class.java, "mOnPanelDismissListener", "getMOnPanelDismissListener()Lcom/solvilix/biz/base/ws/WordSearchingDialog\$PanelDismissListener;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18603)
    val mOnPanelDismissListener: WordSearchingDialog.PanelDismissListener? = (receiver as WordSearchingDialog).mOnPanelDismissListener
    com.solvilix.lib.anr.mt.MethodTrace.exit(18603)
    return mOnPanelDismissListener
  }

  /**
   * The value may be null, which clears the listener; any other value that is not a
   * PanelDismissListener throws ClassCastException and leaves the field unchanged.
   */
  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18604)
    (receiver as WordSearchingDialog).mOnPanelDismissListener = value as WordSearchingDialog.PanelDismissListener?
    com.solvilix.lib.anr.mt.MethodTrace.exit(18604)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(18602)
    com.solvilix.lib.anr.mt.MethodTrace.exit(18602)
  }
}
