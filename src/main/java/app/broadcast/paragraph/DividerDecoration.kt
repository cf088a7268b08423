/*
 * Draws a thin divider under every visible RecyclerView row. getItemOffsets reserves 2 pixels
 * below each item, and onDraw paints a rectangle in the constructor's color into exactly that gap,
 * inset 20dp from each side of the row.
 */
package app.broadcast.paragraph

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.dpToPx

internal class DividerDecoration(
    @ColorInt color: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Created once and reused for every rectangle in each draw pass.
     */
    private val paint = Paint().apply {
        this.color = color
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = 2
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        repeat(parent.childCount) {
            val view = parent.getChildAt(it)
            val paddingLeft = view.left + view.context.dpToPx(20f)
            // The rectangle runs from the row's bottom edge to 2 pixels below it, which is the
            // space reserved in getItemOffsets.
            val paddingTop = view.bottom
            val paddingRight = view.right - view.context.dpToPx(20f)
            val paddingBottom = view.bottom + 2

            c.drawRect(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                paddingRight.toFloat(),
                paddingBottom.toFloat(),
                paint
            )
        }
    }
}
