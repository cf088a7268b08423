package app.flutter.asset;

import android.text.TextUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class MediaUrlUtils {

    /**
     * Callers must check isFlutterAssetUrl first, because the prefix is cut off by its length and
     * is never matched here.
     */
    public static String resolveAssetPath(FlutterPlugin.FlutterAssets flutterAssets, String resolvedUrl) {
        return flutterAssets.getAssetFilePathBySubpath(resolvedUrl.substring("flutter_assets://".length()));
    }

    public static boolean isFlutterAssetUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("flutter_assets://");
    }
}
