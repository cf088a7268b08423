/*
 * Supplies Flutter platform views of type "bay-webview". attachToEngine stores the plugin binding
 * and registers this factory, and each create call builds a BayFlutterWebView from the creation
 * arguments. The activity binding is set and cleared separately as the activity comes and goes, so
 * a view gets whichever binding is current when it is created, possibly null.
 */
package com.solvilix.biz.flutter.webview;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BayFlutterWebViewFactory extends PlatformViewFactory {

    private ActivityPluginBinding activityBinding;
    private FlutterPlugin.FlutterPluginBinding pluginBinding;

    public BayFlutterWebViewFactory() {
        // Dart creation arguments are decoded with the standard message codec, which is why create
        // can cast them to a Map.
        super(StandardMessageCodec.INSTANCE);
    }

    /**
     * 设置Activity绑定对象
     *
     * @param binding Activity绑定对象
     */
    public void setActivityBinding(ActivityPluginBinding binding) {
        activityBinding = binding;
    }

    /**
     * 保存插件绑定对象并注册bay-webview视图工厂
     *
     * @param binding Binding
     */
    public void attachToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        pluginBinding = binding;
        binding.getPlatformViewRegistry().registerViewFactory("bay-webview", this);
    }

    /**
     * 清除Activity绑定对象
     */
    public void detachFromActivity() {
        activityBinding = null;
    }

    public void detachFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // doesn't implement
    }

    @NonNull
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // args must be a map; a missing "url" entry gives the view a null url.
        Map<String, Object> params = (Map) args;
        String url = (String) params.get("url");
        return new BayFlutterWebView(activityBinding, pluginBinding, viewId, url);
    }
}
