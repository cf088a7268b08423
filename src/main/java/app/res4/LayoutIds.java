package app.res4;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_exam_plan_component_audio_player = 2131559104;
    public static final int biz_exam_plan_component_paper_list = 2131559105;
    public static final int biz_exam_plan_toolbar_video = 2131559106;
}
