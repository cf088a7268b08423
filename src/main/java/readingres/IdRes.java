/*
 * Gathers view ids as int constants, one per name, for code that looks views up by these names; no
 * two fields here share a value.
 */
package readingres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class IdRes {
    /**
     * As compile-time constants these values are inlined into each caller, so editing one here
     * changes a caller only when that caller is recompiled. They can also serve as switch case
     * labels, which requires them to stay distinct.
     */
    public static final int collins_def_more = 2131362199;
    public static final int label = 2131362748;
    public static final int layout_scenes_container = 2131363961;
    public static final int bg_tab = 2131363962;
    public static final int bg_translate_btn = 2131363963;
    public static final int content_layout = 2131362265;
    public static final int dict_article_purchase_window = 2131363964;
    public static final int divider = 2131362361;
    public static final int divider_user = 2131363965;
    public static final int iv_ai_explain = 2131363966;
    public static final int iv_user_1 = 2131363967;
    public static final int iv_user_2 = 2131363968;
    public static final int iv_user_3 = 2131363969;
    public static final int layout_translate = 2131363970;
    public static final int magic_indicator = 2131363971;
    public static final int rv_sticker = 2131363972;
    public static final int tab_bilingual = 2131363973;
    public static final int tab_mt = 2131363974;
    public static final int tv_ai_hint = 2131363975;
    public static final int tv_bilingual_label = 2131363976;
    public static final int tv_copy = 2131363977;
    public static final int tv_highlight = 2131363978;
    public static final int tv_highlight_total = 2131363979;
    public static final int tv_share_btn = 2131363980;
    public static final int tv_sticker_btn = 2131363981;
    public static final int tv_sticker_cancel = 2131363982;
    public static final int tv_sticker_title = 2131363983;
    public static final int tv_title = 2131363777;
    public static final int tv_translate = 2131363984;
    public static final int tv_translate_btn = 2131363985;
    public static final int vp_article = 2131363986;
}
