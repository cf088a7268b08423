/*
 * Builds one clickable settings row from an inflated layout holding a label, an info text and a
 * divider, and hands it out through getView. bind copies an Item's title, subtitle and divider
 * flag into those views and can be called again to refresh the row. Clicks anywhere on the row go
 * to the current ClickListener, which can be swapped later. Each click is also reported to the
 * SensorsDataAutoTrackHelper click tracker.
 */
package app.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.sdk.SdkIds;
import app.sdk.SdkLayouts;
import ui.view.ViewProvider;

public class SettingsItemView implements ViewProvider {

    private TextView labelView;
    private TextView infoView;
    private View dividerView;
    private final View view;
    protected Context context;

    private ClickListener clickListener;

    public SettingsItemView(@NonNull Context context) {
        this(context, null, null);
    }

    public SettingsItemView(@NonNull Context context,
                            @Nullable Item item,
                            @Nullable ClickListener clickListener) {
        this.context = context;

        // Inflated without a parent, so the caller adds the returned view to a container.
        view = LayoutInflater.from(context)
                .inflate(SdkLayouts.biz_app_sdk_settings_item_clickable, null);
        labelView = view.findViewById(SdkIds.id_setting_tv_label);
        infoView = view.findViewById(SdkIds.id_setting_tv_info);
        dividerView = view.findViewById(SdkIds.id_setting_divider);

        if (item != null) {
            bind(item);
        }

        // The click handler reads this field on every click instead of capturing the constructor
        // argument, so a listener set later through setClickListener takes effect, and a null
        // listener just skips the callback.
        this.clickListener = clickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (SettingsItemView.this.clickListener != null) {
                    SettingsItemView.this.clickListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bind(@NonNull Item item) {
        labelView.setText(item.title);
        // A null subtitle leaves the info text empty.
        infoView.setText(item.subtitle);
        dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class Item {

        public String title;
        public String subtitle;
        /**
         * Rows show a divider unless the caller sets this to false before bind.
         */
        public boolean showDivider = true;

        public Item(String title) {
            this.title = title;
        }

        public Item(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    public interface ClickListener {
        void onClick();
    }

    @Override
    public View getView() {
        return view;
    }
}
