/*
 * Wraps a WordPanelPopup built in the constructor and passes its events on to callbacks that the
 * caller supplies. When the popup is dismissed, the builder's onDismiss runs first and then the
 * OnPanelDismissListener. A loaded word goes to onWordClick, and a collect toggle goes to
 * onWordLongClick. Callbacks are read only when an event fires, so listeners set after
 * construction still apply. A later setListeners call replaces the whole earlier set.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import com.solvilix.biz.ws.window.WindowAttribute
import app.popup.FloatingPopup

class WsDialogHelper(activity: Activity, index: Int) {

  private var mWSDialog: WordPanelPopup? = null
  private var mListener: ListenerBuilder? = null
  private var mOnPanelDismissListener: OnPanelDismissListener? = null

  init {
    setupDialog(activity, index);
  }

  private fun setupDialog(activity: Activity, index: Int) {
    mWSDialog = WordPanelPopup(activity, index)
    mWSDialog?.setListener(object : FloatingPopup.PopupListener {
      override fun onDismissed(popup: FloatingPopup<*>?) {
        mListener?.getOnDismiss()?.invoke()
        mOnPanelDismissListener?.onPanelDismiss()
      }

      override fun onAttributeChanged(popup: FloatingPopup<*>?, attribute: WindowAttribute?) {
      }
    })

    mWSDialog?.setPanelCallback(object : WordPanelPopup.PanelCallback {
      override fun onExpanded() {
      }

      override fun onWordLoaded(wordId: String, word: String) {
        mListener?.getOnWordClick()?.invoke(wordId, word)
      }

      override fun onCollectToggled(wordId: String, word: String) {
        // A collect toggle is reported through the long-click callback, with the same id and word.
        mListener?.getOnWordLongClick()?.invoke(wordId, word)
      }
    })
  }

  fun dismiss() {
    mWSDialog?.dismiss()
  }


  fun isShowing(): Boolean {
    // setupDialog assigns the popup during init, so the non-null assertion holds after
    // construction.
    return mWSDialog!!.isShowing
  }

  fun showWord(word: String) {
    mWSDialog?.show(word)
  }

  fun showWordAt(word: String, index: Int) {
    mWSDialog?.run {
      // The index is set before show so the word is shown at the new position.
      this.setGlossaryType(index)
      this.show(word)
    }
  }

  inner class ListenerBuilder {
    private var onDismiss: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onWordClick: ((wordId: String, word: String) -> Unit)? = null
    private var onWordLongClick: ((wordId: String, word: String) -> Unit)? = null

    fun setOnDismiss(action: () -> Unit) {
      onDismiss = action
    }

    fun getOnWordClick(): ((String, String) -> Unit)? {
      return onWordClick
    }

    fun getOnDismiss(): (() -> Unit)? {
      return onDismiss
    }

    fun getOnCancel(): (() -> Unit)? {
      return onCancel
    }

    fun getOnWordLongClick(): ((String, String) -> Unit)? {
      return onWordLongClick
    }
  }

  /**
   * The builder is filled by the receiver lambda before it is published, so events never see a
   * half-configured set.
   */
  fun setListeners(listenerBuilder: (ListenerBuilder.() -> Unit)) {
    val builder = ListenerBuilder()
    listenerBuilder.invoke(builder)
    mListener = builder
  }

  interface OnPanelDismissListener {
    fun onPanelDismiss()
  }

  fun setOnPanelDismissListener(listener: OnPanelDismissListener) {
    mOnPanelDismissListener = listener
  }
}
