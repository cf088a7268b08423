/*
 * Holds Android view ids as static final ints, so code can look views up by name instead of by raw
 * number. Because they are compile-time constants, each reading class embeds the values. A changed
 * id therefore has no effect until those classes are recompiled.
 */
package app.res.ids2;

public final class ViewIds {
    public static final int auth_title_tv = 2131361948;
    public static final int auth_top_divider = 2131361949;
    public static final int cancel = 2131362108;
    public static final int click_ll = 2131362174;
    public static final int confirm = 2131362221;
    public static final int content_fl = 2131362264;
    public static final int content_tv = 2131362267;
    public static final int custom_dialog_fl = 2131362301;
    public static final int double_loading_view = 2131362362;
    public static final int error_retry_click = 2131362416;
    public static final int error_tips = 2131362417;
    public static final int horizontal_divide = 2131362620;
    public static final int open_header_view = 2131363035;
    public static final int open_loading_group = 2131363036;
    public static final int open_rl_container = 2131363037;
    public static final int progressBarLayout = 2131363138;
    /**
     * These two ids sit next to each other in value, just as the other neighbouring ids in this
     * class do.
     */
    public static final int statusbar_image_view_offset = 2131363472;
    public static final int statusbar_status_bar_view = 2131363473;
    public static final int tv_confirm = 2131363704;
    public static final int tv_content = 2131363705;
    public static final int tv_title = 2131363777;
    public static final int vertical_divide = 2131363802;

    /**
     * The private constructor blocks instantiation, because the class only groups the id
     * constants.
     */
    private ViewIds() {
    }
}
