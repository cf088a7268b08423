/*
 * View id constants, one int per name, sorted by name. Each is a compile-time constant, so Java
 * callers copy its value into their own class files when compiled and keep the old value until
 * they are recompiled.
 */
package newsres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ViewIds {
    public static final int id_iv_toolbar_menu = 2131363918;
    public static final int indicator_wrapper = 2131362683;
    public static final int ll_answers = 2131363919;
    public static final int ll_cover = 2131363920;
    /**
     * Same value as pi.ViewIds.ll_purchase_membership; review_list, toolbar_white,
     * tv_article_menu_copy and write_review here also equal their namesakes there.
     */
    public static final int ll_purchase_membership = 2131363921;
    public static final int progress = 2131363137;
    public static final int review_list = 2131363922;
    public static final int scroll_layout = 2131363284;
    public static final int toolbar_white = 2131363613;
    public static final int tv_article_menu_copy = 2131363923;
    public static final int tv_open_vip = 2131363924;
    public static final int tv_progress_index = 2131363925;
    public static final int tv_send = 2131363926;
    public static final int tv_sentence = 2131363927;
    public static final int tv_skip = 2131363928;
    public static final int view_mask = 2131363929;
    public static final int write_review = 2131363930;
    public static final int write_review_record_input = 2131363931;
}
