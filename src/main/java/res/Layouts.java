package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Layouts {
    public static final int biz_exam_plan_activity_reading_course = 2131559315;
    public static final int biz_exam_plan_activity_video_analysis = 2131559316;
    public static final int biz_exam_plan_component_audio_player = 2131559104;
    public static final int biz_exam_plan_component_bottom = 2131559314;
    public static final int biz_exam_plan_component_intro = 2131559317;
    public static final int biz_exam_plan_component_lecture_sheets = 2131559318;
    public static final int biz_exam_plan_component_paper_home = 2131559319;
}
