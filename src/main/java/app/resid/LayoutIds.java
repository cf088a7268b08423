/*
 * Holds integer layout resource ids as public static final constants, one name each, for code that
 * inflates or references these layouts. Each is a compile-time constant, so javac copies the
 * number into every caller, and a changed value takes effect only once those callers are
 * recompiled.
 */
package app.resid;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    /**
     * Values run consecutively, one per field, from 2131559107 here to 2131559124 at the last
     * field; a new entry needs a number that no other resource id uses.
     */
    public static final int biz_post_graduate_activity_checkin = 2131559107;
    public static final int biz_post_graduate_activity_checkin_share = 2131559108;
    public static final int biz_post_graduate_activity_common_video_play = 2131559109;
    public static final int biz_post_graduate_activity_download = 2131559110;
    public static final int biz_post_graduate_activity_resource_download = 2131559111;
    public static final int biz_post_graduate_activity_single_task_web = 2131559112;
    public static final int biz_post_graduate_activity_skill = 2131559113;
    public static final int biz_post_graduate_activity_video_course = 2131559114;
    public static final int biz_post_graduate_activity_web = 2131559115;
    public static final int biz_post_graduate_component_checkin = 2131559116;
    public static final int biz_post_graduate_component_share_cover = 2131559117;
    public static final int biz_post_graduate_component_share_panel = 2131559118;
    public static final int biz_post_graduate_item_resource_download = 2131559119;
    public static final int biz_post_graduate_item_video_outline = 2131559120;
    public static final int biz_post_graduate_layout_dialog_course_achievement = 2131559121;
    public static final int biz_post_graduate_layout_part_item = 2131559122;
    public static final int biz_post_graduate_toolbar_home_white = 2131559123;
    public static final int biz_post_graduate_video_screenshot = 2131559124;
}
