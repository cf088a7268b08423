/*
 * Holds string resource ids as int constants for the callers that fetch these texts by name.
 */
package readingres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StringRes {
    /**
     * The values are inlined where used, so a caller built against an older value keeps it until
     * rebuilt; each must match the id the resource table gives that name.
     */
    public static final int already_remove_words = 2131887057;
    public static final int biz_reading_article_error_tip = 2131887058;
    public static final int biz_reading_article_unlock_chapter = 2131887059;
    public static final int biz_reading_close_can_not_reverse = 2131887060;
    public static final int biz_reading_confirm_close = 2131887061;
    public static final int biz_reading_confirm_close_feature = 2131887062;
    public static final int biz_reading_data_exception = 2131887063;
    public static final int biz_reading_expand_all = 2131887064;
    public static final int biz_reading_let_me_think = 2131887065;
    public static final int biz_reading_pack_up = 2131887066;
    public static final int biz_reading_translate_btn_delete_mark = 2131887067;
    public static final int biz_reading_translate_btn_mark = 2131887068;
    public static final int cancel = 2131887069;
    public static final int confirm_remove_words = 2131887070;
    public static final int remove = 2131887071;
}
