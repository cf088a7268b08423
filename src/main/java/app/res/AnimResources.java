/*
 * Fixed integer IDs for animation resources. The private constructor keeps the class from being
 * instantiated.
 */
package app.res;

public final class AnimResources {

    private AnimResources() {}

    public static final int anim_home_refresh_rotate_btn = 2130771983;
    public static final int activity_bottom_to_top_enter = 2130771980;
    public static final int activity_no_anim = 2130771981;
    public static final int activity_top_to_bottom_exit = 2130771982;
}
