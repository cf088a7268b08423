/*
 * Wraps a PgWsDialog that is built once at construction and forwards word or sentence lookups to
 * it. Both lookup methods send a PgWsCommon whose parameters start with two empty strings. Word
 * lookups set newDialog to false. Sentence lookups set it to true and also pass the sentence id,
 * with the start time as uniqueKey. Dialog events are relayed to callbacks held by a Listener that
 * setListener builds, and events that arrive before setListener has run are ignored.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import com.solvilix.biz.base.ws.api.pg.model.PgWsCommon
import com.solvilix.biz.base.ws.api.pg.model.PgWsParam

class PgWordSearchingDialog(activity: Activity) {

    private lateinit var mWSDialog: PgWsDialog

    private lateinit var mListener: Listener

    init {
        initDialog(activity)
    }

    private fun initDialog(activity: Activity) {
        val dialog = PgWsDialog(activity)
            // Event names and callback names differ: expand runs onDismissAction, collapse runs
            // onShowAction, dismiss runs onClickAction, and collect passes its Boolean to
            // onSwitchListener.
            dialog.configureListener {
                onExpand {
                    if (::mListener.isInitialized) {
                        mListener.onDismissAction?.invoke()
                    }
                }
                onCollapse {
                    if (::mListener.isInitialized) {
                        mListener.onShowAction?.invoke()
                    }
                }
                onDismiss {
                    if (::mListener.isInitialized) {
                        mListener.onClickAction?.invoke()
                    }
                }
                onCollect {
                    if (::mListener.isInitialized) {
                        mListener.onSwitchListener?.invoke(it)
                    }
                }
            }
        mWSDialog = dialog
    }

    fun dismiss() {
        if (::mWSDialog.isInitialized) {
            mWSDialog.dismiss()
        }
    }

    /**
     * mWSDialog is assigned in init, so this reads it directly without an isInitialized check.
     */
    fun isShowing() = mWSDialog.isShowing

    fun searchWord(
        resourceId: String,
        synsetId: Int,
        wordContent: String,
        sentence: String
    ) {
        if (::mWSDialog.isInitialized) {
            mWSDialog.showData(
                PgWsCommon(
                    newDialog = false,
                    param = PgWsParam(
                        "",
                        "",
                        wordContent = wordContent,
                        resourceId = resourceId,
                        resourceType = synsetId,
                        sentence = sentence
                    )
                )
            )
        }
    }

    fun searchSentence(
        resourceId: String,
        synsetId: Int,
        wordContent: String,
        sentence: String,
        sentenceId: String,
        startTime: Long
    ) {
        if (::mWSDialog.isInitialized) {
            mWSDialog.showData(
                PgWsCommon(
                    newDialog = true,
                    param = PgWsParam(
                        "",
                        "",
                        wordContent = wordContent,
                        resourceId = resourceId,
                        resourceType = synsetId,
                        sentence = sentence,
                        sentenceId = sentenceId,
                        uniqueKey = startTime
                    )
                )
            )
        }
    }

    /**
     * Each call builds a fresh Listener and replaces the previous one, so any callback the new
     * builder does not set becomes null.
     */
    fun setListener(listenerBuilder: Listener.() -> Unit) {
        val l = Listener()
        l.listenerBuilder()
        mListener = l
    }

    /**
     * Only onClickAction and onSwitchListener have setters; the other two callbacks can be
     * assigned directly only from within the same module.
     */
    inner class Listener {

        internal var onShowAction: (() -> Unit)? = null

        internal var onClickAction: (() -> Unit)? = null

        internal var onSwitchListener: ((Boolean) -> Unit)? = null

        internal var onDismissAction: (() -> Unit)? = null

        fun setOnClickAction(action: () -> Unit) {
            onClickAction = action
        }

        fun setOnSwitchListener(action: (Boolean) -> Unit) {
            onSwitchListener = action
        }
    }

}
