package readingres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableRes {
    public static final int biz_reading_icon_avatar = 2131232189;
    public static final int biz_reading_icon_bilingual_cancel_highlight = 2131232190;
    public static final int biz_reading_icon_bilingual_highlight = 2131232191;
    public static final int biz_reading_icon_bilingual_white_arrow = 2131232192;
    public static final int biz_reading_icon_ws_audio_01 = 2131232193;
    public static final int divider_recycler_view_f5f5f5 = 2131232194;
    public static final int icon_vocab_book_audio = 2131232195;
}
