/*
 * Shows a list of check-in log rows, each with a reformatted date, a day-count line, an optional
 * note, and edit and audit markers that depend on the editable flag. The caller hands over the
 * rows through setLogs, which refreshes the list. getView reuses recycled rows through ViewHolder
 * and fills them from getItem.
 */
package checkin2;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.checkin.sdk.v3.CheckinLog;

import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceColor;
import app.resource2.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckinLogAdapter extends BaseAdapter {

    /**
     * Both formats are static, so every adapter instance shares them; formatDate parses with the
     * first and prints with the second.
     */
    private static final SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    private LayoutInflater inflater;
    private List<CheckinLog> logs;
    /**
     * Fixed at construction; it hides the edit icon and gates the audit badge in getView.
     */
    private Boolean editable;

    public CheckinLogAdapter(Context context, Boolean editable) {
        inflater = LayoutInflater.from(context);
        this.editable = editable;
    }

    /**
     * Html.fromHtml renders any markup inside recite, such as the colour toMsg applies, after the
     * day-count prefix; for days = 3 the prefix carries the number 3.
     */
    private CharSequence dayLabel(int days, String recite) {
        return Html.fromHtml("第 "+days+" 天打卡/" + recite);
    }

    /**
     * Parses a yyyy-MM-dd string and prints the same day as yyyy/MM/dd. Any string the parser
     * rejects is returned unchanged after the stack trace is printed, so a bad value shows as it
     * arrived.
     */
    private String formatDate(String date) {
        try {
            Date d = dashDateFormat.parse(date);
            return slashDateFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public CheckinLog getItem(int i) {
        // Returns null while no list has been set; getCount then returns 0, so the list requests
        // no rows.
        return logs == null ? null : logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change whenever the list contents change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // as the view's tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(ActivityLayoutIds.biz_checkin_item_checkin, null);
            holder.dateView = (TextView) view.findViewById(ResourceIds.date);
            holder.infoView = (TextView) view.findViewById(ResourceIds.info);
            holder.noteView = (TextView) view.findViewById(ResourceIds.note);
            holder.editView = (ImageView) view.findViewById(ResourceIds.checkin_list_edit);
            holder.auditView = (TextView) view.findViewById(ResourceIds.tv_audit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CheckinLog log = getItem(i);
        // The date text is cleared when log.date is null, so a recycled row does not keep the
        // previous row's date.
        holder.dateView.setText(log.date != null ? formatDate(log.date) : "");

        // The edit icon is hidden here only when the adapter is not editable.
        if (!editable) {
            holder.editView.setVisibility(View.GONE);
        }

        holder.infoView.setVisibility(View.VISIBLE);
        holder.infoView.setText(
                dayLabel(
                        log.checkinDaysIndex,
                        log.toMsg(
                                viewGroup.getContext(),
                                ResourceColor.biz_checkin_color_298_green_186_green
                        )
                )
        );

        // A note made only of whitespace counts as empty and hides the note view.
        if (log.note != null && log.note.trim().length() > 0) {
            holder.noteView.setText(log.note);
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }

        // The audit badge shows only when the adapter is editable and the log is still under
        // audit.
        if (editable && log.isInAudit) {
            holder.auditView.setVisibility(View.VISIBLE);
        } else {
            holder.auditView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public int getCount() {
        return logs == null ? 0 : logs.size();
    }

    /**
     * Replaces the list reference rather than copying it and redraws, so later changes to the same
     * list show only after another notify.
     */
    public void setLogs(List<CheckinLog> logList) {
        logs = logList;
        notifyDataSetChanged();
    }

    public static final class ViewHolder {
        public TextView dateView;
        public TextView infoView;
        public TextView noteView;
        public ImageView editView;
        public TextView auditView;
    }

}
