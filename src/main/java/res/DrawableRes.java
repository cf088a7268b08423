package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableRes {
    public static final int biz_exam_plan_icon_paper_pause = 2131232200;
    public static final int biz_exam_plan_icon_paper_play = 2131232201;
    public static final int biz_exam_plan_icon_paper_section_a = 2131232202;
    public static final int biz_exam_plan_icon_paper_section_b = 2131232203;
    public static final int biz_exam_plan_icon_paper_section_c = 2131232204;
    public static final int biz_reading_icon_ws_audio_01 = 2131232193;
    public static final int icon_read_record = 2131232205;
    public static final int icon_vocab_book_audio = 2131232195;
}
