/*
 * Bottom-anchored dialog warning that the user has not checked in under a given time zone and that
 * changing it may break plans that need daily check-ins. The zone can be set before or after the
 * view exists: setTimeZone stores it, and updateWarning fills the text only once both the text
 * view and a non-empty zone are present, which is why onCreateView calls updateWarning again. The
 * check-in button posts BackHomeEvent and launches the home action, and the modify button calls
 * the ModifyListener; either click then closes the dialog.
 */
package timezone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseAppComponent;

import app.animation.TimezoneNormalizer;
import app.bus.BusUtils;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.ViewIds;
import app.res3.StyleIds;

public class TimeZoneWarningDialog extends BaseAppComponent implements View.OnClickListener {

    private String timeZone;

    private View checkinButton;
    private View modifyButton;
    private TextView warningText;

    public interface ModifyListener {
        void onModify();
    }

    private ModifyListener listener;

    public void setListener(ModifyListener listener) {
        this.listener = listener;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        updateWarning();
    }

    public void updateWarning() {
        // Does nothing before onCreateView has set warningText, or when the zone is null or empty.
        if (warningText != null && !TextUtils.isEmpty(timeZone)) {
            // The zone is normalized before it is inserted, so the message shows
            // TimezoneNormalizer's form rather than the raw string passed to setTimeZone.
            warningText.setText(String.format("在 %s 时区下你还未打卡， 更改时区后可能导致你的阅读计划，听力计划，同桌等要求连续打卡的计划全部失败。", TimezoneNormalizer.normalizeTimezone(timeZone)));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == checkinButton) {
            BusUtils.post(new BackHomeEvent());
            // A failure to start the activity, for example when nothing handles this action, is
            // caught and dropped; by then the event has already been posted, and the dialog still
            // dismisses.
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("com.solvilix.backhome");
                intent.setData(Uri.parse("solvilix://" + getContext().getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (v == modifyButton) {
            if (listener != null) {
                listener.onModify();
            }
        }
        // Runs for every click, including a click from a view that is neither button.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, StyleIds.SolvilixBiz_BottomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.biz_time_zone_setting_warning_dialog, container, false);
        checkinButton = view.findViewById(ViewIds.checkin);
        warningText = (TextView) view.findViewById(ViewIds.warning);
        modifyButton = view.findViewById(ViewIds.modify);

        // Listeners are attached here, so onClick can compare the clicked view against the fields
        // assigned just above.
        checkinButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        updateWarning();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);

        Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        // The height comes from a dimension resource, which getDimension converts to pixels; the
        // cast then truncates it to an int.
        params.height = (int) getResources().getDimension(ResourceIds.height128);

        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        // The width is the full default display width in pixels, so the dialog spans the bottom of
        // the screen from edge to edge.
        window.setLayout(dm.widthPixels, params.height);
    }
}
