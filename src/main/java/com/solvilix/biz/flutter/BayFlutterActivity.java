/*
 * Hosts a Flutter screen inside a native activity. createIntent packs a route name and string
 * arguments into an Intent, and onCreate rebuilds them into an initial route such as /class1?a=1,
 * builds a FlutterFragment with a new engine on it and adds it to the layout. As engine
 * configurator, the activity registers the generated plugins, BayFlutterPlugin and each provider
 * in FlutterPluginRegistry. Lifecycle, permission, result and back events are forwarded to the
 * fragment. A StartupTracer opens and closes timing spans across onCreate, onStart, onResume,
 * configureFlutterEngine and onFlutterUiDisplayed.
 */
package com.solvilix.biz.flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.school.R;

import app.bus.BusUtils;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BayFlutterActivity extends BizActivity implements FlutterEngineConfigurator, FlutterUiDisplayListener {

    private FlutterFragment flutterFragment;
    /**
     * There is one tracer per activity instance, and its once-only guards for start and resume
     * depend on that, so later onStart and onResume calls are not timed.
     */
    private StartupTracer startupTracer;

    public BayFlutterActivity() {
        startupTracer = new StartupTracer();
    }

    /**
     * Arguments travel as two parallel string lists rather than a map. Both lists are filled in
     * the same loop, so index i of each belongs to the same entry. A null map yields two empty
     * lists.
     */
    public static Intent createIntent(Context context, String route, Map<String, String> args) {
        Intent intent = new Intent(context, BayFlutterActivity.class);
        intent.putExtra("KEY_FLUTTER_DART_ENTRANCE", route);
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        if (args != null) {
            Set<Map.Entry<String, String>> entrySet = args.entrySet();
            for (Map.Entry<String,String> entry: entrySet) {
                keyList.add(entry.getKey());
                valueList.add(entry.getValue());
            }
        }
        intent.putStringArrayListExtra("KEY_FLUTTER_ENV_KEY_LIST", keyList);
        intent.putStringArrayListExtra("KEY_FLUTTER_ENV_VALUE_LIST", valueList);
        return intent;
    }

    @Override
    public void configureFlutterEngine(@androidx.annotation.NonNull FlutterEngine flutterEngine) {
        // The engine stage opened in onCreate ends when the fragment hands its new engine to this
        // configurator. The view stage started at the end of this method is closed by
        // endViewStage.
        startupTracer.endEngineStage();
        startupTracer.startBayPluginStage();
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        flutterEngine.getPlugins().add(new BayFlutterPlugin());
        // Providers are asked for a new plugin on every engine configuration, so each engine gets
        // its own instances.
        for (FlutterPluginRegistry.PluginProvider provider: FlutterPluginRegistry.getPlugins()) {
            flutterEngine.getPlugins().add(provider.createPlugin());
        }
        startupTracer.endBayPluginStage();
        startupTracer.startViewStage();
    }

    @Override
    public void cleanUpFlutterEngine(@androidx.annotation.NonNull FlutterEngine flutterEngine) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // flutterFragment is assigned in onCreate, so these forwards rely on onCreate having run.
        // FlutterFragment expects its host activity to pass on these callbacks.
        flutterFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        flutterFragment.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The root span must exist before any stage starts, because each stage creates its child
        // transaction only when the root span is non-null.
        startupTracer.startStartup();
        startupTracer.startActivityCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_flutter_activity_main);
        flutterFragment = (FlutterFragment) getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        if (flutterFragment == null) {

            /**
             * - example route
             * // with or without params
             * /class1
             * /class2?param1=xxx&param2=xxx
             */
            String route = "/" + getIntent().getStringExtra("KEY_FLUTTER_DART_ENTRANCE");
            // As a worked example, route class1 with args {a=1} and trace id T becomes
            // /class1?a=1&trace_id=T. With no args and an empty trace id it stays /class1.
            ArrayList<String> keyList = getIntent().getStringArrayListExtra("KEY_FLUTTER_ENV_KEY_LIST");
            ArrayList<String> valueList = getIntent().getStringArrayListExtra("KEY_FLUTTER_ENV_VALUE_LIST");
            List<String> params = new ArrayList<>();
            if (keyList != null && valueList != null) {
                for (int i = 0; i < keyList.size(); i++) {
                    params.add(keyList.get(i) + "=" + valueList.get(i));
                }
            }
            // getTraceId returns an empty string when tracing is off, and then no trace_id
            // parameter is added.
            if (!TextUtils.isEmpty(startupTracer.getTraceId())) {
                params.add("trace_id=" + startupTracer.getTraceId());
            }
            if (params.size() > 0) {
                route = route + "?" + TextUtils.join("&", params);
            }

            startupTracer.startEngineStage();
            flutterFragment = FlutterFragment.withNewEngine()
                    .initialRoute(route)
                    .build();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(FlutterViewIds.root, flutterFragment)
                    .commit();
        }

        startupTracer.endViewStage();
        startupTracer.endActivityCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFlutterUiDisplayed() {
        // The first displayed Flutter UI ends the framework stage begun in onStart and the whole
        // startup span begun in onCreate.
        startupTracer.endFrameworkStage();
        startupTracer.endStartup();
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flutterFragment.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        flutterFragment.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        flutterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Resume and start timing happen only once per tracer, because the tracer ignores these
        // calls after the first pair.
        startupTracer.startActivityResume();
        super.onResume();
        startupTracer.endActivityResume();
    }

    @Override
    protected void onStart() {
        startupTracer.startActivityStart();
        startupTracer.startFrameworkStage();
        super.onStart();
        // The activity registers here and unregisters in onStop, which limits the bus registration
        // to the started period.
        BusUtils.register(this);
        startupTracer.endActivityStart();
    }

    @Override
    protected void onStop() {
        BusUtils.unregister(this);
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        flutterFragment.onTrimMemory(level);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        flutterFragment.onUserLeaveHint();
    }

}
