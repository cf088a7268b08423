package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class IdRes2 {
    public static final int bay_web_view = 2131364016;
    public static final int btn_commit = 2131364017;
    public static final int btn_not_show_dialog = 2131364018;
    public static final int finish_indicator = 2131364019;
    public static final int fl_web_view_container = 2131364020;
    public static final int iv_audio = 2131363938;
    public static final int iv_close = 2131362723;
    public static final int iv_guide = 2131364021;
    public static final int ll_membership_mask = 2131364022;
    public static final int ll_option_container = 2131364023;
    public static final int ll_read_select_btn = 2131364024;
    public static final int rv_content = 2131364025;
    public static final int select = 2131364026;
    public static final int switch_peruse = 2131364027;
    public static final int tv_explain_cn = 2131364028;
    public static final int tv_explain_en = 2131364029;
    public static final int tv_explain_source = 2131364030;
    public static final int tv_finish = 2131364031;
    public static final int tv_label = 2131363950;
    public static final int tv_membership_purchase2 = 2131364032;
    public static final int tv_next_chapter = 2131364033;
    public static final int tv_peruse = 2131364034;
    public static final int tv_read_action = 2131364035;
    public static final int tv_tip = 2131363775;
    public static final int tv_title = 2131363777;
    public static final int view_bg1 = 2131364036;
    public static final int view_bg2 = 2131364037;
    public static final int view_bg3 = 2131364038;
    public static final int view_empty = 2131364039;
    public static final int view_line = 2131364012;
}
