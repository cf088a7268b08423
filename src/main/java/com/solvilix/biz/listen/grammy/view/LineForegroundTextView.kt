/*
 * Paints two kinds of overlay on a radio button's text. With the foreground enabled, each laid-out
 * line gets a filled rectangle whose color depends on selection, drawn after the text and so on
 * top of it. In shadow mode the text is split at single spaces into word cells and rebuilt with a
 * trailing space. Once layout completes, each cell's on-screen rectangle is measured so that
 * onDraw can stretch a nine-patch mask across the word.
 */
package com.solvilix.biz.listen.grammy.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.res.DrawableIds
import kotlin.math.ceil

open class LineForegroundTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineBounds = Rect()
    private var foregroundEnable: Boolean = false

    fun setForegroundEnable(enable: Boolean) {
        foregroundEnable = enable
        invalidate()
    }

    private val cells = mutableListOf<Cell>()

    private val maskBitmap: Bitmap = BitmapFactory.decodeResource(
        resources, DrawableIds.bg_extensive_practice_text_mask_deep
    )
    private val cellBounds = Rect()
    private val cellRect = RectF()
    private var maskPatch = NinePatch(maskBitmap, maskBitmap.ninePatchChunk, null)

    /**
     * start and end are inclusive character offsets into the rebuilt text.
     */
    private class Cell(var word: String, val start: Int, val end: Int) {
        val rect: RectF by lazy { RectF() }
    }

    private fun splitWordsIntoCells(seq: CharSequence): String {
        cells.clear()
        var startIndex = 0
        val text: String = seq.toString().trim()
        val splits: List<String> = text.split(" ")
        val buffer = StringBuilder()
        splits.forEach { word ->
            buffer.append(word).append(" ")
            // For "hi you", "hi" covers 0..1 and the next word starts at 3, skipping the space; an
            // empty piece from a double space gets end = start - 1 but still advances by one,
            // which matches the buffer.
            val endIndex: Int = startIndex + word.length - 1
            cells.add(Cell(word, startIndex, endIndex))
            startIndex = endIndex + 2
        }
        // Cell rectangles depend on the new layout, so they are measured in onGlobalLayout after
        // setText takes effect.
        viewTreeObserver.addOnGlobalLayoutListener(this)
        return buffer.toString()
    }

    fun setShadowText(text: CharSequence, shadow: Boolean) {
        mShowShadow = shadow
        setText(
            if (mShowShadow) {
                splitWordsIntoCells(text)
            } else {
                text
            }
        )
    }

    var mShowShadow: Boolean = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mShowShadow) return
        cells.forEach {
            maskPatch.draw(canvas, it.rect)
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!foregroundEnable) return
        paint.color = if (isSelected) {
            ContextCompat.getColor(context, ColorResources.color_f2fbf9)
        } else {
            ContextCompat.getColor(context, ColorResources.color_f7f7f7)
        }
        for (lineIndex in 0 until lineCount) {
            layout.getLineBounds(lineIndex, lineBounds)
            // The last line ends at its text's right edge; earlier lines drop the extra line
            // spacing from their bottom so the bars don't touch.
            if (lineIndex == lineCount - 1) {
                lineBounds.right = layout.getLineRight(lineIndex).toInt()
            } else {
                lineBounds.bottom = (lineBounds.bottom - lineSpacingExtra).toInt()
            }
            canvas.drawRect(lineBounds, paint)
        }
    }

    override fun onGlobalLayout() {
        // Removed at once, so measuring runs a single time for each setShadowText call.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        cells.forEach { cell ->
            // Stop measuring once a cell lies beyond the current text
            if (text.length <= cell.end) return
            val line = layout.getLineForOffset(cell.start)
            layout.getLineBounds(line, cellBounds)
            // The extra spacing is trimmed from the bottom only when the line is taller than one
            // text size plus that spacing.
            if (cellBounds.bottom - cellBounds.top > textSize + lineSpacingExtra) {
                cellRect.bottom = cellBounds.bottom - lineSpacingExtra
            } else {
                cellRect.bottom = cellBounds.bottom.toFloat()
            }
            cellRect.top = cellBounds.top.toFloat()
            cellRect.left = layout.getPrimaryHorizontal(cell.start)
            // end + 1 is the offset just past the word, and rounding up keeps the last glyph
            // covered.
            cellRect.right = ceil(layout.getSecondaryHorizontal(cell.end + 1))
            cell.rect.set(cellRect)
        }
        invalidate()
    }
}
