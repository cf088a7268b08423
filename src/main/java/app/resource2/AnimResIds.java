package app.resource2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class AnimResIds {
    public static final int biz_quote_translate_header_from_bottom_to_top = 2130772017;
    public static final int biz_quote_translate_header_from_top_to_bottom = 2130772018;
}
