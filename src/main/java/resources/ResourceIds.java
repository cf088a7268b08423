/*
 * Holds view ids as compile-time constants, so callers keep the values they were compiled with
 * until they are rebuilt. Android assigns one value per id name, so recycler_view and toolbar
 * match the same names in resource.ResourceIds. From btn_selectA on, every name that does not
 * carry a value from another range takes the next value in turn, from 2131364183 to 2131364228.
 */
package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceIds {
    /**
     * btn_selectA to btn_selectD hold the consecutive values 2131364183 to 2131364186, and only
     * these literals make them consecutive.
     */
    public static final int btn_selectA = 2131364183;
    public static final int btn_selectB = 2131364184;
    public static final int btn_selectC = 2131364185;
    public static final int btn_selectD = 2131364186;
    public static final int cb_like = 2131364046;
    public static final int cb_range = 2131364187;
    public static final int choice_scroll_view = 2131364188;
    public static final int container = 2131362230;
    public static final int container_btn = 2131364189;
    public static final int container_setting = 2131364190;
    public static final int container_title = 2131364191;
    /**
     * container and content lie in a different range from container_btn, container_setting and
     * container_title, so similar names say nothing about nearby values.
     */
    public static final int content = 2131362262;
    public static final int cube = 2131364192;
    public static final int dash_line = 2131364193;
    public static final int flow_answer = 2131364194;
    public static final int flow_layout = 2131364195;
    public static final int flow_question = 2131364196;
    public static final int iv_audio = 2131363938;
    public static final int iv_great = 2131364197;
    public static final int iv_know = 2131364198;
    public static final int iv_score = 2131364199;
    public static final int iv_vocabulary_explanation = 2131364200;
    public static final int join = 2131362742;
    public static final int ll_question_analysis = 2131364201;
    public static final int progress_indicator = 2131364202;
    public static final int question_analysis_content = 2131364203;
    public static final int recycler_view = 2131363219;
    public static final int repeat_count_split = 2131364204;
    public static final int rv = 2131364205;
    public static final int scratch = 2131364206;
    public static final int scroll_view = 2131363285;
    public static final int setting_wrapper = 2131364207;
    public static final int show_indicate = 2131364208;
    public static final int single_rg = 2131364209;
    public static final int spell_scroll = 2131364210;
    public static final int strip_path_view = 2131364211;
    public static final int subtitle_cn = 2131363496;
    public static final int subtitle_en = 2131363497;
    public static final int tabs = 2131364212;
    /**
     * tip (2131363596) and tips (2131364213) are different ids, as are tips and tips_dialog. Using
     * one in place of the other finds a different view, or none.
     */
    public static final int tip = 2131363596;
    public static final int tips = 2131364213;
    public static final int tips_dialog = 2131364214;
    public static final int title = 2131363597;
    public static final int toolbar = 2131363607;
    public static final int top_barrier = 2131364215;
    public static final int tv_analysis_title = 2131364216;
    public static final int tv_choice_show = 2131364217;
    public static final int tv_content = 2131363705;
    public static final int tv_goto_vip = 2131364218;
    public static final int tv_ipa = 2131364219;
    public static final int tv_open_member = 2131364220;
    public static final int tv_play_times = 2131364221;
    public static final int tv_question = 2131364222;
    public static final int tv_repeat_count = 2131364223;
    public static final int tv_speed_rate = 2131364224;
    public static final int tv_spell_rate = 2131364225;
    /**
     * tv_translate (2131363984) and tv_translation (2131364226) are likewise separate ids and
     * cannot be used in place of each other.
     */
    public static final int tv_translate = 2131363984;
    public static final int tv_translation = 2131364226;
    public static final int tv_watch_question = 2131364227;
    public static final int tv_word = 2131363958;
    public static final int view_split = 2131364228;
}
