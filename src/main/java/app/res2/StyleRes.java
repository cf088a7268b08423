package app.res2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StyleRes {
    public static final int SolvilixBase_Dialog_NoTitle = 2131951988;
}
