package readingres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class FontRes {
    public static final int inter_semi_bold = 2131296257;
}
