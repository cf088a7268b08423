package com.solvilix.ui.cview.tl

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A gap of spacing dp between the tabs of a strip (none before the first). */
class TabSpacing(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (spacing * view.resources.displayMetrics.density).toInt()
        }
    }
}
