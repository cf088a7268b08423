/*
 * Extends BayFlutterActivity and sets up the app's shared SDKs before the Flutter screen is built.
 * onCreate runs initSdks before super.onCreate. As a result, NoKV, storage, the user agent, the
 * share service, stats and the global web listener are all in place before the parent attaches its
 * fragment and configures the engine.
 */
package com.solvilix.solvilix_flutter_plugin_core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.lib.anr.mt.MethodTrace;

import config.ConfigHolder;

import share.ShareHandler;

import me.chan.nkv.NoKV;

import service.ServiceManager;

import startup.NoKVInitTask;

import appstats.StatsInitializer;

public class BayFlutterHostActivity extends BayFlutterActivity {
    /**
     * This flag is static, so NoKV.init runs at most once per process even when several host
     * activities are created. The rest of initSdks runs on every onCreate.
     */
    private static boolean nokvInitialized;

    static {
        MethodTrace.enter(12219);
        nokvInitialized = false;
        MethodTrace.exit(12219);
    }

    public BayFlutterHostActivity() {
        MethodTrace.enter(12216);
        MethodTrace.exit(12216);
    }

    private void initSdks(){
        MethodTrace.enter(12218);
        final Context context = getApplicationContext();

        if (!nokvInitialized) {
            NoKV.init(context, new NoKV.Loader() {
                {
                    MethodTrace.enter(12214);
                    MethodTrace.exit(12214);
                }

                // The loader hands the names that NoKV passes to a NoKVInitTask and returns the
                // task's success flag.
                @Override
                public boolean load(Context context, String... names) {
                    MethodTrace.enter(12215);
                    NoKVInitTask task = new NoKVInitTask("nokv", names);
                    boolean rst = task.run(context);
                    MethodTrace.exit(12215);
                    return rst;
                }
            });
            nokvInitialized = true;
        }


        //初始化storage
        StorageUtils.init(context);

        //初始化container
        String channel = "solvilix";
        String version = "unknown";
        String osVersion = android.os.Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String ua_device = Build.MODEL;

        // If the package lookup throws, the stack trace is printed and version stays "unknown".
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Throwable e){
            e.printStackTrace();
        }

        // Dividing 480 by 100f gives 4.8f, which is passed to the user agent as the string "4.8".
        Integer solvilix_version = 480;

        SolvilixUserAgent.init(osVersion,
                context.getPackageName(), //package name
                version, //version
                channel, //channel
                manufacturer,  //manufacturer
                ua_device, //device
                String.valueOf(solvilix_version / 100f) //shanbayuls
        );

        ServiceManager.getInstance().register(new ShareHandler());

        //统计
        StatsInitializer.init(ConfigHolder.get());
        DefaultWebViewListener.addGlobalWebViewListener(ShareV2Listener.class);
        MethodTrace.exit(12218);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTrace.enter(12217);
        //1.初始化一些SDKs
        initSdks();
        // initSdks must stay ahead of this call, because super.onCreate builds the fragment whose
        // engine configuration follows.
        super.onCreate(savedInstanceState);
        MethodTrace.exit(12217);
    }
}
