/*
 * Starts the X5 engine. It denies the SDK three device identifiers, registers progress logging,
 * sets loader options and then starts the environment with a callback. On a successful view start,
 * the callback publishes the core and SDK versions as launcher properties. On failure, it forces a
 * core download and sets a shared-preferences flag, so the next successful start can be tracked as
 * a fix.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.tracking2.KibTracker;
import app.tracking2.Tracker;

import kotlin.Pair;

import app.util2.SharedPrefs;

import launcher.AppLauncher;

import report.PropertyProvider;

public class TbsService {

    public static void init(Context context) {
        try {
            Log.i("TBSService", "tbs init start");
            // 在调用TBS初始化、创建WebView之前进行如下配置
            // API 授权
            QbSdk.canGetAndroidId(false);
            QbSdk.canGetDeviceId(false);
            QbSdk.canGetSubscriberId(false);

            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    // 内核初始化完毕
                    try {
                        Log.w("TBSService", "core init finish, try to load cookie");
                    } catch (Throwable e) {
                        Log.w("TBSService", e);
                    }
                }

                @Override
                public void onViewInitFinished(boolean isSuccess) {
                    // This runs for both outcomes; notifyViewInit itself returns early on failure.
                    notifyViewInit(context, isSuccess);
                    Log.i("TBSService", "on view init finish isSuccess:" + isSuccess);
                    if(isSuccess) {
                        // 尝试修复成功，记录事件
                        if (SharedPrefs.getBoolean(context, "x5_manual_download", false)) {
                            Tracker.getInstance(KibTracker.class)
                                    .createEvent("arch-x5_manual_download_trigger_fix_success")
                                    .send();
                        }
                    }
                    if (!isSuccess) {
                        // 内核加载失败，手动触发内核下载
                        TbsDownloader.needDownload(context, true, false, new TbsDownloader.TbsDownloaderCallback(){

                            @Override
                            public void onNeedDownloadFinish(boolean b, int i) {
                                SharedPrefs.putBoolean(context, "x5_manual_download", true);
                                TbsDownloader.startDownload(context, true);
                                Tracker.getInstance(KibTracker.class)
                                        .createEvent("arch-x5_manual_download_trigger")
                                        .send();
                            }
                        });
                    } else {
                        // The flag is cleared only after the check above has read it, so the fix
                        // event fires just on the first success after a triggered download.
                        SharedPrefs.putBoolean(context, "x5_manual_download", false);
                    }
                }
            };
            QbSdk.setTbsListener(new TbsListener() {

                @Override
                public void onDownloadFinish(int i) {
                    // Tbs 内核下载完成回调
                    Log.i("TBSService", "on download finish");

                }

                @Override
                public void onInstallFinish(int i) {
                    // Tbs 内核安装完成回调
                    Log.i("TBSService", "on install finish , code:" +  i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    Log.i("TBSService", "download progress: " + i);

                }
            });

            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);

            QbSdk.initX5Environment(context, cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only on success, this reads the cached core version and the SDK version and hands them to
     * the launcher. Each call with true passes a new provider.
     */
    private static void notifyViewInit(Context context, boolean isSuccess) {
        if(!isSuccess) {
            return;
        }
        int tbsCoreVersion = TbsVersionHelper.getTbsVersion(context);
        int tbsSdkVersiton = TbsVersionHelper.getTbsSdkVersion();
        TbsVersionInfo info = new TbsVersionInfo(tbsCoreVersion, tbsSdkVersiton);
        AppLauncher.addPropertyProvider(info);
    }

    /**
     * Immutable pair of version numbers, reported as a fresh two-item list. For example, core
     * 46011 and SDK 44286 become x5_core_version=46011 and x5_sdk_version=44286.
     */
    static class TbsVersionInfo implements PropertyProvider {

        private final int coreVersion;
        private final int sdkVersion;

        public TbsVersionInfo(int coreVersion, int sdkVersion) {
            this.coreVersion = coreVersion;
            this.sdkVersion = sdkVersion;
        }

        @NonNull
        @Override
        public List<Pair<String, String>> getProperties() {
            List<Pair<String, String>> properties =new ArrayList<>();
            properties.add(new Pair<>("x5_core_version", String.valueOf(coreVersion)));
            properties.add(new Pair<>("x5_sdk_version", String.valueOf(sdkVersion)));
            return properties;
        }
    }
}
