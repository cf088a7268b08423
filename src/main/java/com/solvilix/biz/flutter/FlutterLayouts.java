package com.solvilix.biz.flutter;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class FlutterLayouts {
    public static final int biz_flutter_layout_webview = 2131559219;
}
