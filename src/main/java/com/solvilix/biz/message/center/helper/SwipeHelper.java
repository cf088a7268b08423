/*
 * Adds swipe-to-reveal action buttons to RecyclerView rows. A left swipe slides the row aside, and
 * button rectangles supplied by a subclass through fillButtons are drawn in the uncovered space.
 * onChildDraw builds or reuses the buttons for each adapter position and draws them. onSwiped then
 * records the opened row and makes its buttons the tap targets. A touch listener on the list
 * forwards touches on that row to a GestureDetector that hit-tests the buttons, while touches
 * elsewhere close the row by queuing its position for notifyItemChanged. Swiping works only after
 * attachToRecyclerView has been called.
 */
package com.solvilix.biz.message.center.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private RecyclerView recyclerView;
    /**
     * Buttons of the currently open row, used as the tap targets; onSwiped replaces or empties
     * this list.
     */
    private List<SwipeButton> buttons;
    private GestureDetector gestureDetector;
    private int buttonWidth;
    /**
     * Buttons built while drawing, keyed by adapter position, so fillButtons runs once per
     * position until a completed swipe clears the map.
     */
    private Map<Integer, List<SwipeButton>> buttonsCache;
    /**
     * Adapter position of the row left open by the last swipe, or negative when no row is open.
     */
    private int openPosition = -1;
    private float swipeThreshold = 0.5f;
    /**
     * Positions waiting to be rebound; a position already in the queue is not added a second time.
     */
    private Queue<Integer> pendingQueue;
    private ItemTouchHelper touchHelper;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Button bounds come from the last draw on the RecyclerView's canvas, and the event
            // coordinates are relative to the same RecyclerView, so both share one coordinate
            // space.
            for (SwipeButton button : buttons) {
                if (button.handleTap(e.getX(), e.getY())) {
                    //If handleTap return TRUE mean that we touched inside the button
                    break;
                }
            }

            // Returning true only tells the detector the tap was used; the touch listener itself
            // still returns false.
            return true;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // With no open row, every touch goes to the RecyclerView without further checks.
            if (openPosition < 0) {
                return false;
            }

            Point point = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());

            // When no view is bound for the open position, nothing is done and the row stays
            // recorded as open.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(openPosition);

            if (holder == null) {
                return false;
            }

            View itemView = holder.itemView;
            Rect dstRect = new Rect();
            // Raw screen coordinates are compared with the row's global visible rect, so both are
            // in screen space; only the vertical span is checked.
            itemView.getGlobalVisibleRect(dstRect);

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                // Example: the row is visible from y 300 to 420. A touch at raw y 350 goes to the
                // gesture detector, while a touch at y 500 closes the row.
                if (dstRect.top < point.y && dstRect.bottom > point.y)
                    gestureDetector.onTouchEvent(motionEvent);
                else {
                    pendingQueue.add(openPosition);
                    openPosition = -1;
                    notifyPendingChanges();
                }
            }
            // Always false, so the RecyclerView and ItemTouchHelper still receive every event.
            return false;
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView, int buttonWidth) {
        // No drag directions and only left swipes are allowed.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttons = new ArrayList<>();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        // Replaces any touch listener that was set on the RecyclerView before.
        this.recyclerView.setOnTouchListener(touchListener);
        this.buttonWidth = buttonWidth;
        buttonsCache = new HashMap<>();
        // Rejecting duplicates means each position gets one notifyItemChanged per flush.
        pendingQueue = new LinkedList<Integer>() {
            @Override
            public boolean add(Integer integer) {
                if (contains(integer)) {
                    return false;
                }
                return super.add(integer);
            }
        };
        // Built with this callback, but it stays inactive until attachToRecyclerView.
        touchHelper = new ItemTouchHelper(SwipeHelper.this);
    }

    public void attachToRecyclerView() {
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public void detachFromRecyclerView(){
        touchHelper.attachToRecyclerView(null);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // Dragging is never enabled, so moves are always refused.
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder holder) {
        // Starts at 0.5, a fraction of the row width as ItemTouchHelper reads it; onSwiped
        // overwrites the value.
        return swipeThreshold;
    }


    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling needs only a tenth of the framework's default speed to count as a swipe.
        return 0.1f * defaultValue;
    }


    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the velocity cap that ItemTouchHelper applies to pointer speed to five times its
        // default.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int
            actionState, boolean isCurrentlyActive) {
        int pos = holder.getAdapterPosition();
        float translationX = dX;
        View itemView = holder.itemView;


        // A negative position means the holder is no longer bound to adapter data. It is stored as
        // openPosition, so no row counts as open, and nothing is drawn, not even the default
        // translation.
        if (pos < 0) {
            openPosition = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Only leftward offsets during a swipe are remapped; other states are drawn with the
            // unchanged dX.
            if (dX < 0) {

                List<SwipeButton> buttons = new ArrayList<>();
                if (!buttonsCache.containsKey(pos)) {
                    fillButtons(holder, buttons);
                    buttonsCache.put(pos, buttons);
                } else {
                    buttons = buttonsCache.get(pos);
                }

                // Example: a row 1000 px wide at dX -300 gives -0.6. With 2 buttons of 200 px, the
                // next step makes this -240, so the row moves 240 px and each button gets 120 px.
                // From dX -500 onward the value is clamped to -1, which is the full 400 px.
                translationX = dX * 2 / itemView.getWidth();
                if (translationX < -1) {
                    translationX = -1;
                }

                translationX = translationX * buttons.size() * buttonWidth;
                // The row is translated by this remapped offset when passed to super, so it never
                // uncovers more than the buttons' total width.
                dX = translationX;
                drawButtons(c, itemView, buttons, pos, translationX);
            }
        }
        super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
    }

    public abstract void fillButtons(RecyclerView.ViewHolder holder, List<SwipeButton> list);

    /**
     * Lays the buttons out right to left from the row's right edge, with the first list entry
     * rightmost and each button taking an equal share of the revealed width.
     */
    private void drawButtons(Canvas canvas, View itemView, List<SwipeButton> buttons, int pos, float translationX) {
        float right = itemView.getRight();
        float dx = translationX * -1 / buttons.size();
        for (SwipeButton button : buttons) {
            float left = right - dx;
            button.draw(canvas, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int actionState) {
        int position = holder.getAdapterPosition();

        // Opening a different row queues the previous one so it is redrawn closed; a queued -1 is
        // skipped during the flush.
        if (openPosition != position) {
            pendingQueue.add(openPosition);
        }
        openPosition = position;

        // The new open row's cached buttons become the tap targets; the cache is then emptied so
        // the next swipe builds fresh buttons.
        if (buttonsCache.containsKey(openPosition)) {
            buttons = buttonsCache.get(openPosition);
        } else {
            buttons.clear();
        }

        buttonsCache.clear();
        swipeThreshold = buttons.size() * 0.5f * buttonWidth;
        notifyPendingChanges();
    }

    /**
     * Rebinds each queued non-negative position with notifyItemChanged and drops negative entries,
     * leaving the queue empty; the list needs an adapter set.
     */
    private synchronized void notifyPendingChanges() {
        while (!pendingQueue.isEmpty()) {
            int pos = pendingQueue.poll();
            if (pos > -1) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    /**
     * One action drawn on a swiped row; it keeps its style, its click callback, and the rectangle
     * and position from its latest draw.
     */
    public static class SwipeButton {
        private String title;
        private int backgroundColor;
        private int textSize;
        private int textColor;
        private ButtonClickListener clickListener;
        private RectF bounds;
        private int adapterPosition;

        public SwipeButton(String title, int textColor, int backgroundColor, int textSize, ButtonClickListener
                clickListener) {
            this.title = title;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.clickListener = clickListener;
            this.textSize = textSize;
        }

        public boolean handleTap(float x, float y) {
            // Before the first draw, bounds is null, so no tap matches.
            if (bounds != null && bounds.contains(x, y)) {
                clickListener.onClick(adapterPosition);
                return true;
            }
            return false;
        }

        public void draw(Canvas canvas, RectF rectF, int position) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // background
            paint.setColor(backgroundColor);
            canvas.drawRect(rectF, paint);

            // Text
            paint.setColor(textColor);
            paint.setTextSize(textSize);

            // 文字居中: 按钮中心减去文字宽高的一半, 再用文字边界的偏移修正起点和基线
            Rect r = new Rect();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.getTextBounds(title, 0, title.length(), r);
            // Example: a 200x100 button with text bounds of width 80, height 30, left 2 and bottom
            // 6 gives y = 50+15-6 = 59 and x = 100-40-2 = 58, both measured from the rect's
            // corner.
            float y = rectF.height() / 2 + r.height() / 2f - r.bottom;
            float x = (rectF.width() / 2) - (r.width() / 2f) - r.left;
            canvas.drawText(title, rectF.left + x, rectF.top + y, paint);
            // Stored so handleTap can hit-test the area last drawn and report this row's position.
            bounds = rectF;
            adapterPosition = position;
        }
    }

    /**
     * Receives the adapter position of the row whose button was tapped.
     */
    public interface ButtonClickListener {
        void onClick(int pos);
    }
}
