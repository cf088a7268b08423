/*
 * Tracks input views paired with answer spans and retires each pair once its span passes the
 * equalsIgnoreCase check. Outside code registers pairs with addSpan and later calls removeSpan
 * with the view's text watcher. On a pass, removeSpan moves focus on, detaches the watcher, locks
 * the view showing the right answer and drops the pair. It then notifies the listener, and once no
 * pairs remain it signals completion and hides the keyboard. Focus moves in registration order.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import android.text.Layout
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.answer.equalsIgnoreCase
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan
import com.solvilix.biz.common.utils.KeyboardUtils
import app.resource.ids.ColorIds
import app.resource.ids.DrawableIds

class HollowAnswerManager {
    private lateinit var mListener: Listener
    /**
     * The LinkedHashMap keeps registration order, which focusedIndex and focusNext use as the
     * focus order.
     */
    private val viewSpanMap = LinkedHashMap<View, HollowAnswerSpan>()

    /**
     * Returns the index of the last focused key, or 0 when no key has focus.
     */
    private fun focusedIndex(): Int {
        var index = 0
        viewSpanMap.keys.forEachIndexed { i, v ->
            if (v.hasFocus()) {
                index = i
            }
        }
        return index
    }

    // Locks the edit field and shows the correct answer in the highlight style
    private fun showRightAnswer(view: View, span: HollowAnswerSpan) {
        if (view !is EditText) {
            return
        }
        // Focus and the cursor are dropped before the field is made unfocusable.
        if (view.hasFocus()) {
            view.clearFocus()
            view.isCursorVisible = false
        }
        view.setText(span.rightAnswer)
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        view.isClickable = false
        view.setTextColor(view.context.getColorCompat(ColorIds.biz_pg_daily_paper_color_00aeb3))
        view.paint.isFakeBoldText = true
        view.background = view.context.getDrawableOrThrow(
            DrawableIds.biz_pg_daily_paper_bg_edit_text_normal
        )
        // Width is measured from the rightAnswer just set, plus 5dp padding.
        val width = Layout.getDesiredWidth(
            span.rightAnswer, 0, span.rightAnswer.length, view.paint
        )
        val params = view.layoutParams
        // For example, a text width of 60.7px truncates to 60 before the 5dp in pixels is added.
        params.width = width.toInt() + view.context.dpToPx(5f)
        view.layoutParams = params
    }

    fun addSpan(pair: Pair<View, HollowAnswerSpan>) {
        viewSpanMap[pair.first] = pair.second
    }

    // Only a correctly answered span is locked and dropped from the pending ones
    fun removeSpan(keyView: View, answerSpan: HollowAnswerSpan, watcher: TextWatcher) {
        // When the check fails, nothing changes and the pair stays registered.
        if (answerSpan.equalsIgnoreCase()) {
            // Focus moves while this view is still in the map, so it still counts in focusedIndex.
            // With a single pair left, there is no other view to move to.
            if (viewSpanMap.size > 1) {
                focusNext()
            }
            if (keyView is TextView) {
                keyView.removeTextChangedListener(watcher)
            }
            showRightAnswer(keyView, answerSpan)

            viewSpanMap.remove(keyView)

            // Without setListener, removal still happens, but the callbacks and keyboard hiding
            // are skipped.
            if (::mListener.isInitialized) {
                mListener.onSpanRemoved?.invoke(keyView, answerSpan)

                if (viewSpanMap.isEmpty()) {
                    mListener.onComplete?.invoke()

                    KeyboardUtils.hideKeyboard(keyView)
                }
            }

        }
    }

    fun getFocusedEntry(): MutableMap.MutableEntry<View, HollowAnswerSpan>? {
        // Unlike focusedIndex, this picks the first focused key and returns null when none has
        // focus.
        return viewSpanMap.entries.firstOrNull { it.key.hasFocus() }
    }

    fun clear() {
        viewSpanMap.clear()
    }

    fun resetSpanStyles() {
        if (viewSpanMap.isEmpty()) {
            return
        }

        // Only views still registered are reset, so views already locked with the right answer
        // keep their highlight.
        viewSpanMap.keys.forEach { view ->
            if (view is EditText) {
                view.paint.isFakeBoldText = false
                view.setTextColor(view.context.getColorCompat(ColorIds.color_base_text2))
            }
        }

    }

    /**
     * Each call builds a new Listener and replaces the old one, so any callback not set in the
     * latest builder is null.
     */
    fun setListener(listenerBuilder: Listener.() -> Unit) {
        val createListener = Listener()
        listenerBuilder(createListener)
        mListener = createListener
    }

    // Moves focus to the span after the focused one, wrapping around
    fun focusNext() {
        var index = focusedIndex()
        val keys = viewSpanMap.keys.toList()
        if (keys.isEmpty()) {
            return
        }
        // Pre-increment and modulo wrap around: with 3 keys and index 2 focused, ++index is 3, and
        // 3 % 3 picks the first key.
        val v = keys[++index % keys.size]
        if (v is EditText) {
            v.requestFocus()
            // Places the cursor after any existing text.
            v.setSelection(v.length())
        }
    }

    /**
     * The setters are private, so callbacks can only be set through doOnComplete and
     * doOnSpanRemoved.
     */
    inner class Listener {
        var onSpanRemoved: ((View, HollowAnswerSpan) -> Unit)? = null
            private set
        var onComplete: (() -> Unit)? = null
            private set

        fun doOnComplete(action: () -> Unit) {
            onComplete = action
        }

        fun doOnSpanRemoved(action: (View, HollowAnswerSpan) -> Unit) {
            onSpanRemoved = action
        }
    }
}
