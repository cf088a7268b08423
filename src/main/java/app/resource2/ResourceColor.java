/*
 * Holds int constants that callers pass where an Android color resource id is expected; as static
 * final primitives they are copied into each caller at compile time.
 */
package app.resource2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceColor {
    public static final int biz_checkin_color_298_green_186_green = 2131100996;
    public static final int biz_checkin_color_298_yellow_184 = 2131100997;
    public static final int biz_message_28bea0_165e50 = 2131100998;
    public static final int biz_message_333333_165e50 = 2131100999;
    public static final int biz_message_ff3b30_880600 = 2131101000;
    public static final int biz_op_codetime = 2131101001;
    public static final int biz_quote_text_1 = 2131101002;
    public static final int biz_quote_text_2 = 2131101003;
    /**
     * These two ids sit below the biz_ run above, which climbs by one from 2131100996 to
     * 2131101003, so the fields are not in id order.
     */
    public static final int color_f5f5f5 = 2131100568;
    public static final int color_ffffff = 2131100685;
}
