package media.res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class MediaViewIds {
    public static final int tools_media_exo_full_screen = 2131363618;
    public static final int tools_media_exo_progress = 2131363621;
    public static final int tools_media_exo_subtitle = 2131363623;
    public static final int tools_media_exo_subtitle_container = 2131363625;
    public static final int tools_media_exo_timeline = 2131363627;
}
