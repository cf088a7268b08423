/*
 * Builds one settings row with a label, a switch and a divider, returned by getView. bind, or its
 * alias setItem, sets the label, checked state and divider visibility from a SwitchItem. Every
 * change of the switch's checked state is forwarded to the current CheckedChangeListener and
 * reported to the SensorsDataAutoTrackHelper tracker.
 */
package app.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.sdk.SdkIds;
import app.sdk.SdkLayouts;
import ui.view.ViewProvider;

public class SettingsSwitchView implements ViewProvider {

    private final View view;
    private TextView labelView;
    private SwitchCompat switchView;
    private View dividerView;
    protected Context context;

    private CheckedChangeListener checkedListener;

    public SettingsSwitchView(Context context) {
        this(context, null, null);
    }

    public SettingsSwitchView(@NonNull Context context,
                              @Nullable SwitchItem item,
                              @Nullable CheckedChangeListener listener) {
        this.context = context;

        view = LayoutInflater.from(context)
                .inflate(SdkLayouts.biz_app_sdk_settings_item_toggle, null);
        labelView = view.findViewById(SdkIds.id_setting_tv_label);
        switchView = view.findViewById(SdkIds.id_setting_switch);
        dividerView = view.findViewById(SdkIds.id_setting_divider);

        // Binding runs before the change handler is attached, so the initial checked state reaches
        // no listener.
        if (item != null) {
            bind(item);
        }

        // The handler reads this field on each change, so a listener set later through
        // setCheckedChangeListener is the one called.
        checkedListener = listener;
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Callers can change the switch directly; a setChecked call on it that changes the state still
     * goes through the constructor's handler and reaches the listener.
     */
    public SwitchCompat getSwitch() {
        return switchView;
    }

    public void bind(@NonNull SwitchItem item) {
        labelView.setText(item.title);
        // Once the handler is attached, binding an item whose checked value differs from the
        // current state fires the listener, just as a user toggle would.
        switchView.setChecked(item.checked);
        dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
    }

    /** What RecommendSettingActivity calls for bind. */
    public void setItem(@NonNull SwitchItem item) {
        bind(item);
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    public static class SwitchItem {
        public String title;
        public boolean checked;
        public boolean showDivider = true;

        public SwitchItem(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    @Override
    public View getView() {
        return view;
    }
}
