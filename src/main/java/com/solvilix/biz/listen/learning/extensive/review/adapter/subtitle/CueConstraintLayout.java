/*
 * Turns touches on this layout into single-click and double-click callbacks that carry screen
 * coordinates. onTouchEvent hands every event to one GestureDetector. The detector's inner
 * listener claims each gesture at the down event and forwards confirmed single taps and double
 * taps to the TapListener given to setOnClickedListener. Scrolls, flings and long presses do
 * nothing.
 */
package com.solvilix.biz.listen.learning.extensive.review.adapter.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CueConstraintLayout extends ConstraintLayout {
    private TapListener clickListener;
    private final GestureDetector gestureDetector;


    public CueConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GestureListener gestureListener;
        gestureDetector = new GestureDetector(getContext(), gestureListener = new GestureListener());
        // A press held past the long-press timeout becomes a long press, which is ignored, so
        // releasing it reports no click.
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    public View getContent() {
        // Null when the layout has no children.
        return getChildAt(0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnClickedListener(TapListener clickListener) {
        this.clickListener = clickListener;
    }

    private class GestureListener implements GestureDetector.OnGestureListener,
            GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the move and up events that follow keep
            // arriving here.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Raw coordinates are relative to the screen, not this view; a listener must already
            // be set when any tap arrives.
            clickListener.onDoubleClick(event.getRawX(), event.getRawY());
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Fires only after the double-tap timeout passes with no second tap, so a double tap
            // never also reports a single click.
            clickListener.onSingleClick(event.getRawX(), event.getRawY());
            return true;
        }
    }

    public interface TapListener {

        void onSingleClick(float x, float y);

        void onDoubleClick(float x, float y);
    }
}
