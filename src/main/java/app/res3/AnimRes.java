/*
 * Holds int constants named after animations; the private constructor blocks instances, and
 * callers compile these literal values into their own code.
 */
package app.res3;

public final class AnimRes {

    public static final int biz_anim_bottom_down = 2130771985;
    public static final int biz_anim_bottom_up = 2130771986;
    public static final int biz_anim_solvilix_share_dialog_enter = 2130771987;
    public static final int biz_anim_solvilix_share_dialog_exit = 2130771988;

    private AnimRes() {}

    public static final int anim_indicator_wrapper_rotate = 2130771984;
    public static final int tools_media_anim_indicator_wrapper_rotate = 2130772016;

}
