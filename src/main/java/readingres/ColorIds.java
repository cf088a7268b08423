/*
 * Holds color resource ids as int constants for code that refers to them by these names.
 */
package readingres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    /**
     * Being static final ints, these values are copied into callers at compile time, so a changed
     * value reaches a caller only once that caller is rebuilt.
     */
    public static final int biz_reading_color_007aff = 2131101010;
    public static final int biz_reading_color_222222 = 2131101011;
    public static final int biz_reading_color_222222_24p = 2131101012;
    public static final int biz_reading_color_bilingual_title = 2131101013;
    public static final int biz_reading_color_fe4c4c_db4444 = 2131101014;
    public static final int biz_reading_color_ffffff_1f1f1f = 2131101015;
    public static final int color_007aff = 2131101016;
    public static final int color_222222 = 2131100159;
    public static final int color_8198c7 = 2131101017;
    public static final int color_86c227 = 2131101018;
    public static final int color_fe4c4c = 2131101019;
}
