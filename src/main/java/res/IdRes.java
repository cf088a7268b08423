package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class IdRes {
    public static final int bg_btn = 2131363987;
    public static final int btn_confirm = 2131363988;
    public static final int btn_left = 2131363989;
    public static final int btn_right = 2131363990;
    public static final int card_container = 2131363991;
    public static final int content = 2131362262;
    public static final int hour = 2131362623;
    public static final int iv_avatar = 2131363992;
    public static final int iv_close = 2131362723;
    public static final int iv_grade = 2131363993;
    public static final int iv_icon_news = 2131363994;
    public static final int iv_news_cover = 2131363995;
    public static final int iv_qq = 2131363996;
    public static final int iv_save = 2131363997;
    public static final int iv_show = 2131363942;
    public static final int iv_wechat_friend = 2131363998;
    public static final int iv_wechat_moment = 2131363999;
    public static final int iv_weibo = 2131364000;
    public static final int iv_xhs = 2131364001;
    public static final int ll_explain_container = 2131364002;
    public static final int minute = 2131364003;
    public static final int save = 2131364004;
    public static final int scroll_view = 2131363285;
    public static final int toolbar_white = 2131363613;
    public static final int tv_app_name = 2131363677;
    public static final int tv_content = 2131363705;
    public static final int tv_desc = 2131363708;
    public static final int tv_descripe = 2131364005;
    public static final int tv_label = 2131363950;
    public static final int tv_news_title = 2131364006;
    public static final int tv_pop_btn = 2131364007;
    public static final int tv_sentence_content = 2131364008;
    public static final int tv_sentence_translate = 2131364009;
    public static final int tv_title = 2131363777;
    public static final int tv_top_label = 2131364010;
    public static final int tv_user_name = 2131364011;
    public static final int view_line = 2131364012;
    public static final int view_line_horizontal = 2131364013;
    public static final int view_line_verticle = 2131364014;
    public static final int view_new_card_bg = 2131364015;
}
