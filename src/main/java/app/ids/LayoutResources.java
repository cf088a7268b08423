/*
 * Groups the layout ids of the exam training screens as compile-time int constants, split by name
 * prefix into activity layouts, list item layouts and other layout pieces. Java inlines such
 * constants into callers, so a changed value takes effect only where callers are rebuilt; being
 * constants, they can also serve as case labels in a switch.
 */
package app.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutResources {
    /**
     * Activity layouts come first; values then climb by one per entry through the item and layout
     * groups, ending at 2131559081.
     */
    public static final int biz_exam_training_activity_answer_sheet = 2131559059;
    public static final int biz_exam_training_activity_exam_detail = 2131559060;
    public static final int biz_exam_training_activity_exam_list = 2131559061;
    public static final int biz_exam_training_activity_listening_timing = 2131559062;
    public static final int biz_exam_training_activity_part_entrance = 2131559063;
    public static final int biz_exam_training_activity_reading_analysis = 2131559064;
    public static final int biz_exam_training_activity_timing = 2131559065;
    public static final int biz_exam_training_item_answer_keyboard = 2131559066;
    public static final int biz_exam_training_item_exam_head = 2131559067;
    public static final int biz_exam_training_item_exam_list = 2131559068;
    public static final int biz_exam_training_item_exam_parts = 2131559069;
    public static final int biz_exam_training_item_listening_answer_sheet = 2131559070;
    public static final int biz_exam_training_item_listening_section = 2131559071;
    public static final int biz_exam_training_item_section = 2131559072;
    public static final int biz_exam_training_item_section_table_cell = 2131559073;
    /**
     * The layout_ group continues the same sequence, so every id in this class is distinct.
     */
    public static final int biz_exam_training_layout_analysis = 2131559074;
    public static final int biz_exam_training_layout_check_grade = 2131559075;
    public static final int biz_exam_training_layout_composition_entrance = 2131559076;
    public static final int biz_exam_training_layout_expand_row = 2131559077;
    public static final int biz_exam_training_layout_hint = 2131559078;
    public static final int biz_exam_training_layout_listening_entrance = 2131559079;
    public static final int biz_exam_training_layout_reading_entrance = 2131559080;
    public static final int biz_exam_training_layout_translation_entrance = 2131559081;
}
