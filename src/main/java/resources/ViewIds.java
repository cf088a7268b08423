/*
 * Fixed integer ids for the reading screens' views. These are compile-time constants, so Java
 * copies each value into the callers when they are compiled. A changed id only reaches a caller
 * once that caller is rebuilt. findViewById with a value that no longer matches the layout finds
 * nothing or a different view.
 */
package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ViewIds {
    public static final int article_bottom_bar_night_mode = 2131364157;
    public static final int article_bottom_bar_words_filter = 2131364158;
    public static final int article_bottom_bar_words_size = 2131364159;
    public static final int dict_article_audio_window = 2131364160;
    public static final int iv_audio_window_close = 2131364161;
    public static final int iv_audio_window_next = 2131364162;
    public static final int iv_audio_window_play = 2131364163;
    public static final int iv_audio_window_previous = 2131364164;
    /**
     * The names are in alphabetical order, and most values run in the same order one after
     * another. iv_avatar, magic_indicator and toolbar_white lie outside that run, so no value can
     * be worked out from its neighbours.
     */
    public static final int iv_avatar = 2131363992;
    public static final int iv_user_record_status = 2131364165;
    public static final int layout_article_bottom_bar = 2131364166;
    public static final int ll_article_bottom_bar_words_filter = 2131364167;
    public static final int ll_audio_window_bubble = 2131364168;
    public static final int ll_no_share = 2131364169;
    public static final int loading_view = 2131364170;
    public static final int magic_indicator = 2131363971;
    public static final int menu_collect = 2131364171;
    public static final int menu_listen = 2131364172;
    public static final int menu_notebook = 2131364173;
    public static final int menu_share = 2131364174;
    public static final int toolbar_white = 2131363613;
    public static final int tv_audio_window_label = 2131364175;
    public static final int tv_audio_window_speed = 2131364176;
    public static final int tv_audio_window_trail = 2131364177;
    public static final int tv_record_again = 2131364178;
    public static final int tv_record_sentence_amount = 2131364179;
    public static final int tv_record_used_time = 2131364180;
    public static final int tv_title_cn = 2131364181;
    public static final int tv_title_en = 2131364182;
}
