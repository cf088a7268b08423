/*
 * A stepper for a time of day, held as minutes since midnight. The add and subtract buttons move
 * the value by step minutes within bounds that come from XML attributes or setters, and the label
 * is redrawn as HH:MM after each change. Setters change the time, bounds and step, and getters
 * split the value into hour and minute.
 */
package com.solvilix.biz.notification.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import resources.StyleableIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimePickerView extends RelativeLayout {

    /**
     * Starts at 0; the label is first written by setTime or a button press.
     */
    private int currentMinutes = 0;
    private int endValue;
    private int startValue;
    private int step = 30;
    private ImageView addButton;
    private TextView hourText;
    private ImageView subtractButton;

    public TimePickerView(Context ctx, AttributeSet attrSet) {
        super(ctx, attrSet);

        // Inflating with this view as the root attaches the children directly, so the findViewById
        // calls below can locate them.
        LayoutInflater.from(ctx).inflate(ActivityLayoutIds.biz_layout_picker, this);

        TypedArray array = ctx.obtainStyledAttributes(attrSet,
                StyleableIds.TimePickerView);
        // When the attributes are absent, the bounds default to the whole day, 0 to 1440 minutes.
        endValue = array.getInt(StyleableIds.TimePickerView_endValue, 1440);
        startValue = array.getInt(StyleableIds.TimePickerView_startValue, 0);
        // Recycling returns the TypedArray to the framework once its values have been read.
        array.recycle();


        addButton = (ImageView) findViewById(ResourceIds.add);
        subtractButton = (ImageView) findViewById(ResourceIds.substract);
        hourText = (TextView) findViewById(ResourceIds.hour);

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The bound is checked before stepping, so presses at or past endValue are
                // ignored. For example, from 1410 with a step of 30, one press gives 1440 and
                // further presses do nothing.
                if (currentMinutes >= endValue) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                currentMinutes += step;
                updateTimeText();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        subtractButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The lower bound works the same way: a press at or below startValue is ignored.
                if (currentMinutes <= startValue) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                currentMinutes -= step;
                updateTimeText();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        updateDescriptions();
    }

    private void updateTimeText() {
        hourText.setText(String.format("%02d:%02d", getHour(), getMinutes()));
    }

    private void updateDescriptions() {
        addButton.setContentDescription("推迟" + step + "分钟");
        subtractButton.setContentDescription("提前" + step + "分钟");

    }

    /**
     * For example, 570 minutes gives hour 9 and minute 30, shown as 09:30.
     */
    public int getHour() {
        return currentMinutes / 60;
    }

    public int getMinutes() {
        return currentMinutes % 60;
    }

    public int getStep() {
        return step;
    }

    public void setEndTime(int hour, int minutes) {
        this.endValue = hour * 60 + minutes;
    }

    public void setStartTime(int hour, int minutes) {
        this.startValue = hour * 60 + minutes;
    }

    /**
     * Stores the value as given; the bounds are checked only by the buttons.
     */
    public void setTime(int hour, int minutes) {
        currentMinutes = hour * 60 + minutes;
        updateTimeText();
    }

    /**
     * The content descriptions are rebuilt because their text includes the step size.
     */
    public void setStep(int step) {
        this.step = step;
        updateDescriptions();
    }

}
