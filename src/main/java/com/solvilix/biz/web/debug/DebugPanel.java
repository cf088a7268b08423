/*
 * Builds a debug settings view for the web module. A switch turns WebView debugging on or off in
 * WebConfig and shows or hides the option area to match. A text field plus a confirm button saves
 * a base URL. Three entries open web pages through WebPageIntentBuilder, one of them with
 * DebugWebViewListener as its handler so the page gets the console-log panel. Every click also
 * reports to the analytics helper.
 */
package com.solvilix.biz.web.debug;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.res3.LayoutIds;
import app.res3.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.biz.web.WebConfig;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

public class DebugPanel {

    /**
     * The layout is inflated without a parent, so the caller must add the returned view to its own
     * hierarchy.
     */
    public static View createDebugPanel(Context context) {
        final View view = LayoutInflater
                .from(context)
                .inflate(LayoutIds.biz_webview_layout_debug, null, false);
        SwitchCompat debugSwitch = view.findViewById(ViewIds.wv_debug_switch);
        View optionContainer = view.findViewById(ViewIds.wv_debug_option_container);
        // The switch starts from the saved setting. setChecked runs before the listener is
        // attached, so this initial state does not save the setting again or fire tracking.
        debugSwitch.setChecked(WebConfig.isDebugWebView(context));
        // The option area's visibility changes only when the switch flips, so the initial
        // visibility comes from the layout.
        debugSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                WebConfig.setDebugWebView(context, true);
                optionContainer.setVisibility(View.VISIBLE);
            } else {
                WebConfig.setDebugWebView(context, false);
                optionContainer.setVisibility(View.GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        view.findViewById(ViewIds.debug_webview_entrance).setOnClickListener(v -> {
            Intent intent = new WebPageIntentBuilder(context)
                    .setUrl("https://www.app.example/web/zero/urls")
                    .setHandler(DefaultWebViewListener.class)
                    .build();
            // The built intent is copied before starting, so later changes to one do not affect
            // the other.
            context.startActivity(new Intent(intent));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        EditText baseUrlInput = view.findViewById(ViewIds.web_base_url);
        view.findViewById(ViewIds.wv_confirm).setOnClickListener(v -> {
            // The text is saved as entered, an empty string included, and the toast confirms
            // success without checking the value.
            String baseUrl = baseUrlInput.getText().toString();
            WebConfig.setWebBaseUrl(context, baseUrl);
            Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(ViewIds.debug_webview_protocols).setOnClickListener(v -> {
            Intent intent = new WebPageIntentBuilder(context)
                    .setUrl(System.getProperty("solvilix.web_debug_protocols_url", "http://localhost:5000/home"))
                    .setHandler(DebugWebViewListener.class)
                    .build();
            context.startActivity(new Intent(intent));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(ViewIds.debug_webview_bridge_doc).setOnClickListener(v -> {
            Intent intent = new WebPageIntentBuilder(context)
                    .setUrl("https://docs.company.example/native-bridge-doc")
                    .setHandler(DefaultWebViewListener.class)
                    .build();
            context.startActivity(new Intent(intent));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }
}
