/*
 * Turns drags over a frame layout into volume, brightness and seek changes. A GestureDetector
 * feeds onDown, onScroll, onSingleTapUp and onLongPress. The first scroll of a touch picks a mode:
 * a mostly horizontal drag seeks, and a vertical drag on the left half sets brightness while one
 * on the right half sets volume. Later scrolls adjust only that value, while an inflated indicator
 * shows volume or brightness. onTouchEvent ends every gesture on up or cancel, hiding the
 * indicator and reporting the final value to the GestureListener. Callers should set the maxima
 * and current values first, because each drag starts from the stored value.
 */
package com.solvilix.tools.media.widget.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.res3.Drawables;
import app.res3.ViewIds;
import app.res3.LayoutIds;
import app.res3.StyleableIds;

import logging.FileLogger;

public class GestureFrameLayout extends FrameLayout implements OnGestureListener {

    private static final String TAG = "GestureLayout";

    // current brightness and its max value
    private int brightness;
    /**
     * Stays 0 until setBrightMax is called; with 0, every brightness drag clamps to 0.
     */
    private int brightMax;
    // current volume, its percentage and its max value
    private int volume;
    /**
     * Volume expressed as a whole 0 to 100 share of volumeMax; drags change this value, and volume
     * is then derived back from it.
     */
    private int volumePercent;
    /**
     * Never zero or negative, because setVolumeMax ignores such values, so the divisions by it
     * stay finite.
     */
    private int volumeMax = 100;
    // fractional volume percent and brightness carried between scroll events
    private float volumeScrollRemainder;
    /**
     * Both remainders are reset to 0 whenever their value reaches a bound, so dragging past the
     * edge stores no extra movement.
     */
    private float brightnessScrollRemainder;
    // current position of timeline and its max value
    private int position;
    private int positionMax;
    // current gesture mode
    private int gestureMode = GestureMode.NONE;
    // gesture detector
    private GestureDetector gestureDetector;
    // seek的基准时间，滑动一个屏幕宽度对应seekGestureBaseTime
    private int seekGestureBaseTime = -1;

    /**
     * Null until onFinishInflate runs, which is why the adjust and end methods check it first.
     */
    private View indicatorView;
    private ImageView indicatorIcon;
    private Drawable brightnessIcon, volumeIcon, volumeOffIcon;
    private ProgressBar indicatorProgress;
    private GestureListener listener;
    private LongPressListener longPressListener;

    public GestureFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.tools_media_GestureFrameLayout, 0, 0);
            // The attribute is read only when present; otherwise -1 remains, and adjustPosition
            // then scales seeking by positionMax instead.
            if (a.hasValue(StyleableIds.tools_media_GestureFrameLayout_tools_media_seek_gesture_base_time)) {
                seekGestureBaseTime = a.getInt(StyleableIds.tools_media_GestureFrameLayout_tools_media_seek_gesture_base_time, -1);
            }
            // Returns the TypedArray to the framework; it must not be read after this call.
            a.recycle();
        }
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, this);
        // Off by default, so onLongPress and the LONG_PRESS mode only occur after
        // setIsLongPressEnabled(true).
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and then appended by addView, so the indicator becomes the
        // last child and draws above the children inflated from XML.
        indicatorView = inflater.inflate(LayoutIds.tools_media_layout_gesture_indicator, this, false);
        indicatorIcon = indicatorView.findViewById(ViewIds.tools_media_exo_control_gesture_iv);
        indicatorProgress = indicatorView.findViewById(ViewIds.tools_media_exo_control_gesture_pb);
        addView(indicatorView);

        // Loaded once, so setIndicatorDrawable can compare references and skip resetting the same
        // instance on every scroll.
        brightnessIcon = ContextCompat.getDrawable(getContext(),
                Drawables.tools_media_icon_brightness);
        volumeIcon = ContextCompat.getDrawable(getContext(), Drawables.tools_media_icon_volume);
        volumeOffIcon = ContextCompat.getDrawable(getContext(), Drawables.tools_media_icon_volume_off);
    }

    public int getBrightMax() {
        return brightMax;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getPosition() {
        return position;
    }

    public int getPositionMax() {
        return positionMax;
    }

    public int getVolume() {
        return volume;
    }

    public int getVolumeMax() {
        return volumeMax;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Resetting here makes each new touch pick its mode again on its first scroll.
        gestureMode = GestureMode.NONE;

        log("start touch");
        if (listener != null) {
            listener.onTouchStart(this);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // do nothing
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector has no up callback, so every lift or cancel ends the gesture here.
        // Returning true keeps the rest of the touch stream coming to this view.
        boolean consumed = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Runs for every up or cancel, including taps that never scrolled; endGesture sorts
            // these out by mode.
            endGesture();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (listener != null) {
            listener.onSingleTap(this);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        switch (gestureMode) {
            case GestureMode.NONE:
                // The first scroll only picks the mode, and its distance is not applied to any
                // value.
                determineGestureMode(downEvent, distanceX, distanceY);
                break;
            case GestureMode.VOLUME:
                adjustVolume(distanceY);
                break;
            case GestureMode.BRIGHTNESS:
                adjustBrightness(distanceY);
                break;
            case GestureMode.SEEK:
                adjustPosition(distanceX);
                break;
            // LONG_PRESS lands here, so dragging after a long press changes nothing.
            default:
                // do nothing
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        // Flings add no momentum; the value stays where the last scroll left it.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Recorded so that endGesture can later call onLongPressEnd.
        gestureMode = GestureMode.LONG_PRESS;
        if (longPressListener != null) {
            longPressListener.onLongPressStart();
        }
    }

    public void setBrightMax(int max) {
        this.brightMax = max;
    }

    public void setBrightness(int value) {
        // Not clamped to brightMax; fromTouch false tells the listener the change did not come
        // from a drag.
        this.brightness = value;
        if (listener != null) {
            listener.onBrightnessChanged(this, value, false);
        }
    }

    public void setIsLongPressEnabled(boolean isLongPressEnabled) {
        gestureDetector.setIsLongpressEnabled(isLongPressEnabled);
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setLongPressListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setPosition(int value) {
        this.position = value;
        if (listener != null) {
            listener.onPositionChanged(this, value, false);
        }
    }

    public void setPositionMax(int max) {
        this.positionMax = max;
    }

    public void setVolume(int value) {
        this.volume = value;
        // Truncates, for example value 7 with volumeMax 15 gives 7/15*100 = 46.67, stored as 46.
        this.volumePercent = (int) (value * 1.0f / volumeMax * 100);
        if (listener != null) {
            listener.onVolumeChanged(this, volume, false);
        }
    }

    public void setVolumeMax(int max) {
        // Non-positive maxima are ignored so volumeMax never becomes a zero divisor.
        if (max <= 0) {
            return;
        }
        this.volumeMax = max;
        // Keeps the absolute volume and rescales the percent; for example volume 50 with a new max
        // of 200 gives 25.
        this.volumePercent = (int) (volume * 1.0f / this.volumeMax * 100);
    }

    private void determineGestureMode(MotionEvent downEvent, float distanceX, float distanceY) {
        // Uses only the deltas of the first scroll; a tie counts as vertical.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            gestureMode = GestureMode.SEEK;
        } else {
            // For example, with a width of 1080, a touch that starts at x < 540 controls
            // brightness and any other controls volume.
            gestureMode = downEvent.getX() < getWidth() / 2 ? GestureMode.BRIGHTNESS : GestureMode.VOLUME;
        }
    }

    private void adjustVolume(float distanceY) {
        // The indicator is refreshed before it is shown, so its first frame displays current
        // values rather than stale ones.
        if (indicatorView != null && indicatorView.getVisibility() != View.VISIBLE) {
            updateVolumeIndicator();
            indicatorView.setVisibility(View.VISIBLE);
        }

        // distanceY is the previous y minus the current y, so dragging up raises volume, and a
        // full-height drag covers 150 percent points. For example, with a height of 1000,
        // distanceY 10, percent 40 and remainder 0, change is 1.5, value is 41 and the new
        // remainder is 0.5.
        float change = calculateScrollRatio(distanceY, getHeight()) * 100 + volumeScrollRemainder;
        int value = (int) (change + volumePercent);
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        // The kept fraction is added back to the next scroll: with the same 1.5 step, 1.5 + 0.5
        // takes the value from 41 to 43 with remainder 0.
        volumeScrollRemainder = (value == 0 || value == 100) ? 0f : change - (value - volumePercent);
        // If the percent did not move, nothing is reported, but the remainder is still kept.
        if (volumePercent == value) {
            return;
        }
        log("volume " + value);
        volumePercent = value;
        // Truncation can leave volume unchanged while the percent moves; for example 47% of 15 is
        // 7.05, which becomes 7, and the listener still fires.
        volume = (int) (1.0f * volumePercent / 100 * volumeMax);
        updateVolumeIndicator();
        if (listener != null) {
            listener.onVolumeChanged(this, volume, true);
        }
    }

    private void adjustBrightness(float distanceY) {
        if (indicatorView != null && indicatorView.getVisibility() != View.VISIBLE) {
            updateBrightnessIndicator();
            indicatorView.setVisibility(View.VISIBLE);
        }

        // Same scheme as adjustVolume, but in brightness units: a full-height drag covers 1.5
        // times brightMax.
        float change = calculateScrollRatio(distanceY, getHeight()) * brightMax + brightnessScrollRemainder;
        int value = (int) (change + brightness);
        if (value < 0) {
            value = 0;
        } else if (value > brightMax) {
            value = brightMax;
        }
        brightnessScrollRemainder = (value == 0 || value == brightMax) ? 0f : change - (value - brightness);
        if (brightness == value) {
            return;
        }
        log("brightness " + value);
        brightness = value;
        updateBrightnessIndicator();
        if (listener != null) {
            listener.onBrightnessChanged(this, brightness, true);
        }
    }

    private void adjustPosition(float distanceX) {
        // Seeking shows no indicator here; progress reaches the listener only through
        // onPositionChanged.
        if (indicatorView != null && indicatorView.getVisibility() != View.INVISIBLE) {
            indicatorView.setVisibility(View.INVISIBLE);
        }

        int value;
        // Negated because distanceX is the previous x minus the current x, so dragging right seeks
        // forward.
        float ratio = 0 - calculateScrollRatio(distanceX, getWidth());
        if (seekGestureBaseTime > 0 && positionMax > seekGestureBaseTime) {
            // The 1.5 in calculateScrollRatio cancels here, so a full-width drag seeks exactly
            // seekGestureBaseTime; for example, with base 60000 and width 1000, a 100 px drag
            // gives 0.15 / 1.5 * 60000 = 6000.
            value = (int) (ratio / 1.5f * seekGestureBaseTime + position);
        } else {
            // Used when no base time is set or the media is no longer than it; a full-width drag
            // then covers 1.5 times positionMax.
            value = (int) (ratio * positionMax + position);
        }
        if (value < 0) {
            value = 0;
        } else if (value > positionMax) {
            value = positionMax;
        }
        // An unchanged position sends no callback.
        if (position == value) {
            return;
        }
        position = value;
        if (listener != null) {
            listener.onPositionChanged(this, position, true);
        }
    }

    private void updateVolumeIndicator() {
        if (indicatorIcon != null) {
            // Shows the muted icon only at 0 percent.
            setIndicatorDrawable(indicatorIcon, volumePercent == 0 ? volumeOffIcon : volumeIcon);
        }
        if (indicatorProgress != null) {
            // The max is set on every call because the same bar also shows brightness on a 0 to
            // brightMax scale.
            indicatorProgress.setMax(100);
            indicatorProgress.setProgress(volumePercent);
        }
    }

    private void updateBrightnessIndicator() {
        if (indicatorIcon != null) {
            setIndicatorDrawable(indicatorIcon, brightnessIcon);
        }
        if (indicatorProgress != null) {
            indicatorProgress.setMax(brightMax);
            indicatorProgress.setProgress(brightness);
        }
    }

    private void endGesture() {
        if (indicatorView != null && indicatorView.getVisibility() != View.INVISIBLE) {
            indicatorView.setVisibility(View.INVISIBLE);
        }

        log("stop touch");
        // With no GestureListener set, the method returns here, so onLongPressEnd is only
        // delivered when a GestureListener is also set.
        if (listener == null) {
            return;
        }

        // The mode chosen during the touch decides which final value is reported; NONE, from a tap
        // or a touch with no scroll, reports only onTouchEnd.
        if (gestureMode == GestureMode.BRIGHTNESS) {
            log("onBrightnessSelected");
            listener.onBrightnessSelected(this, brightness);
        } else if (gestureMode == GestureMode.VOLUME) {
            log("onVolumeSelected");
            listener.onVolumeSelected(this, volume);
        } else if (gestureMode == GestureMode.SEEK) {
            log("onSeekSelected");
            listener.onSeekSelected(this, position);
        } else if (gestureMode == GestureMode.LONG_PRESS) {
            log("onLongPressEnd");
            if (longPressListener != null) {
                longPressListener.onLongPressEnd();
            }
        }
        // Always sent last, after any selection callback.
        listener.onTouchEnd(this);
    }

    private static void setIndicatorDrawable(ImageView view, Drawable drawable) {
        if (view == null) {
            return;
        }
        // Compares references, so the same Drawable instance is not set again.
        if (view.getDrawable() != drawable) {
            view.setImageDrawable(drawable);
        }
    }

    private static float calculateScrollRatio(float distance, float size) {
        // A size of 0, as before layout, yields no change instead of a division by zero.
        if (size == 0) {
            return 0.0f;
        }
        // The 1.5 factor means a drag across the full height or width covers 1.5 times the range.
        return distance / size * 1.5f;
    }

    private static void log(String content) {
        FileLogger.d(TAG, content);
    }

    public interface GestureListener {
        void onBrightnessChanged(GestureFrameLayout layout, int value, boolean fromTouch);

        void onVolumeChanged(GestureFrameLayout layout, int value, boolean fromTouch);

        void onPositionChanged(GestureFrameLayout layout, int value, boolean fromTouch);

        void onTouchStart(GestureFrameLayout layout);

        void onTouchEnd(GestureFrameLayout layout);

        void onSingleTap(GestureFrameLayout layout);

        void onVolumeSelected(GestureFrameLayout layout, int value);

        void onBrightnessSelected(GestureFrameLayout layout, int value);

        void onSeekSelected(GestureFrameLayout layout, int value);
    }

    public interface LongPressListener {
        void onLongPressStart();

        void onLongPressEnd();
    }

    private static class GestureMode {

        /**
         * Arbitrary distinct ints that are only compared for equality; NONE is not 0, so the field
         * initializer matters.
         */
        static final int BRIGHTNESS = 2;
        static final int LONG_PRESS = 5;
        static final int NONE = 4;
        static final int SEEK = 3;
        static final int VOLUME = 1;

        private GestureMode() {
            // hide
        }
    }
}
