/*
 * Holds view ids as compile-time constants that callers inline at build time. Android gives each
 * id name a single value, which is why recycler_view and toolbar here carry the same values as in
 * resources.ResourceIds. A change must be made in both classes.
 */
package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceIds {
    public static final int all = 2131361890;
    public static final int audio_types = 2131364040;
    public static final int close = 2131362178;
    public static final int collins_switch = 2131364050;
    public static final int collins_title = 2131364150;
    public static final int courseOrderPlaySwitch = 2131364062;
    public static final int definition_label = 2131364065;
    public static final int definition_types = 2131364066;
    public static final int en = 2131362386;
    public static final int label = 2131362748;
    public static final int lessonAutoPlaySwitch = 2131364087;
    public static final int progress = 2131363137;
    public static final int recycler_view = 2131363219;
    public static final int root = 2131363249;
    public static final int start = 2131363457;
    public static final int textView7 = 2131364151;
    public static final int textView8 = 2131364152;
    public static final int timeingCloseTextView = 2131364153;
    public static final int timingCloseContainerView = 2131364124;
    public static final int timingCloseImageView = 2131364154;
    public static final int toolbar = 2131363607;
    public static final int tv_course_order_player = 2131364155;
    public static final int tv_course_order_player_hint = 2131364156;
    public static final int tv_title = 2131363777;
    /**
     * uk, us and en are three separate ids. The values do not follow name order, so none can be
     * worked out from its neighbour.
     */
    public static final int uk = 2131364140;
    public static final int us = 2131364142;
}
