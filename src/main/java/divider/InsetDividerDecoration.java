/*
 * Draws a divider under each attached row except the last, shortened by fixed left and right
 * insets. It keeps its own reference to the drawable passed to setDrawable. Until one is set,
 * drawing falls back to the base DividerItemDecoration, which applies no insets.
 */
package divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** A list divider drawn between rows, inset from the left and right edges. */
public class InsetDividerDecoration extends DividerItemDecoration {
    private final int insetLeft;
    private final int insetRight;
    /**
     * Only setDrawable fills this. While it is null, onDraw delegates to the base class.
     */
    private Drawable divider;

    public InsetDividerDecoration(Context context, int orientation, int insetLeft, int insetRight) {
        super(context, orientation);
        this.insetLeft = insetLeft;
        this.insetRight = insetRight;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }
        Rect bounds = new Rect();
        // The loop stops at childCount - 1, so the last attached child gets no divider; with 5
        // visible rows, 4 dividers are drawn. Rows are treated as stacked vertically whatever the
        // orientation.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the divider with its row while the row animates.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider's bottom edge sits on the row's decorated bottom, and it rises by its
            // intrinsic height. With padding 0, width 1080 and insets 48 and 24, it spans x 48 to
            // 1032.
            divider.setBounds(parent.getPaddingLeft() + insetLeft, bottom - divider.getIntrinsicHeight(),
                    parent.getWidth() - parent.getPaddingRight() - insetRight, bottom);
            divider.draw(c);
        }
    }
}
