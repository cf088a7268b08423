/*
 * Hosts a Flutter screen inside a BizActivity and passes it launch data. createIntent packs a Dart
 * entrance and an env map into intent extras. onCreate attaches a FlutterFragment that owns its
 * own engine, and the fragment then calls configureFlutterEngine, which registers the generated
 * plugins and pushes the entrance, the env pairs and a trace id into NativeEnvPlugin. Activity
 * callbacks are forwarded to the fragment and to the share channel, which also gets ExecuteEvent
 * posts from the event bus while the activity is started. A FlutterPageTracker is called at fixed
 * points during create, start, resume, engine configuration and the first frame.
 */
package com.solvilix.solvilix_flutter_plugin_core;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bus.BusHelper;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.solvilix_flutter_plugin_core.channel.BayFlutterShareChannel;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.util.ArrayList;
import java.util.Map;

public class BayFlutterActivity extends BizActivity implements FlutterEngineConfigurator, FlutterUiDisplayListener {
    /**
     * Set only in onCreate, and every forwarding callback below dereferences it, so they all rely
     * on onCreate having run first.
     */
    private FlutterFragment flutterFragment;
    /**
     * Created in configureFlutterEngine rather than onCreate, so onActivityResult, onNewIntent,
     * onDestroy and event handling assume the engine has already been configured.
     */
    private BayFlutterShareChannel.ShareChannelHandler shareChannel;
    /**
     * Created in the constructor so it exists before onCreate reports its first step.
     */
    private FlutterPageTracker pluginHelper;

    public BayFlutterActivity() {
        MethodTrace.enter(12192);
        pluginHelper = new FlutterPageTracker();
        MethodTrace.exit(12192);
    }

    /**
     * Flattens env into two parallel string lists, where entry i of the key list pairs with entry
     * i of the value list. A null env still yields two empty lists, so both extras are always
     * present. Example: {"id":"3"} gives keys ["id"] and values ["3"].
     */
    public static Intent createIntent(Context context, String entrance, Map<String, String> env) {
        MethodTrace.enter(12211);
        Intent intent = new Intent(context, BayFlutterActivity.class);
        intent.putExtra("KEY_FLUTTER_DART_ENTRANCE", entrance);

        ArrayList<String> envKeyList = new ArrayList<>();
        ArrayList<String> envValueList = new ArrayList<>();
        if (env != null){
            for (Map.Entry<String, String> entry: env.entrySet()){
                envKeyList.add(entry.getKey());
                envValueList.add(entry.getValue());
            }
        }
        intent.putStringArrayListExtra("KEY_FLUTTER_ENV_KEY_LIST", envKeyList);
        intent.putStringArrayListExtra("KEY_FLUTTER_ENV_VALUE_LIST", envValueList);
        MethodTrace.exit(12211);
        return intent;
    }


    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        MethodTrace.enter(12194);
        MethodTrace.exit(12194);
    }

    /**
     * The FlutterFragment calls this on its host activity once its engine exists, because the
     * activity implements FlutterEngineConfigurator.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        MethodTrace.enter(12193);
        pluginHelper.onConfigureBegin();
        pluginHelper.beforeReadEntrance();

        //3.获取入口
        String entrance = getIntent().getStringExtra("KEY_FLUTTER_DART_ENTRANCE");
        //初始化flutter插件
        Context context = getApplicationContext();

        // The channel is built with this activity, and later callbacks reach it only through the
        // shareChannel field.
        shareChannel = BayFlutterShareChannel.create(this);

        // NativeEnvPlugin is looked up among the registered plugins, so registration must happen
        // first. The cast relies on the generated registrant including that plugin.
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        NativeEnvPlugin msgChannelPlugin = (NativeEnvPlugin) flutterEngine
                .getPlugins().get(NativeEnvPlugin.class);

        // Values reach the plugin in a fixed order: first the entrance, then the env pairs, then
        // the trace id.
        msgChannelPlugin.put("dart_entrance", entrance);

        //处理交互变量
        ArrayList<String> keyList = getIntent().getStringArrayListExtra("KEY_FLUTTER_ENV_KEY_LIST");
        ArrayList<String> valueList = getIntent().getStringArrayListExtra("KEY_FLUTTER_ENV_VALUE_LIST");
        // createIntent always writes lists of equal length. The loop reads valueList at each key
        // index, so a shorter value list would throw IndexOutOfBoundsException.
        if (keyList != null && valueList != null){
            for (int i = 0; i< keyList.size(); i++){
                msgChannelPlugin.put(keyList.get(i), valueList.get(i));
            }
        }

        // The trace id is sent only when the tracker returns a string that is neither null nor
        // empty.
        if (!TextUtils.isEmpty(pluginHelper.getTraceId())) {
            msgChannelPlugin.put("trace_id", pluginHelper.getTraceId());
        }
        pluginHelper.afterEnvApplied();

        pluginHelper.onConfigureEnd();
        MethodTrace.exit(12193);
    }

    /**
     * Results go to the Flutter fragment first and then to the share channel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        MethodTrace.enter(12207);
        super.onActivityResult(requestCode, resultCode, data);

        flutterFragment.onActivityResult(requestCode, resultCode, data);

        shareChannel.onActivityResult(requestCode, resultCode, data);
        MethodTrace.exit(12207);
    }

    /**
     * super is not called, so back presses are handled only by the Flutter fragment.
     */
    @Override
    public void onBackPressed() {
        MethodTrace.enter(12206);
        flutterFragment.onBackPressed();
        MethodTrace.exit(12206);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTrace.enter(12197);
        pluginHelper.onCreateBegin();
        pluginHelper.beforeSuperCreate();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_flutter_activity_main);
        // Reuses a fragment already registered under "flutter_fragment". Only when none is found
        // is a new fragment built with its own engine and added into R.id.root.
        FlutterFragment flutterFragment =
                (FlutterFragment)getSupportFragmentManager().findFragmentByTag("flutter_fragment");

        if (flutterFragment == null){
            pluginHelper.beforeNewFragment();
            flutterFragment = FlutterFragment.withNewEngine().build();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.root, flutterFragment)
                    .commit();
        }

        // The local variable shadows the field, so the field is written only here, once the
        // fragment is known.
        this.flutterFragment = flutterFragment;
        pluginHelper.afterFragmentReady();
        pluginHelper.onCreateEnd();
        MethodTrace.exit(12197);
    }

    @Override
    protected void onDestroy() {
        MethodTrace.enter(12202);
        // The share channel is shut down before super.onDestroy runs.
        shareChannel.onDestroy();
        super.onDestroy();
        MethodTrace.exit(12202);
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BayFlutterShareChannel.ExecuteEvent event){
        MethodTrace.enter(12210);
        shareChannel.handleEvent(event);
        MethodTrace.exit(12210);
    }

    /**
     * The fragment calls this when Flutter renders its first frame, because the activity
     * implements FlutterUiDisplayListener. Only the tracker is told.
     */
    @Override
    public void onFlutterUiDisplayed() {
        MethodTrace.enter(12195);
        pluginHelper.onUiDisplayed();
        pluginHelper.afterUiDisplayed();
        MethodTrace.exit(12195);
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
        MethodTrace.enter(12196);
        MethodTrace.exit(12196);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodTrace.enter(12205);
        super.onNewIntent(intent);

        flutterFragment.onNewIntent(intent);

        shareChannel.onNewIntent(intent);
        MethodTrace.exit(12205);
    }

    @Override
    protected void onPause() {
        MethodTrace.enter(12200);
        super.onPause();
        MethodTrace.exit(12200);
    }

    /**
     * The fragment gets this callback, like onTrimMemory, onUserLeaveHint and the permission
     * result, only because the activity forwards it after super.
     */
    @Override
    protected void onPostResume() {
        MethodTrace.enter(12203);
        super.onPostResume();
        flutterFragment.onPostResume();

        MethodTrace.exit(12203);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodTrace.enter(12204);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        flutterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MethodTrace.exit(12204);
    }

    @Override
    protected void onResume() {
        MethodTrace.enter(12199);
        pluginHelper.beforeSuperResume();
        super.onResume();
        pluginHelper.afterSuperResume();
        MethodTrace.exit(12199);
    }

    @Override
    protected void onStart() {
        MethodTrace.enter(12198);
        pluginHelper.onStartBegin();
        pluginHelper.beforeSuperStart();
        super.onStart();
        // Registration follows super.onStart and is undone in onStop, so the bus reaches this
        // activity only while it is started.
        BusHelper.register(this);
        pluginHelper.afterSuperStart();
        MethodTrace.exit(12198);
    }

    @Override
    protected void onStop() {
        MethodTrace.enter(12201);
        BusHelper.unregister(this);
        super.onStop();
        MethodTrace.exit(12201);
    }

    @Override
    public void onTrimMemory(int level) {
        MethodTrace.enter(12209);
        super.onTrimMemory(level);
        flutterFragment.onTrimMemory(level);
        MethodTrace.exit(12209);
    }

    @Override
    protected void onUserLeaveHint() {
        MethodTrace.enter(12208);
        super.onUserLeaveHint();
        flutterFragment.onUserLeaveHint();
        MethodTrace.exit(12208);
    }

}
