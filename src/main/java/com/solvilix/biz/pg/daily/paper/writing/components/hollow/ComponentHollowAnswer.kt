/*
 * Renders a fill-in-the-blank exercise into a flexbox stem, turning each span from the view model
 * into a number label, an audio button, plain text, an editable blank or a read-only answer.
 * bindViewModel stores the checked ids first and then renders the spans. Editable blanks are
 * registered with HollowAnswerManager, which handles focus moves, span removal and completion;
 * completion is reported through the Listener's text action. Each edit in a blank is compared with
 * the right answer, recolours the field and is written back into the span's userAnswer. The tip
 * popup is built in onAttached, and the tip button wired in onPostAttach shows it above whichever
 * blank the manager reports as focused.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.Layout
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.R
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexComponentHollowAnswerBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutItemHollowAnswerBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutItemHollowAudioBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutItemHollowNumberBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutItemHollowTextBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutWritingPopupTipBinding
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAudioSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowNumberSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowTextSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.ISpan

import ui.holder.BaseContainer

import java.util.Locale

import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor

import app.env.UserStore

import com.solvilix.biz.common.utils.KeyboardUtils

internal class ComponentHollowAnswer(
    context: Context,
    parent: ViewGroup,
    isLayoutRTL: Boolean
) : BaseContainer<VModelHollowAnswer>(
    context = context,
    parent = parent,
    view = parent.inflateView(R.layout.biz_pg_daily_paper_component_hollow_answer),
    removeExisting = isLayoutRTL
) {

    /**
     * The getter binds viewRoot again on every access, so each use gets a new binding object over
     * the same views.
     */
    private val binding get() = BizPgLorvoDexComponentHollowAnswerBinding.bind(viewRoot)

    private var tipShown = false

    private lateinit var audioIcon: ImageView

    private lateinit var audioData: AudioData

    /**
     * On completion the outer listener's text action gets the tip indices. When a span is removed,
     * any open tip popup is dismissed because that popup is anchored to a blank.
     */
    private val manager = HollowAnswerManager().apply {
        setListener {
            // The answer reported on completion is the indices of the blanks revealed by the tip.
            doOnComplete {
                this@ComponentHollowAnswer.listener?.getTextAction()?.invoke(userAnswerIndices.joinToString(","))
            }
            doOnSpanRemoved { _, _ ->
                if (this@ComponentHollowAnswer.popupTip.isShowing) {
                    this@ComponentHollowAnswer.popupTip.dismiss()
                }
            }
        }
    }
    /**
     * This is a set, so showing the tip again for the same blank adds nothing. It is read only
     * when the manager reports completion.
     */
    private val userAnswerIndices: HashSet<Int> = HashSet()
    /**
     * When this is empty, every answer span becomes editable. Otherwise only spans whose index is
     * listed are editable, and the rest show their right answer as fixed text.
     */
    private var checkedIds : List<Int> = emptyList()
    /**
     * Kept parallel to answerSpans, so position i in both lists refers to the same blank.
     * fillRightAnswers relies on this pairing. Both lists are cleared on every render and in
     * clearAnswers.
     */
    private val answerViews = mutableListOf<View>()
    private val answerSpans = mutableListOf<HollowAnswerSpan>()

    // 输入空白字符时丢弃该输入，并跳到下一个空
    private val answerInputFilter: InputFilter = InputFilter { sequence, start, end, _, _, _ ->
        for (i in start until end) {
            // A single whitespace character rejects the whole inserted range, not just that
            // character. For example, pasting "a b" inserts nothing and moves focus to the next
            // blank.
            if (Character.isWhitespace(sequence[i])) {
                manager.focusNext()
                return@InputFilter ""
            }
        }
        // Returning null keeps the input exactly as typed.
        null
    }

    private lateinit var popupTipBinding: BizPgLorvoDexLayoutWritingPopupTipBinding

    private lateinit var tipText: TextView

    private lateinit var popupTip: PopupWindow

    private var listener: Listener? = null

    /**
     * Resolves the normal and wrong colours and backgrounds once per blank. The watcher below
     * reuses them on every change.
     */
    private fun inflateEditAnswer(
        layout: FlexboxLayout,
        span: HollowAnswerSpan
    ): BizPgLorvoDexLayoutItemHollowAnswerBinding {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val answerBinding = BizPgLorvoDexLayoutItemHollowAnswerBinding.inflate(layoutInflater, layout, false)
        val normalTextColor = context.getColorCompat(R.color.color_base_text2)
        val normalBackground: Drawable = context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_bg_edit_text_not_focus)
        val wrongTextColor = context.getColorCompat(R.color.biz_pg_daily_paper_color_fb6878)
        val wrongBackground: Drawable = context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_bg_edit_text_wrong)

        answerBinding.hollowAnswerTvStartSymbol.setSourceSerifProRegular()
        answerBinding.hollowAnswerTvEndSymbol.setSourceSerifProRegular()
        answerBinding.hollowAnswerEdit.setSourceSerifProRegular()
        answerBinding.hollowAnswerEdit.filters = arrayOf(answerInputFilter)
        // beforeTextChanged records the old length so that onTextChanged can tell typing from
        // deleting. Auto-completion runs only when the text grew, so a backspace over an
        // auto-inserted character is not refilled at once.
        var previousLength = 0
        answerBinding.hollowAnswerEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    // Trimmed, case-insensitive prefix match against the right answer in Locale.US.
                    // "DON" counts as correct for "don't".
                    if ((span.rightAnswer.trim()).lowercase(Locale.US).startsWith((s.toString().trim()).lowercase(Locale.US))) {
                        //单词打印正确
                        if (previousLength < s.toString().length) {
                            // The loop starts at the typed length and appends each following
                            // non-letter character of the answer, stopping at the first letter.
                            // With the answer "don't" and "DON" typed, index 3 is an apostrophe,
                            // so the text becomes "don'" with the cursor at 4. Index 4 is 't', so
                            // the loop stops. The text is taken from rightAnswer, which replaces
                            // the typed casing.
                            if (span.rightAnswer.length > s.toString().length) {
                                //如果输入的内容小于答案长度，超出部分要自动补全
                                for (index in s.length until span.rightAnswer.length) {
                                    if (!isEnglishLetter(span.rightAnswer[index])) {
                                        //不是字母可以自动补位
                                        answerBinding.hollowAnswerEdit.setText(span.rightAnswer.subSequence(0, index + 1))
                                        answerBinding.hollowAnswerEdit.setSelection(index + 1)
                                    } else {
                                        //下一位输入的是字母，可以不用自动补位
                                        break
                                    }
                                }
                            }
                        }
                        // A correct prefix, including one just auto-completed, restores the normal
                        // look. Any mismatch switches the field to the wrong colour and
                        // background.
                        answerBinding.hollowAnswerEdit.textColor = normalTextColor
                        answerBinding.hollowAnswerEdit.background = normalBackground
                    } else {
                        //单词打印错误
                        answerBinding.hollowAnswerEdit.textColor = wrongTextColor
                        answerBinding.hollowAnswerEdit.background = wrongBackground
                    }
                } else {
                    //输入为空
                    answerBinding.hollowAnswerEdit.textColor = normalTextColor
                    answerBinding.hollowAnswerEdit.background = normalBackground
                }
                // Stores the field's current text, which after auto-completion already includes
                // the inserted characters.
                span.userAnswer = answerBinding.hollowAnswerEdit.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                // After every change, the watcher hands the field, its span and itself to the
                // manager's removeSpan.
                manager.removeSpan(keyView = answerBinding.hollowAnswerEdit, answerSpan = span, watcher = this)
            }
        })
        return answerBinding
    }

    private fun inflateAudio(layout: FlexboxLayout): BizPgLorvoDexLayoutItemHollowAudioBinding {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return BizPgLorvoDexLayoutItemHollowAudioBinding.inflate(layoutInflater, layout, false)
    }

    private fun inflateNumber(
        layout: FlexboxLayout,
        span: HollowNumberSpan
    ): BizPgLorvoDexLayoutItemHollowNumberBinding {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val numberBinding = BizPgLorvoDexLayoutItemHollowNumberBinding.inflate(layoutInflater, layout, false)
        // Numbering shown to the user is one-based, so index 0 is shown as "1.".
        numberBinding.hollowNumberTv.text = "${span.index + 1}."
        return numberBinding
    }

    private fun inflateText(layout: FlexboxLayout): BizPgLorvoDexLayoutItemHollowTextBinding {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val textBinding = BizPgLorvoDexLayoutItemHollowTextBinding.inflate(layoutInflater, layout, false)
        textBinding.hollowTextTv.setSourceSerifProRegular()
        return textBinding
    }

    /**
     * Builds the read-only form of a blank for spans outside checkedIds. It is not registered with
     * the manager and is not added to answerViews or answerSpans.
     */
    private fun inflateTextAnswer(
        layout: FlexboxLayout,
        span: HollowAnswerSpan
    ): BizPgLorvoDexLayoutItemHollowTextBinding {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val answerBinding = BizPgLorvoDexLayoutItemHollowTextBinding.inflate(layoutInflater, layout, false)
        answerBinding.hollowTextTv.setSourceSerifProRegular()
        answerBinding.hollowTextTv.textColor = context.getColorCompat(R.color.biz_pg_daily_paper_color_00aeb3)
        answerBinding.hollowTextTv.paint.isFakeBoldText = true
        answerBinding.hollowTextTv.text = span.rightAnswer
        return answerBinding
    }

    /**
     * Only ASCII letters count. An accented letter such as 'é' in an answer is treated as a
     * non-letter, so auto-completion would insert it.
     */
    private fun isEnglishLetter(c: Char): Boolean {
        return c in 'a'..'z' || c in 'A'..'Z'
    }

    /**
     * The cast holds because this handler is attached only to views built for audio spans. The
     * click is tracked even when no audio action is set.
     */
    private fun onAudioClick(binding: BizPgLorvoDexLayoutItemHollowAudioBinding, span: ISpan, view:View) {
        val audioAction = listener?.getAudioAction()
        if (audioAction != null) {
            val span = span as HollowAudioSpan
            audioAction.invoke(binding.hollowIvAudio, span.audioData)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * This listener is attached only to the first editable blank; see renderSpans.
     */
    private fun onAnswerFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            KeyboardUtils.showKeyboard(view)
        }
    }

    /**
     * The fold carries the EditText of the first editable blank. Number, audio, text and read-only
     * spans pass that value on unchanged, and `view ?: it.hollowAnswerEdit` keeps the first one
     * found. For [number, text, answer0, answer1], the result is answer0's field. That field gets
     * the keyboard-opening focus listener and requests focus. If there is no editable blank, the
     * result is null and nothing is focused.
     */
    private fun renderSpans(spans: List<ISpan>) {
        binding.hollowAnswerLayoutStem.removeAllViews()
        answerViews.clear()
        answerSpans.clear()
        spans.fold<ISpan, View?>(null) { view, span ->
            when (span) {
                is HollowNumberSpan -> {
                    inflateNumber(binding.hollowAnswerLayoutStem, span).let {
                        binding.hollowAnswerLayoutStem.addView(it.root)
                    }
                    view
                }
                is HollowAudioSpan -> {
                    // Each audio span overwrites audioData and audioIcon, so after rendering they
                    // hold the last audio span's values.
                    inflateAudio(binding.hollowAnswerLayoutStem).let { audioBinding ->
                        audioData = span.audioData
                        audioIcon = audioBinding.hollowIvAudio
                        audioBinding.root.setOnClickListener {
                            onAudioClick(audioBinding, span, it)
                        }
                        binding.hollowAnswerLayoutStem.addView(audioBinding.root)
                    }
                    view
                }
                is HollowTextSpan -> {
                    inflateText(binding.hollowAnswerLayoutStem).let {
                        bindTextSpan(it, span)
                        binding.hollowAnswerLayoutStem.addView(it.root)
                    }
                    view
                }
                is HollowAnswerSpan -> {
                    // Read-only only when checkedIds has entries and does not list this span's
                    // index.
                    if (checkedIds.isNotEmpty() && !checkedIds.contains(span.index)) {
                        inflateTextAnswer(binding.hollowAnswerLayoutStem, span).let {
                            binding.hollowAnswerLayoutStem.addView(it.root)
                        }
                        view
                    } else {
                        inflateEditAnswer(binding.hollowAnswerLayoutStem, span).let {
                            bindAnswerSpan(it, span)
                            answerViews.add(it.root)
                            answerSpans.add(span)
                            binding.hollowAnswerLayoutStem.addView(it.root)
                            view ?: it.hollowAnswerEdit
                        }
                    }
                }
                else -> {
                    view
                }
            }
        }?.also {
            it.setOnFocusChangeListener(::onAnswerFocusChanged)
        }?.run {
            requestFocus()
        }
    }

    private fun bindAnswerSpan(
        binding: BizPgLorvoDexLayoutItemHollowAnswerBinding,
        span: HollowAnswerSpan
    ) {
        // The field is registered with the manager before layout. The width change is posted so it
        // runs later on the main thread, after the field has been added to the stem.
        manager.addSpan(pair = binding.hollowAnswerEdit to span)
        binding.root.post {
            adjustEditWidth(binding, span)
        }

        // Start and end symbols appear only when they are not blank.
        if (span.startSymbol.isNotBlank()) {
            binding.hollowAnswerTvStartSymbol.setVisible()
            binding.hollowAnswerTvStartSymbol.text = span.startSymbol
        } else {
            binding.hollowAnswerTvStartSymbol.setGone()
        }

        if (span.endSymbol.isNotBlank()) {
            binding.hollowAnswerTvEndSymbol.setVisible()
            binding.hollowAnswerTvEndSymbol.text = span.endSymbol
            // A 6dp right gap goes on the end symbol when it is shown, and otherwise becomes the
            // field's right margin, so each blank ends with the same spacing.
            binding.hollowAnswerTvEndSymbol.rightPadding = context.dpToPx(6f)
        } else {
            binding.hollowAnswerTvEndSymbol.setGone()
            binding.hollowAnswerEdit.layoutParams = (binding.hollowAnswerEdit.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.rightMargin = context.dpToPx(6f)
                it
            }
        }
    }

    /**
     * The width is 1.2 times the right answer's rendered width in the field's own paint, so an
     * answer measuring 100px gives a 120px field. The width depends on the answer, not on what the
     * user types.
     */
    private fun adjustEditWidth(
        binding: BizPgLorvoDexLayoutItemHollowAnswerBinding,
        span: HollowAnswerSpan
    ) {
        val paint = binding.hollowAnswerEdit.paint
        val contentWidth = Layout.getDesiredWidth(span.rightAnswer, 0, span.rightAnswer.length, paint)
        val layoutParams = binding.hollowAnswerEdit.layoutParams
        layoutParams.width = (contentWidth * 1.2f).toInt()
        binding.hollowAnswerEdit.layoutParams = layoutParams
    }

    private fun bindTextSpan(binding: BizPgLorvoDexLayoutItemHollowTextBinding, span: HollowTextSpan) {
        binding.hollowTextTv.text = span.text
    }

    /**
     * tipShown and the tip action fire even when the manager has no focused blank. In that case no
     * popup is shown.
     */
    private fun showTip() {
        tipShown = true
        listener?.getTipAction()?.invoke(true)
        manager.getFocusedEntry()?.let { (editText, span) ->
            if (span.rightAnswer != tipText.text) {
                userAnswerIndices.add(span.index)
                tipText.text = span.rightAnswer
                popupTip.contentView.measure(0, 0)
            }

            // x centres the popup over the field: a 200px field and a 120px popup give x = 40. y
            // moves it up by the field height plus the popup height, so it sits above the field.
            val x = editText.width / 2 - popupTip.contentView.measuredWidth / 2
            val y = -editText.height - popupTip.contentView.measuredHeight
            popupTip.showAsDropDown(editText, x, y, Gravity.START or Gravity.BOTTOM)
        }
    }

    /**
     * Toggles the popup: a click while it is showing dismisses it instead of showing it again.
     */
    private fun onTipClick(it: View) {
        if (!popupTip.isShowing) {
            showTip()
        } else {
            popupTip.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * 内部员工可一键把每个空填上正确答案
     */
    fun fillRightAnswers() {
        // Runs only for staff users, and only when both lists are non-empty and the same length.
        // Each setText goes through the blank's watcher, so filled answers are coloured and passed
        // to the manager just like typed ones.
        if (UserStore.loadUser(context).isStaff && answerSpans.isNotEmpty() && answerViews.isNotEmpty() && answerViews.size == answerSpans.size) {
            answerViews.forEachIndexed { index, view ->
                val answerBinding : BizPgLorvoDexLayoutItemHollowAnswerBinding = BizPgLorvoDexLayoutItemHollowAnswerBinding.bind(view)
                answerBinding.hollowAnswerEdit.setText(answerSpans[index].rightAnswer)
            }
        }
    }

    /**
     * Clears the manager's state and both lists, but leaves the inflated views in the stem.
     */
    fun clearAnswers() {
        manager.clear()
        answerViews.clear()
        answerSpans.clear()
    }

    override fun bindViewModel(viewModel: VModelHollowAnswer) {
        // checkedIds must be set before renderSpans, which reads it to choose between editable and
        // read-only blanks.
        checkedIds = viewModel.checkedIds
        renderSpans(viewModel.spans)
        binding.questionTvSentenceCn.setNotoSansHansMedium()
        binding.questionTvSentenceCn.text = viewModel.textCn
    }

    fun resetManager() {
        manager.resetSpanStyles()
    }

    /**
     * Each call builds a new Listener and replaces the previous one entirely, so actions set in an
     * earlier call are lost.
     */
    fun setListener(listenerBuilder: Listener.() -> Unit) {
        val listener = Listener().apply(listenerBuilder)
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onPostAttach() {
        binding.hollowAnswerTipBtn.setOnClickListener(::onTipClick)
    }

    /**
     * The popup and tip text are lateinit and created here, so showTip and onTipClick depend on
     * this running first. The content is inflated without a parent and sized WRAP_CONTENT.
     */
    override fun onAttached() {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupTipBinding = BizPgLorvoDexLayoutWritingPopupTipBinding.inflate(layoutInflater, null, false)
        tipText = popupTipBinding.popupTipText
        popupTip = PopupWindow(popupTipBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Holds three optional callbacks. Any left unset stay null, and callers skip them through safe
     * calls.
     */
    inner class Listener {
        private var textAction: ((String) -> Unit)? = null
        private var tipAction: ((Boolean) -> Unit)? = null
        private var audioAction: ((ImageView, AudioData) -> Unit)? = null

        fun getTextAction() = textAction
        fun getTipAction() = tipAction
        fun getAudioAction() = audioAction

        fun setTextAction(action: (String) -> Unit) {
            textAction = action
        }
        fun setTipAction(action: (Boolean) -> Unit) {
            tipAction = action
        }
        fun setAudioAction(action: (ImageView, AudioData) -> Unit) {
            audioAction = action
        }
    }

}
