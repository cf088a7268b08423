/*
 * A no-title dialog for picking a time. newInstance stores the starting hour and minutes in the
 * arguments. onCreateView loads them into a TimePickerView that steps in 30-minute increments and
 * runs from 0:00 to 24:00. Tapping confirm dismisses the dialog and reports the picker's time to
 * the host activity. The host must implement TimeSelectListener, because onAttach casts it. The
 * lifecycle overrides after onClick only forward events to Sensors Analytics tracking.
 */
package checkin.remind;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.notification.cview.TimePickerView;

import app.resource2.ResourceIds;
import app.resource2.ActivityLayoutIds;

public class TimePickerDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Kept so a callback can be skipped once the host is finishing.
     */
    private Activity activity;
    private TimePickerView timePicker;
    private TimeSelectListener listener;

    /**
     * The picker's step and range are fixed here and are not set from the arguments. The range
     * ends at 24:00, given as maxHour 24 and maxMinute 0.
     */
    private int minuteStep = 30;
    private int minHour = 0;
    private int maxHour = 24;
    private int minMinute = 0;
    private int maxMinute = 0;

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    private void notifyTimeSelected(int hour, int minutes) {
        // If the host is finishing or has no listener, the picked time is dropped.
        if (isActivityAlive() && listener != null) {
            listener.onTimeSelected(hour, minutes);
        }
    }

    public static TimePickerDialogFragment newInstance(int hour, int minutes) {
        TimePickerDialogFragment instance = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("hour", hour);
        args.putInt("minutes", minutes);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // A host that does not implement TimeSelectListener throws ClassCastException here.
        this.listener = (TimeSelectListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ActivityLayoutIds.biz_fragment_checkin_remind_modify, container, false);
        // Tapping outside closes the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);

        // The fragment must be created through newInstance, because the arguments are read without
        // a null check. A missing key reads as 0.
        Bundle arguments = getArguments();
        int hourOfDay = arguments.getInt("hour");
        int minutes = arguments.getInt("minutes");
        TextView tvConfirm = (TextView) view.findViewById(ResourceIds.confirm);
        timePicker = (TimePickerView) view.findViewById(ResourceIds.picker);
        timePicker.setTime(hourOfDay, minutes);
        timePicker.setStep(minuteStep);
        timePicker.setEndTime(maxHour, maxMinute);
        timePicker.setStartTime(minHour, minMinute);
        tvConfirm.setOnClickListener(this);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The picker's values are read after dismiss, from the view reference kept in the field.
        dismiss();
        notifyTimeSelected(timePicker.getHour(), timePicker.getMinutes());
        // The click is tracked after the listener call has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface TimeSelectListener {
        void onTimeSelected(int hour, int minute);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
