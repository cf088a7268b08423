/*
 * Loads the list of Flutter route strings from the flutter_routes.json asset once per process and
 * shares it through a lazily created singleton.
 */
package com.solvilix.biz.flutter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class FlutterRoutes {

    private static volatile FlutterRoutes instance;
    private final List<String> routes;

    private FlutterRoutes(Context context) {
        this.routes = loadRoutes(context);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance. Only the first
     * caller's context is used, and only to read the asset.
     */
    public static FlutterRoutes getInstance(Context context) {
        if (instance == null) {
            synchronized(FlutterRoutes.class) {
                if (instance == null) {
                    instance = new FlutterRoutes(context);
                }
            }
        }
        return instance;
    }

    private List<String> loadRoutes(Context context) {
        List<String> routes = new ArrayList<>();
        // Any failure in opening, reading or parsing the asset is printed and leaves the empty
        // list. The result is cached in the singleton, so a failure is not retried.
        try (InputStream is = context.getAssets().open("flutter_routes.json")) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            routes = gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    public List<String> getRoutes() {
        return routes;
    }

}
