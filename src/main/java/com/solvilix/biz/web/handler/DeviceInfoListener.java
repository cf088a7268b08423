/*
 * Answers a web page's request for device identifiers. When a loaded URL matches the device-info
 * URL, it gathers the MAC address, IMEI, Android ID and an OAID from a static provider. It
 * serializes them to JSON with Gson and passes the JSON to the page's bridge callback. The MAC
 * address and IMEI are read only while the static identifiersAllowed flag is true; otherwise they
 * are null, which leaves mac null and imei an empty list. onCreate must run before onUrlLoading,
 * because without a stored web view the URL is still consumed but nothing is sent.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import activity.ActivityDelegate;
import app.oaid.DeviceAndroidId;
import app.oaid.ImeiReader;
import app.oaid.MacAddressReader;
import webview.IWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceInfoListener extends WebViewListenerAdapter {

    /**
     * Anchored at both ends, so any query string or extra path makes the URL fail to match; the
     * unescaped dots match any character.
     */
    private static final Pattern deviceInfoUrlPattern = Pattern.compile("^solvilix.native.app://device/info$");
    private IWebView container;

    // 是否可以获取 imei 和 mac 等设备唯一标识信息
    private static boolean identifiersAllowed;

    /**
     * Static, so the one provider set through setOaidProvider serves every instance; while it is
     * unset, the OAID sent is an empty string.
     */
    private static OaidProvider oaidProvider;

    protected DeviceInfoListener(ActivityDelegate delegate) {
        super(delegate);
    }

    public static void setOaidProvider(OaidProvider provider){
        DeviceInfoListener.oaidProvider = provider;
    }

    public interface OaidProvider {
        String getOaid();
    }

    @Keep
    private static class DeviceInfo {

        // 暂时不支持
        public String idfa = "";

        public String mac;

        public List<String> imei;

        public String oaid;

        public String android_id;

        /**
         * A non-empty IMEI becomes a one-element list and a null or empty one an empty list; a
         * null or empty OAID becomes "", so oaid is never null while mac and android_id can be.
         */
        public DeviceInfo(String mac, String androidId, String imei, String oaid) {
            this.mac = mac;
            this.imei = new ArrayList<>();
            if (!TextUtils.isEmpty(imei)) {
                this.imei.add(imei);
            }

            this.oaid = "";
            if (!TextUtils.isEmpty(oaid)) {
                this.oaid = oaid;
            }

            this.android_id = androidId;
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && deviceInfoUrlPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.container = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Only matching URLs are consumed with true; any other URL returns false so another
        // listener can take it.
        if (url != null && deviceInfoUrlPattern.matcher(url).find()) {
            String oaid = "";
            if (oaidProvider != null) {
                oaid = oaidProvider.getOaid();
            }
            DeviceInfo info = new DeviceInfo(
                    identifiersAllowed ? MacAddressReader.getMacAddress(mWebViewHost.getActivity().getApplication()) : null,
                    DeviceAndroidId.getAndroidId(mWebViewHost.getActivity()),
                    identifiersAllowed ? ImeiReader.getImei(mWebViewHost.getActivity()) : null, oaid);

            Gson gson = new GsonBuilder().create();
            String result = gson.toJson(info);
            // The JSON is wrapped in single quotes inside the script, and the checks on
            // window.nativeBridge and getDeviceInfo make the call do nothing on pages without that
            // bridge.
            if (container != null) {
                container.evaluateJavascript(String.format("window.nativeBridge&&window.nativeBridge.getDeviceInfo&&window.nativeBridge.getDeviceInfo('%s')", result));
            }
            return true;
        }
        return false;
    }
}
