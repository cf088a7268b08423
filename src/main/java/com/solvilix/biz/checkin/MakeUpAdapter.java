/*
 * Renders make-up log rows, each showing a reformatted date and the log's message. Each row's
 * button carries its date as a tag. The adapter itself is the click listener and passes that date
 * to OnDateClickListener. Data arrives through setLogs, which keeps the caller's list reference
 * and refreshes the view.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.checkin.sdk.v3.CheckinMakeupLogs;

import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MakeUpAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Shared static SimpleDateFormat instances are not safe across threads. They are used only
     * from formatDate, which getView calls.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("MM月dd日", Locale.US);
    private LayoutInflater inflater;
    private List<CheckinMakeupLogs.Log> logs;
    private OnDateClickListener listener;

    public MakeUpAdapter(Context context, OnDateClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Parses a yyyy-MM-dd string and reformats it as month and day. If parsing fails for any
     * reason, the raw string is returned unchanged.
     */
    private String formatDate(String date) {
        try {
            return DISPLAY_DATE_FORMAT.format(DATE_FORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    @Override
    public int getCount() {
        // Reports zero rows until setLogs has been called.
        return logs == null ? 0 : logs.size();
    }

    @Override
    public CheckinMakeupLogs.Log getItem(int i) {
        return logs == null ? null : logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    /**
     * Stores the list reference without copying it, so later changes by the caller show up on the
     * next refresh.
     */
    public void setLogs(List<CheckinMakeupLogs.Log> data) {
        this.logs = data;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Recycled rows reuse the
        // holder stored in their tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(ActivityLayoutIds.biz_checkin_item_checkin_make_up, null);
            viewHolder.date = (TextView) view.findViewById(ResourceIds.date);
            viewHolder.info = (TextView) view.findViewById(ResourceIds.info);
            viewHolder.note = (TextView) view.findViewById(ResourceIds.note);
            viewHolder.goCheckin = (Button) view.findViewById(ResourceIds.go_checkin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CheckinMakeupLogs.Log log = getItem(i);
        // When date is null the row's date text and button tag are cleared, so a recycled row
        // does not show or open the previous row's date.
        if (log.date != null) {
            viewHolder.date.setText(formatDate(log.date));
            viewHolder.goCheckin.setTag(log.date);
            // The click listener stays on a recycled button even when a later row has no date.
            // Because the else branch clears the tag, onClick then does nothing.
            viewHolder.goCheckin.setOnClickListener(this);
        } else {
            viewHolder.date.setText("");
            viewHolder.goCheckin.setTag(null);
        }
        // The info text is set for every row, with or without a date.
        viewHolder.info.setText(log.toMsg());
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag holds the row's date string and is null for rows without a date.
        if(v.getTag() != null) {
            String date = v.getTag().toString();
            listener.onDateClick(date);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds a row's child views so getView looks them up once per inflated row.
     */
    public static final class ViewHolder {
        public TextView date;
        public TextView info;
        public TextView note;
        public Button goCheckin;
    }

    public interface OnDateClickListener {
        void onDateClick(String date);
    }
}
