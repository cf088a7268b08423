package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableIds {
    public static final int biz_tp_base_icon_ws_indicator_collapse = 2131232232;
    public static final int biz_tp_base_icon_ws_indicator_expand = 2131232233;
    public static final int biz_ws_anim_audio = 2131232234;
    public static final int biz_ws_audio_04 = 2131232235;
}
