/*
 * Keeps the TNC network configuration for one process and spreads it to the network components.
 * The main process loads the cached JSON from SharedPreferences, while other processes read
 * ConfigStorage slots 4 to 6. Either falls back to the default JSON from TncDefaults. Each source
 * is first pushed to URLDispatcher and the other listeners through dispatchServerConfig, then its
 * "tnc_config" object is parsed into the TncConfig returned by getConfig. handleConfigChanged
 * applies a new config and writes the raw JSON, etag and abTest to both stores, so the
 * other-process loader picks them up later.
 */
package com.bytedance.ttnet.tnc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.TTDelayStateManager;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.httpdns.HttpDns;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher.URLDispatcher;
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterStateListener;
import com.bytedance.retrofit2.mime.TTRequestCompressManager;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.config.ConfigManager;
import com.bytedance.ttnet.ConfigDispatcher;

import java.util.HashMap;
import java.util.Iterator;

import storage.ConfigStorage;

import model.TncConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TncConfigHandler {
    private String tncVersion = "";
    /**
     * Updated only by handleConfigChanged when it gets a non-empty etag; the loaders do not set
     * it, so it stays empty until a change arrives.
     */
    private String etag = "";
    /**
     * Set by setAbTest; handleConfigChanged forwards and stores this field, not its own abTest
     * parameter.
     */
    private String abTest = "";
    private Context context;
    private boolean mainProcess;
    /**
     * Never null: it is replaced only by a non-null parse result or by a fresh default TncConfig.
     */
    private TncConfig config;

    public TncConfigHandler(Context context, boolean mainProcess) {
        this.context = context;
        this.mainProcess = mainProcess;
        this.config = new TncConfig();
    }

    public String getTncVersion() {
        return tncVersion;
    }

    /**
     * Every caller runs this after URLDispatcher.onServerConfigChanged. HttpDns is notified only
     * while AppConfig reports Chromium is not open. ConfigManager is looked up with the TTNetInit
     * context rather than this handler's context.
     */
    private void dispatchServerConfig(JSONObject serverConfig) {
        if (!AppConfig.getInstance(context).isChromiumOpen()) {
            HttpDns.getService().onServerConfigChanged(serverConfig);
        }
        ConfigDispatcher.onServerConfigChanged(serverConfig);
        TTDelayStateManager.onServerConfigChanged(serverConfig);
        ConfigManager.getInstance(TTNetInit.getTTNetDepend().getContext()).onServerConfigChanged(serverConfig);
        QueryFilterStateListener.getInstance().onServerConfigChanged(serverConfig);
        TTRequestCompressManager.onServerConfigChanged(serverConfig);
    }

    /**
     * Returns a default TncConfig when "tnc_config" is missing, and null when any JSON read throws
     * (for example local_enable is not a number). The host replace map is cleared first, so it
     * ends up empty with no "tnc_config" and may be partly filled when parsing fails midway.
     */
    private TncConfig parseConfig(JSONObject jsonObject) {
        try {
            URLDispatcher.inst().getHostReplaceMap().clear();
            JSONObject tncConfigObject = jsonObject.optJSONObject("tnc_config");
            TncConfig tncConfig = new TncConfig();
            if (tncConfigObject == null) {
                return tncConfig;
            }

            if (tncConfigObject.has("local_enable")) {
                // Any non-zero value enables it, so {"local_enable":2} gives true; an absent key
                // keeps the default.
                tncConfig.localEnable = tncConfigObject.getInt("local_enable") != 0;
            }

            if (tncConfigObject.has("probe_enable")) {
                tncConfig.probeEnable = tncConfigObject.getInt("probe_enable") != 0;
            }

            if (tncConfigObject.has("local_host_filter")) {
                JSONArray hostArray = tncConfigObject.getJSONArray("local_host_filter");
                HashMap<String, Integer> filterMap = new HashMap<>();
                if (hostArray.length() > 0) {
                    for (int i = 0; i < hostArray.length(); i++) {
                        String host = hostArray.getString(i);
                        if (!TextUtils.isEmpty(host)) {
                            filterMap.put(host, 0);
                        }
                    }
                }
                tncConfig.localHostFilter = filterMap;
            } else {
                // A missing key gives null, which is distinct from the empty map that an empty
                // array produces.
                tncConfig.localHostFilter = null;
            }

            if (tncConfigObject.has("host_replace_map")) {
                JSONObject replaceObject = tncConfigObject.getJSONObject("host_replace_map");
                if (replaceObject.length() > 0) {
                    Iterator<String> keyIterator = replaceObject.keys();
                    while (keyIterator.hasNext()) {
                        String originHost = keyIterator.next();
                        String replaceHost = replaceObject.getString(originHost);
                        // Entries with an empty origin or replacement host are skipped.
                        if (!TextUtils.isEmpty(originHost) && !TextUtils.isEmpty(replaceHost)) {
                            URLDispatcher.inst().getHostReplaceMap().put(originHost, replaceHost);
                        }
                    }

                }
            }

            // optInt keeps the current default when the key is missing or not numeric.
            tncConfig.reqToCnt = tncConfigObject.optInt("req_to_cnt", tncConfig.reqToCnt);
            tncConfig.reqToApiCnt = tncConfigObject.optInt("req_to_api_cnt", tncConfig.reqToApiCnt);
            tncConfig.reqToIpCnt = tncConfigObject.optInt("req_to_ip_cnt", tncConfig.reqToIpCnt);
            tncConfig.reqErrCnt = tncConfigObject.optInt("req_err_cnt", tncConfig.reqErrCnt);
            tncConfig.reqErrApiCnt = tncConfigObject.optInt("req_err_api_cnt", tncConfig.reqErrApiCnt);
            tncConfig.reqErrIpCnt = tncConfigObject.optInt("req_err_ip_cnt", tncConfig.reqErrIpCnt);
            tncConfig.updateInterval = tncConfigObject.optInt("update_interval", tncConfig.updateInterval);
            tncConfig.updateRandomRange = tncConfigObject.optInt("update_random_range", tncConfig.updateRandomRange);
            tncConfig.httpCodeBlack = tncConfigObject.optString("http_code_black", tncConfig.httpCodeBlack);
            return tncConfig;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the string under "data" in the TncDefaults JSON, which callers then parse as a JSON
     * object. It returns null when there is no default or when it is malformed.
     */
    private String loadDefaultJson() {
        if (TextUtils.isEmpty(TncDefaults.getDefaultJson())) {
            Logger.d("TNCConfigHandler", "getGetDomainDefaultJson no existed");
            return null;
        }
        try {
            JSONObject defaultJson = new JSONObject(TncDefaults.getDefaultJson());
            String ret = defaultJson.getString("data");
            Logger.d("TNCConfigHandler", "use get domain default json.");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing outside the main process. An empty cached string, which handleConfigChanged
     * writes after a failed parse, makes this fall back to the default JSON. Any exception is
     * caught and logged and leaves the current config in place.
     */
    public void loadLocalConfig(long giveupCheckSSConfig){
        Logger.d("TNCConfigHandler", "load local config");
        if (!mainProcess) {
            return;
        }
        SharedPreferences configPref = context.getSharedPreferences("ttnet_tnc_config", Context.MODE_PRIVATE);
        String localTNCStr = configPref.getString("tnc_config_str", null);
        String localEtag = configPref.getString("ttnet_tnc_etag", null);
        String localAbTest = configPref.getString("ttnet_tnc_abtest", null);

        if(TextUtils.isEmpty(localTNCStr)){
            localTNCStr = loadDefaultJson();
        }

        if(!TextUtils.isEmpty(localTNCStr)){
            JSONObject serverConfig = null;
            try {
                serverConfig = new JSONObject(localTNCStr);
                // The stored etag and abTest travel with the cached JSON, tagged as the TTCACHE
                // source.
                URLDispatcher.inst().onServerConfigChanged(serverConfig, TncDefaults.ConfigSource.TTCACHE.value, localEtag, localAbTest, giveupCheckSSConfig);
                dispatchServerConfig(serverConfig);
                TncConfig config = parseConfig(serverConfig);
                if(config != null){
                    this.config = config;
                }
                if (Logger.debug()) {
                    Logger.d("TNCConfigHandler", "loadLocalConfig: " + (config == null ? "null" : config.toString()));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (Logger.debug()) {
                    Logger.d("TNCConfigHandler", "loadLocalConfig: except: " + e.getMessage());
                }
            }
        }else{
            Logger.d("TNCConfigHandler", "load local config failed.");
        }
    }

    /**
     * Also forwards the value to URLDispatcher; handleConfigChanged later reads it back from this
     * field.
     */
    public void setAbTest(String abtest){
        abTest = abtest;
        URLDispatcher.inst().setTncAbTest(abTest);
    }

    /**
     * Works only in the main process and returns false elsewhere. Listeners are notified before
     * parsing, so they see the settings even when parsing fails. It returns true only when
     * parseConfig yields a config.
     */
    public boolean handleConfigChanged(JSONObject tncSetting, TncDefaults.ConfigSource from, String etag, String abTest, long giveupCheckSSConfig) {
        Logger.d("TNCConfigHandler", "handleConfigChanged");
        if (!mainProcess) {
            if (Logger.debug()) {
                Logger.d("TNCConfigHandler", "handleConfigChanged: no mainProc");
            }
            return false;
        }

        boolean ret = false;
        URLDispatcher.inst().onServerConfigChanged(tncSetting, from.value, etag, this.abTest, giveupCheckSSConfig);
        dispatchServerConfig(tncSetting);
        try {
            TncConfig config = parseConfig(tncSetting);
            if (Logger.debug()) {
                Logger.d("TNCConfigHandler", "handleConfigChanged, newConfig: " + (config == null ? "null" : config.toString()));
            }
            if (config != null) {
                this.config = config;
                ret = true;
            } else {
                ret = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            this.config = new TncConfig();
            ret = false;
        } finally {
            // Runs whether parsing succeeded or threw, so the stores always reflect the last call.
            SharedPreferences configPref = context.getSharedPreferences("ttnet_tnc_config", Context.MODE_PRIVATE);
            if(ret){
                String tncStr = tncSetting.toString();
                configPref.edit().putString("tnc_config_str", tncStr).apply();
                ConfigStorage.putString(context, 4, tncStr);
            } else {
                // Clearing the cache makes later loads fall back to the default JSON instead of
                // reusing settings that did not parse.
                configPref.edit().putString("tnc_config_str", "").apply();
                ConfigStorage.putString(context, 4, "");
            }
            // An empty etag leaves the previous one in place, both in memory and in storage.
            if(!TextUtils.isEmpty(etag)){
                this.etag = etag;
                configPref.edit().putString("ttnet_tnc_etag", etag).apply();
                ConfigStorage.putString(context, 5, etag);
            }
            // A null abTest is stored as an empty string; it is written on every call.
            if(TextUtils.isEmpty(this.abTest)){
                this.abTest = "";
            }
            configPref.edit().putString("ttnet_tnc_abtest", this.abTest).apply();
            ConfigStorage.putString(context, 6, this.abTest);
        }
        return ret;

    }

    public String getEtag(){
        return this.etag;
    }

    /**
     * Has no main-process check and reads the slots that handleConfigChanged writes: 4 for the
     * JSON, 5 for the etag, 6 for abTest. Unlike loadLocalConfig, it parses before notifying
     * URLDispatcher. It does not copy the etag or abTest into the fields, and any failure is
     * logged only in debug mode.
     */
    public void loadLocalConfigForOtherProcess(long giveupCheckSSConfig) {
        try {
            String local = ConfigStorage.getString(context, 4);
            if (TextUtils.isEmpty(local)) {
                local = loadDefaultJson();
            }

            if (TextUtils.isEmpty(local)) {
                Logger.d("TNCConfigHandler", "load local config failed.");
                return;
            }
            JSONObject serverConfig = new JSONObject(local);
            TncConfig config = parseConfig(serverConfig);
            String eTag = ConfigStorage.getString(context, 5);
            String abTest = ConfigStorage.getString(context, 6);
            URLDispatcher.inst().onServerConfigChanged(serverConfig, TncDefaults.ConfigSource.TTCACHE.value, eTag, abTest, giveupCheckSSConfig);
            dispatchServerConfig(serverConfig);
            if (Logger.debug()) {
                Logger.d("TNCConfigHandler", "loadLocalConfigForOtherProcess, config: " + (config == null ? "null" : config.toString()));
            }
            if (config != null) {
                this.config = config;
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.d("TNCConfigHandler", "loadLocalConfigForOtherProcess, except: " + e.getMessage());
            }
        }
    }

    public TncConfig getConfig() {
        return config;
    }
}
