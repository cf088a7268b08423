package readingres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class IdRes {
    public static final int collins_def_more = 2131362199;
    public static final int label = 2131362748;
    public static final int layout_scenes_container = 2131363961;
}
