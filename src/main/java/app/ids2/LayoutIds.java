/*
 * Holds the broadcast feature's layout ids as compile-time int constants: activity layouts,
 * reusable components, and item or view layouts. Like all such constants they are copied into
 * calling code at compile time.
 */
package app.ids2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    /**
     * Values continue one apart from 2131559082 to 2131559096, starting right after the last id in
     * app.ids.LayoutResources, so none clashes with those.
     */
    public static final int biz_broadcast_activity_broadcast_common = 2131559082;
    public static final int biz_broadcast_activity_broadcast_detail = 2131559083;
    public static final int biz_broadcast_activity_broadcast_home = 2131559084;
    public static final int biz_broadcast_activity_live_replay = 2131559085;
    public static final int biz_broadcast_component_announcement = 2131559086;
    public static final int biz_broadcast_component_chat_room = 2131559087;
    public static final int biz_broadcast_component_count_timer = 2131559088;
    public static final int biz_broadcast_component_live_list = 2131559089;
    public static final int biz_broadcast_component_streaming_player = 2131559090;
    public static final int biz_broadcast_layout_bind_phone_dialog = 2131559091;
    public static final int biz_broadcast_layout_item_live_item = 2131559092;
    public static final int biz_broadcast_layout_item_msg = 2131559093;
    public static final int biz_broadcast_layout_item_replay_paragraph = 2131559094;
    public static final int biz_broadcast_layout_streaming_controller_view = 2131559095;
    public static final int biz_broadcast_layout_streaming_ending_view = 2131559096;
}
