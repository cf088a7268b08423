/*
 * Turns the one-key login screen from OneKeyLoginUiBuilder into a phone-binding screen. The
 * constructor sets binding-specific privacy text and button labels on both portrait and landscape
 * configs, and createCustomView builds the overlay: its bind button calls listener.onOneKeyBind,
 * its skip button cancels through ShanYanService.cancelLoginBind, night mode restyles skip, and
 * skip is hidden unless agreed was set beforehand.
 */
package login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import clicks.SafeClickListener;
import app.login.onekey.OneKeyLoginUiBuilder;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.shanyan.ShanYanRes;
import com.solvilix.biz.shanyan.ShanYanService;
import com.solvilix.biz.shanyan.ShanyanLayouts;
import com.solvilix.biz.shanyan.ShanyanResourceIds;

public final class BindPhoneView extends OneKeyLoginUiBuilder<BindPhoneListener> {

    /**
     * Read only inside createCustomView, so setAgreed affects just the views built after it is
     * called.
     */
    private boolean agreed;

    public BindPhoneView(Context context, @NonNull BindPhoneListener listener) {
        super(context, listener);

        portraitConfig.setPrivacyText("一键绑定代表同意", "和", "、", "、", "并使用本机号码绑定");
        landscapeConfig.setPrivacyText("一键绑定代表同意", "和", "、", "、", "并使用本机号码绑定");
        portraitConfig.setLoginButtonText("同意协议并一键绑定");
        landscapeConfig.setLoginButtonText("同意协议并一键绑定");
    }

    @Override
    protected View createCustomView(Context context) {
        View layout_bind_phone = LayoutInflater.from(context).inflate(ShanyanLayouts.layout_3rd_custom_bind_phone, null);
        // Inflating with a null parent drops the root's XML layout params, so full-size params are
        // set here.
        layout_bind_phone.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View bay_login = layout_bind_phone.findViewById(ShanyanResourceIds.bay_login);
        bay_login.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                listener.onOneKeyBind(BindPhoneView.this);
            }
        });
        boolean isNightMode = NightModeUtils.isNightModeEnabled();
        TextView tvSkip = layout_bind_phone.findViewById(ShanyanResourceIds.skip);
        if (isNightMode) {
            tvSkip.setTextColor(0xFF5D5D5D);
            tvSkip.setBackground(ContextCompat.getDrawable(context, ShanYanRes.bg_3rd_skip_btn_night));
        }
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ShanYanService.cancelLoginBind(BindPhoneView.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // the skip button stays hidden unless enabled through setAgreed
        if (!agreed) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            tvSkip.setVisibility(View.INVISIBLE);
        }
        return layout_bind_phone;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }
}
