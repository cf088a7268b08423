package com.solvilix.biz.reading.bilingual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The layer the translate popup lies in: a finger that moves past the touch slop on it is a drag,
 * reported to the listener (the popup closes on it). Touches pass on to what lies below.
 */
public class DragContainerLayout extends FrameLayout {

    public interface DragListener {
        void onDrag(MotionEvent event);
    }

    /** The same listener under the name the news article's translate popup writes. */
    public interface OnDragListener extends DragListener {
    }

    private DragListener listener;
    private float downX;
    private float downY;
    private final int touchSlop;

    public DragContainerLayout(Context context) {
        this(context, null);
    }

    public DragContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            listener.onDrag(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
