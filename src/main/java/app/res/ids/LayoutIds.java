package app.res.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_course_activity_guidance_course = 2131559100;
    public static final int biz_course_layout_video_screenshot = 2131559101;
}
