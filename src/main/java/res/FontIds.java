package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class FontIds {
    public static final int inter_bold = 2131296256;
}
