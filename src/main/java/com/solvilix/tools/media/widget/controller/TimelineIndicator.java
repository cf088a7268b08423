package com.solvilix.tools.media.widget.controller;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res3.StyleableIds;

import java.util.Formatter;
import java.util.Locale;

/**
 * 进度（电子钟），播放时间/总时长
 */
public class TimelineIndicator extends AppCompatTextView {

    private boolean showDuration = true;
    private boolean showPosition = true;
    private StringBuilder formatBuilder;
    private Formatter formatter;

    public TimelineIndicator(Context context) {
        this(context, null);
    }

    public TimelineIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, StyleableIds.tools_media_TimelineIndicator, defStyle, 0);
            try {
                showDuration = a.getBoolean(StyleableIds.tools_media_TimelineIndicator_tools_media_show_duration, showDuration);
                showPosition = a.getBoolean(StyleableIds.tools_media_TimelineIndicator_tools_media_show_position, showPosition);
            } finally {
                a.recycle();
            }
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /**
     * Converts time in milliseconds to a string, rounded to whole seconds.
     * <p>
     * If the formatted time includes three parts: "h:mm:ss", if includes two parts: "mm:ss".
     *
     * @param milliseconds the time in milliseconds; negative values are treated as 0.
     * @return the formatted time string in the format of "hours:minutes:seconds" or "minutes:seconds"
     */
    private String formatTime(long milliseconds) {
        if (milliseconds < 0) {
            milliseconds = 0;
        }
        // Adding 500 rounds to the nearest second; e.g. 1499 ms shows 00:01 and 1500 ms shows
        // 00:02.
        long totalSeconds = (milliseconds + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // The builder is shared between calls, so it is cleared first. This is why the returned
        // text is copied with toString before the next call.
        formatBuilder.setLength(0);
        // Minutes are not capped at one hour; hours appear once the time reaches 3600 s, e.g.
        // 3725000 ms gives 1:02:05.
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Updates the text with the position and/or the duration, depending on
     * {@link TimelineIndicator#showPosition} and {@link TimelineIndicator#showDuration}.
     *
     * @param position current position in milliseconds.
     * @param duration the total duration in milliseconds.
     */
    public void updateTimeText(long position, long duration) {
        String positionText = showPosition ? formatTime(position) : null;
        String durationText = showDuration ? formatTime(duration) : null;
        // formatTime never returns empty, so these checks only tell apart the parts that were
        // turned off; with both off the text is cleared.
        if (!TextUtils.isEmpty(positionText) && !TextUtils.isEmpty(durationText)) {
            setText(String.format("%s/%s", positionText, durationText));
        } else if (!TextUtils.isEmpty(positionText)){
            setText(positionText);
        } else if (!TextUtils.isEmpty(durationText)) {
            setText(durationText);
        } else {
            setText("");
        }
    }
}
