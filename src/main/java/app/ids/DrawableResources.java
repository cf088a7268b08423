/*
 * Groups the drawable ids used by the exam training screens as static final int constants named
 * after their drawables. Each is a compile-time constant, so Java copies the number into every
 * caller's bytecode, and a changed value reaches callers only when they are recompiled.
 */
package app.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableResources {
    /**
     * Values run one apart in declaration order, from 2131232143 here to 2131232157 for section_c,
     * so no two names share a value.
     */
    public static final int biz_exam_training_icon_analysis = 2131232143;
    public static final int biz_exam_training_icon_answer_cell_error = 2131232144;
    public static final int biz_exam_training_icon_big_bulb_hint = 2131232145;
    public static final int biz_exam_training_icon_hint_close = 2131232146;
    public static final int biz_exam_training_icon_info = 2131232147;
    public static final int biz_exam_training_icon_part_listening = 2131232148;
    public static final int biz_exam_training_icon_part_reading = 2131232149;
    public static final int biz_exam_training_icon_part_translation = 2131232150;
    public static final int biz_exam_training_icon_part_writing = 2131232151;
    public static final int biz_exam_training_icon_pause = 2131232152;
    public static final int biz_exam_training_icon_play = 2131232153;
    public static final int biz_exam_training_icon_question = 2131232154;
    public static final int biz_exam_training_icon_section_a = 2131232155;
    public static final int biz_exam_training_icon_section_b = 2131232156;
    public static final int biz_exam_training_icon_section_c = 2131232157;
}
