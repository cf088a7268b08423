/*
 * Shows an app-update prompt with a title, a package size, a release note, an optional mobile-data
 * warning and three buttons, and reports the pressed button to an UpdateListener. The constructor
 * inflates the layout and finds the views, bindInfo fills them from an UpdateInfo, and onClick
 * routes each button to the listener. Nothing here dismisses the dialog, so closing it after a
 * choice is left to the listener's owner.
 */
package app.update2;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.network.NetworkUtils;
import app.res2.LayoutIds;
import app.res2.StyleRes;
import app.res2.ViewIds;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView packageSize;
    private TextView releaseNote;
    private TextView networkHint;
    private TextView ignoreButton;
    private TextView notUpdateButton;
    private TextView updateNowButton;

    private UpdateListener listener;

    /**
     * Plain data read by bindInfo: ignorable shows the ignore button, and hideNetworkHint
     * suppresses the mobile-data warning.
     */
    public static class UpdateInfo {
        public String title;
        public String packageSize;
        public String releaseNote;
        public boolean ignorable;
        public boolean hideNetworkHint;
    }

    public interface UpdateListener {
        void onUpdateNow();
        void onNotUpdate();
        void onIgnore();
    }

    public UpdateDialog(@NonNull Context context) {
        super(context, StyleRes.SolvilixBase_Dialog_NoTitle);
        // The layout must be set before initViews, because findViewById only finds views once the
        // content view exists.
        setContentView(LayoutIds.lib_app_updater_dialog_app_update);
        initViews();
    }

    private void initViews() {
        // Back presses and outside taps cannot close the dialog, so the user has to pick one of
        // the buttons.
        setCancelable(false);
        this.title = (TextView) findViewById(ViewIds.tv_title);
        this.packageSize = (TextView) findViewById(ViewIds.tv_package_size);
        this.releaseNote = (TextView) findViewById(ViewIds.tv_release_note);
        this.networkHint = (TextView) findViewById(ViewIds.tv_network_hint);
        this.ignoreButton = (TextView) findViewById(ViewIds.tv_ignore);
        this.notUpdateButton = (TextView) findViewById(ViewIds.tv_not_update);
        this.updateNowButton = (TextView) findViewById(ViewIds.tv_update_now);

        this.ignoreButton.setOnClickListener(this);
        this.notUpdateButton.setOnClickListener(this);
        this.updateNowButton.setOnClickListener(this);

        SpannableString content = new SpannableString("忽略该版本不再提醒");
        content.setSpan(new UnderlineSpan(), 0 , content.length(), 0);
        ignoreButton.setText(content);
    }

    public void bindInfo(UpdateInfo info) {
        this.title.setText(info.title);
        this.packageSize.setText(info.packageSize);
        this.releaseNote.setText(info.releaseNote);
        // The warning appears only when it is not suppressed and the device is on a mobile network
        // at the moment of binding.
        if (!info.hideNetworkHint && NetworkUtils.isMobileNetwork(getContext())) {
            this.networkHint.setVisibility(View.VISIBLE);
        } else {
            this.networkHint.setVisibility(View.GONE);
        }
        this.ignoreButton.setVisibility(info.ignorable ? View.VISIBLE : View.GONE);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            // Buttons are told apart by view identity. With no listener set, a click is still
            // tracked below but otherwise ignored.
            if (v == ignoreButton) {
                listener.onIgnore();
            } else if (v == notUpdateButton) {
                listener.onNotUpdate();
            } else if (v == updateNowButton) {
                listener.onUpdateNow();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
