/*
 * Wires the word-issue panel's two controls, the issue icon and the settings text, to one
 * IssueListener. Each click is passed on only when a listener is set and is then reported to
 * Sensors tracking. updateVisibility switches the whole panel and the settings entry separately.
 */
package wordpanel;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.res.ViewIds;
import app.res3.Colors;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WordIssuePanel {

    /**
     * The view passed to the constructor, hidden or shown as a whole by updateVisibility.
     */
    private final View rootView;
    private final ImageView issueIcon;
    private final View settingView;
    private final int textColor;

    private IssueListener listener;

    public WordIssuePanel(View v) {
        rootView = v;
        issueIcon = v.findViewById(ViewIds.iv_word_issue);
        // The listener is read at click time, so one set after construction still receives clicks.
        issueIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIssueClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        settingView = v.findViewById(ViewIds.tv_ws_setting);
        settingView.setOnClickListener(this::onSettingClicked);
        textColor = ContextCompat.getColor(v.getContext(), Colors.color_base_text5);
    }

    @SensorsDataInstrumented
    private void onSettingClicked(View view) {
        if (listener != null) {
            listener.onSettingClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(IssueListener listener) {
        this.listener = listener;
    }

    /**
     * The two flags are applied independently. When isVisible is false the settings entry is
     * hidden along with the root, even if hasSettings is true.
     */
    public void updateVisibility(boolean isVisible, boolean hasSettings) {
        rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        settingView.setVisibility(hasSettings ? View.VISIBLE : View.GONE);
    }

    /**
     * One listener handles both controls, so callers implement both callbacks.
     */
    public interface IssueListener {
        void onIssueClick();

        void onSettingClick();
    }
}
