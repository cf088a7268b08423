/*
 * Shows lesson text in a radio button with two optional overlays: a per-line background drawn
 * after the text, and word- or line-shaped mask rectangles drawn over it. setShadowText
 * rewrites the text as space-joined words, records each word's character range and registers a
 * one-shot global layout listener. Once layout exists, onGlobalLayout turns those ranges into
 * rectangles in shadowRects and invalidates. onDraw then paints them with a nine-patch mask or a
 * flat colour. The style in effect when layout runs decides whether rectangles are merged per
 * line.
 */
package com.solvilix.biz.listen.learning.common.cview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import resources.R
import kotlin.math.ceil

open class LineForegroundTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr),
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set by setForegroundEnable; gates the per-line background in onDrawForeground.
     */
    var foregroundEnable = false
        // Kotlin callers (the speaking cards) write it as a property; Java and setForegroundEnable keep the setter.
        @JvmName("assignForegroundEnable") set(value) {
            field = value
            invalidate()
        }

    /**
     * Set by setShadowText and checked first in onDraw; while false no highlight is painted.
     */
    var mShowShadow = false
    private val paint: Paint
    private val lineBounds: Rect = Rect()
    /**
     * Inclusive character ranges of each word in the rebuilt text, filled by buildWordSpans and
     * read in onGlobalLayout.
     */
    private val words: MutableList<WordSpan> = mutableListOf()
    private val maskBitmap = BitmapFactory.decodeResource(
        resources,
        R.drawable.biz_listen_learning_bg_extensive_practice_text_mask_deep
    )
    private val lineRect = Rect()
    private val wordRect = Rect()
    var shadowStyle = ShadowStyle.WORD_STYLE
        @JvmName("assignShadowStyle") set

    /**
     * Rebuilt on each layout callback after setShadowText; stays empty until that first layout.
     */
    private val shadowRects: MutableList<Rect> = mutableListOf()
    /**
     * Stretches the decoded mask bitmap over each word rectangle in WORD_STYLE.
     */
    private val ninePatch = NinePatch(maskBitmap, maskBitmap.ninePatchChunk, null)

    /**
     * Trims, splits on single spaces and appends each word plus one space, so the result always
     * ends in a space. For "hi you" the spans are 0..1 and 3..5 and the text becomes "hi you "
     * with length 7. Consecutive spaces yield empty words whose end is start - 1.
     */
    private fun buildWordSpans(text: CharSequence): String {
        words.clear()
        val w = text.toString().trim().split(" ")
        var index = 0
        buildString {
            w.forEach {
                append("$it ")
                words.add(WordSpan(it, index, index + it.length - 1))
                index = index + it.length + 1
            }
            // Registered on every rebuild so the new spans are measured after the new text is laid
            // out; onGlobalLayout removes it again.
            viewTreeObserver.addOnGlobalLayoutListener(this@LineForegroundTextView)
        }.also {
            return it
        }
    }

    fun setShadowText(text: CharSequence, showShadow: Boolean) {
        this.mShowShadow = showShadow
        // With showShadow false the text is set unchanged and any older spans remain, but onDraw
        // ignores them.
        setText(
            if (showShadow) {
                buildWordSpans(text)
            } else {
                text
            }
        )
    }

    fun setForegroundEnable(enable: Boolean) {
        foregroundEnable = enable
        invalidate()
    }

    /**
     * Neither invalidates nor recomputes rectangles; merging changes only at the next
     * onGlobalLayout.
     */
    fun setShadowStyle(style: ShadowStyle) {
        shadowStyle = style
    }

    /**
     * Start and end are inclusive offsets, so end + 1 points at the space appended after the word.
     */
    private class WordSpan(private val word: String, val start: Int, val end: Int)

    enum class ShadowStyle {
        WORD_STYLE, LINE_STYLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mShowShadow) {
            return
        }
        // WORD_STYLE stretches the nine-patch per rectangle; LINE_STYLE fills the merged line
        // rectangles with one solid colour.
        if (shadowStyle == ShadowStyle.WORD_STYLE) {
            for (rect in shadowRects) {
                ninePatch.draw(canvas, rect)
            }
        } else {
            paint.color = ContextCompat.getColor(context, R.color.biz_listen_learning_color_dcf8f0_384f48)
            for (rect in shadowRects) {
                canvas.drawRect(rect, paint)
            }
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!foregroundEnable) {
            return
        }
        if (isSelected) {
            paint.color = ContextCompat.getColor(context, R.color.biz_listen_learning_color_f2fbf9)
        } else {
            paint.color = ContextCompat.getColor(context, R.color.biz_listen_learning_color_f7f7f7)
        }
        // Only the last line is cut to its text's right edge; earlier lines keep full width and
        // lose their extra spacing at the bottom.
        for (i in 0 until lineCount) {
            layout.getLineBounds(i, lineBounds)
            if (i == lineCount - 1) {
                lineBounds.right = layout.getLineRight(i).toInt() // 底色只延展到文本右边界
            } else {
                // 向上填充4个px
                lineBounds.bottom = (lineBounds.bottom - lineSpacingExtra).toInt() + 4
            }
            canvas.drawRect(lineBounds, paint)
        }
    }

    /**
     * 布局完成以后计算shadow rect
     */
    override fun onGlobalLayout() {
        // Removed first so the work runs once per setShadowText call, not on every later layout.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        shadowRects.clear()
        var previousLineIndex = -1
        for (wordSpan in words) {
            // Stops at the first span that no longer fits the current text, keeping the rectangles
            // built so far and skipping invalidate.
            if (text.length <= wordSpan.end) {
                return
            }
            val lineIndex = layout.getLineForOffset(wordSpan.start)
            layout.getLineBounds(lineIndex, lineRect)
            // When the line is taller than text size plus extra spacing, that spacing is cut from
            // the bottom so the highlight covers only the glyph area; otherwise the full line
            // bottom is used.
            if (lineRect.bottom - lineRect.top > textSize + lineSpacingExtra) {
                wordRect.bottom = ceil((lineRect.bottom - lineSpacingExtra).toDouble()).toInt()
            } else {
                wordRect.bottom = ceil(lineRect.bottom.toDouble()).toInt()
            }
            wordRect.top = lineRect.top
            wordRect.left = layout.getPrimaryHorizontal(wordSpan.start).toInt()
            // Position end + 1 is the trailing space, so the rectangle stops where that space
            // begins.
            wordRect.right = ceil(layout.getSecondaryHorizontal(wordSpan.end + 1).toDouble()).toInt()

            // 这里是区分是按词换行还是按行显示；如果是按行显示（LINE_STYLE），那么直接把一行的文本都换到一起
            if (shadowStyle == ShadowStyle.WORD_STYLE || shadowRects.isEmpty() || previousLineIndex != lineIndex) {
                shadowRects.add(Rect(wordRect))
            } else {
                val preWord = shadowRects.last()
                preWord.right = wordRect.right
            }
            previousLineIndex = lineIndex
        }
        // Schedules onDraw so the fresh rectangles appear.
        invalidate()
    }

    init {
        // Assigned here because the property is declared without an initializer.
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }
}
