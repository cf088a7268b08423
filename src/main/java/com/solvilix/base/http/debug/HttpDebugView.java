/*
 * Builds a debug panel where the user turns custom network configuration on or off and saves two
 * base URLs, all persisted through HttpDebugUtil. getDebugView inflates the layout and seeds the
 * switch from the stored flag. It then wires two listeners that capture the context and the
 * looked-up views: the switch writes the flag and shows or hides the option container, while the
 * confirm button stores both URL fields. The returned view is not attached to any parent.
 */
package com.solvilix.base.http.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.biz.common.http.R;
import com.solvilix.lib.anr.mt.MethodTrace;

public class HttpDebugView {

    public static View getDebugView(final Context context) {
        MethodTrace.enter(42886);
        // Inflating with a null root and no attach leaves the layout parameters to whoever adds
        // the view.
        View httpDebugView = LayoutInflater.from(context)
                .inflate(R.layout.biz_http_debug_view, null, false);

        final boolean isDebugOn = HttpDebugUtil.isOn(context);
        final View httpContainer = httpDebugView.findViewById(R.id.http_debug_option_container);
        final EditText etApiBaseUrl = httpDebugView.findViewById(R.id.api_base_url);
        final EditText etApiV3BaseUrl = httpDebugView.findViewById(R.id.apiv3_base_url);
        final SwitchCompat switchCompat = (SwitchCompat) httpDebugView
                .findViewById(R.id.http_debug_switch);
        // The switch is seeded before its listener is attached, so this neither writes the flag
        // back nor changes the container's visibility, which keeps its layout value until the
        // first toggle.
        switchCompat.setChecked(isDebugOn);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                MethodTrace.enter(42881);
                MethodTrace.exit(42881);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MethodTrace.enter(42882);
                if (isChecked) {
                    // 是否 开启 自定义网络配置
                    HttpDebugUtil.setDebugStatus(context, true);
                    httpContainer.setVisibility(View.VISIBLE);
                } else {
                    // 是否 开启 自定义网络配置
                    HttpDebugUtil.setDebugStatus(context, false);
                    httpContainer.setVisibility(View.GONE);
                }
                MethodTrace.exit(42882);
            }
        });
        httpDebugView.findViewById(R.id.http_confirm).setOnClickListener(new View.OnClickListener() {
            {
                MethodTrace.enter(42883);
                MethodTrace.exit(42883);
            }

            @Override
            public void onClick(View v) {
                MethodTrace.enter(42884);
                // Both fields are saved exactly as typed, empty text included, whether or not the
                // switch is on.
                String apiBaseUrl = etApiBaseUrl.getText().toString();
                String apiV3BaseUrl = etApiV3BaseUrl.getText().toString();
                HttpDebugUtil.setApiBaseUrl(context, apiBaseUrl);
                HttpDebugUtil.setApiV3BaseUrl(context, apiV3BaseUrl);
                Toast.makeText(context, " 设置成功", Toast.LENGTH_SHORT).show();
                MethodTrace.exit(42884);
            }
        });
        MethodTrace.exit(42886);
        return httpDebugView;
    }

    public HttpDebugView() {
        MethodTrace.enter(42885);
        MethodTrace.exit(42885);
    }

}
