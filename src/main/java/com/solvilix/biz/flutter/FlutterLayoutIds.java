package com.solvilix.biz.flutter;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class FlutterLayoutIds {
    public static final int biz_flutter_media_layout_video_view = 2131559218;
}
