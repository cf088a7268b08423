package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StringRes {
    public static final int biz_reading_read_audio_window_interpretation = 2131887087;
    public static final int biz_reading_read_audio_window_source_audio = 2131887088;
    public static final int permission_desc_storage = 2131887089;
}
