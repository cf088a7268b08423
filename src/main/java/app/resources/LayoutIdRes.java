/*
 * Holds layout resource ids as int constants, with no methods or state; as static final
 * primitives, each value is copied into a calling class when that class is compiled, so a caller
 * sees a changed value only once it is rebuilt too.
 */
package app.resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIdRes {
    /**
     * Ids climb by one per field, from 2131559168 here to 2131559217 at the last, fifty values in
     * the alphabetical order of the names; the nth field holds 2131559168 + n - 1, so
     * answer_horizontal, the eighth, is 2131559168 + 7 = 2131559175.
     */
    public static final int biz_tp_base_activity_offline_video_play = 2131559168;
    public static final int biz_tp_base_component_comment = 2131559169;
    public static final int biz_tp_base_component_download = 2131559170;
    public static final int biz_tp_base_component_hollow_answer = 2131559171;
    public static final int biz_tp_base_component_markdown = 2131559172;
    public static final int biz_tp_base_component_text_engine = 2131559173;
    public static final int biz_tp_base_component_video_player = 2131559174;
    /**
     * Shared prefixes keep related layouts adjacent, so answer_horizontal and answer_vertical take
     * 2131559175 and 2131559176.
     */
    public static final int biz_tp_base_layout_answer_horizontal = 2131559175;
    public static final int biz_tp_base_layout_answer_vertical = 2131559176;
    public static final int biz_tp_base_layout_cet_word_info = 2131559177;
    public static final int biz_tp_base_layout_cet_word_panel = 2131559178;
    public static final int biz_tp_base_layout_cet_word_search = 2131559179;
    public static final int biz_tp_base_layout_common_evaluation_dialog = 2131559180;
    public static final int biz_tp_base_layout_dialog_container = 2131559181;
    public static final int biz_tp_base_layout_double_side_progress = 2131559182;
    public static final int biz_tp_base_layout_evaluation_dialog = 2131559183;
    public static final int biz_tp_base_layout_gesture_indicator = 2131559184;
    public static final int biz_tp_base_layout_hollow_answer_guide_dialog = 2131559185;
    public static final int biz_tp_base_layout_interactive_question_horizontal = 2131559186;
    public static final int biz_tp_base_layout_interactive_question_two = 2131559187;
    public static final int biz_tp_base_layout_interactive_question_vertical = 2131559188;
    /**
     * The item_ entries run from 2131559189 to 2131559193 and sort by suffix, so
     * item_download_head directly follows item_download.
     */
    public static final int biz_tp_base_layout_item_download = 2131559189;
    public static final int biz_tp_base_layout_item_download_head = 2131559190;
    public static final int biz_tp_base_layout_item_hollow_answer = 2131559191;
    public static final int biz_tp_base_layout_item_hollow_audio = 2131559192;
    public static final int biz_tp_base_layout_item_hollow_text = 2131559193;
    public static final int biz_tp_base_layout_memory_action_bar = 2131559194;
    public static final int biz_tp_base_layout_memory_dialog = 2131559195;
    public static final int biz_tp_base_layout_pg_word_frequency = 2131559196;
    /**
     * The pg_ws_ run takes nine consecutive ids, 2131559197 to 2131559205.
     */
    public static final int biz_tp_base_layout_pg_ws_action_bar = 2131559197;
    public static final int biz_tp_base_layout_pg_ws_detail = 2131559198;
    public static final int biz_tp_base_layout_pg_ws_dialog = 2131559199;
    public static final int biz_tp_base_layout_pg_ws_item_defintion = 2131559200;
    public static final int biz_tp_base_layout_pg_ws_item_label = 2131559201;
    public static final int biz_tp_base_layout_pg_ws_item_phrase = 2131559202;
    public static final int biz_tp_base_layout_pg_ws_new = 2131559203;
    public static final int biz_tp_base_layout_pg_ws_not_found = 2131559204;
    public static final int biz_tp_base_layout_pg_ws_word = 2131559205;
    /**
     * player_controller_view sorts ahead of the video_ layouts, which follow from 2131559207 to
     * 2131559215.
     */
    public static final int biz_tp_base_layout_player_controller_view = 2131559206;
    public static final int biz_tp_base_layout_video_controller_view = 2131559207;
    public static final int biz_tp_base_layout_video_dialog = 2131559208;
    public static final int biz_tp_base_layout_video_ending = 2131559209;
    public static final int biz_tp_base_layout_video_forbidden_cover = 2131559210;
    public static final int biz_tp_base_layout_video_history = 2131559211;
    public static final int biz_tp_base_layout_video_interactive_background = 2131559212;
    public static final int biz_tp_base_layout_video_interactive_tip_cover = 2131559213;
    public static final int biz_tp_base_layout_video_screenshot = 2131559214;
    public static final int biz_tp_base_layout_video_speed_item = 2131559215;
    /**
     * The two biz_ws_ entries sort after every biz_tp_base_ name, since ws follows tp, and close
     * the sequence at 2131559216 and 2131559217.
     */
    public static final int biz_ws_item_collins = 2131559216;
    public static final int biz_ws_item_en_def = 2131559217;
}
