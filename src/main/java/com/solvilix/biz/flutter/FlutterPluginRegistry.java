/*
 * Holds a static list of plugin providers, which BayFlutterActivity asks for a fresh plugin each
 * time it configures an engine. Callers add providers through the returned list.
 */
package com.solvilix.biz.flutter;

import com.solvilix.biz.web.handler.DefaultWebViewListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;

public class FlutterPluginRegistry {

    private final static List<PluginProvider> plugins = new ArrayList<>();

    public static List<PluginProvider> getPlugins() {
        return plugins;
    }

    public static void registerWebViewListener() {
        DefaultWebViewListener.addGlobalWebViewListener(BayFlutterWebListener.class);
    }

    public interface PluginProvider {
        FlutterPlugin createPlugin();
    }

}
