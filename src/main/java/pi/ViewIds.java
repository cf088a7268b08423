/*
 * View id constants, sorted by name and inlined into Java callers when compiled. No two fields
 * here share a value, so every name picks out one view id.
 */
package pi;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ViewIds {
    public static final int barrier = 2131361981;
    public static final int btn_abandon = 2131363932;
    public static final int btn_open_vip = 2131363933;
    public static final int cn_def = 2131362182;
    public static final int content = 2131362262;
    public static final int dot = 2131363934;
    public static final int group_remove_words_layout = 2131363935;
    public static final int id_layout_next_chapter = 2131363936;
    public static final int id_tv_next_chapter = 2131363937;
    public static final int iv_arrow = 2131362719;
    public static final int iv_audio = 2131363938;
    public static final int iv_close = 2131362723;
    public static final int iv_reading_guide_close = 2131363939;
    public static final int iv_reading_guide_label = 2131363940;
    public static final int iv_select = 2131363941;
    public static final int iv_show = 2131363942;
    public static final int iv_topic_bg = 2131363943;
    public static final int iv_topic_label = 2131363944;
    /**
     * ll_purchase_for_membership is a separate id from ll_purchase_membership on the next line,
     * though the names differ by one word.
     */
    public static final int ll_purchase_for_membership = 2131363945;
    /**
     * Same value as newsres.ViewIds.ll_purchase_membership; review_list, toolbar_white,
     * tv_article_menu_copy and write_review below also match their namesakes there, so either
     * class finds the same views.
     */
    public static final int ll_purchase_membership = 2131363921;
    public static final int ll_topic_container = 2131363946;
    /**
     * pron and tv_pron are two distinct ids, as are word and tv_word, content and tv_content;
     * using one for the other looks up a different view.
     */
    public static final int pron = 2131363146;
    public static final int recycler_view = 2131363219;
    public static final int review_list = 2131363922;
    public static final int review_word_important_label = 2131363947;
    public static final int sentence_container = 2131363343;
    public static final int sound = 2131363419;
    public static final int swipe_refresh = 2131363948;
    public static final int toolbar_white = 2131363613;
    public static final int tv_article_menu_copy = 2131363923;
    public static final int tv_content = 2131363705;
    public static final int tv_defn = 2131363949;
    public static final int tv_label = 2131363950;
    public static final int tv_pron = 2131363951;
    public static final int tv_purchase = 2131363952;
    public static final int tv_reading_guide_tip = 2131363953;
    public static final int tv_remove = 2131363954;
    public static final int tv_title = 2131363777;
    public static final int tv_topic_name = 2131363955;
    public static final int tv_type_podcast = 2131363956;
    public static final int tv_type_raw = 2131363957;
    public static final int tv_word = 2131363958;
    public static final int view_bg = 2131363959;
    public static final int word = 2131363884;
    public static final int write_review = 2131363930;
    public static final int ws_layout_tag = 2131363960;
}
