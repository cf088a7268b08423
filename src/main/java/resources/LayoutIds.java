/*
 * Holds layout resource ids as compile-time constants inlined into callers. Most values run from
 * 2131559323 to 2131559331 in listed order. biz_listen_learning_activity_timing_off (2131559268)
 * and the three practice fragments (2131559226 to 2131559228) come from other ranges, so a name's
 * position in the list says nothing about its value.
 */
package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int activity_news_article_web = 2131559323;
    public static final int activity_read_result = 2131559324;
    public static final int biz_listen_learning_activity_timing_off = 2131559268;
    public static final int biz_listen_learning_fragment_extensive_speak_practice_v3 = 2131559325;
    public static final int biz_listen_learning_fragment_listen_choice_practice = 2131559226;
    public static final int biz_listen_learning_fragment_listen_scratch_practice = 2131559227;
    public static final int biz_listen_learning_fragment_listen_spell_practice = 2131559228;
    public static final int biz_listen_learning_fragment_vocab_explanations = 2131559326;
    public static final int biz_listen_learning_item_cross_learning_word_item = 2131559327;
    public static final int biz_listen_learning_item_extensive_answer_view = 2131559328;
    public static final int biz_listen_learning_item_extensive_do_exercise_single_select = 2131559329;
    public static final int biz_listen_learning_item_extensive_do_exercise_title = 2131559330;
    public static final int biz_listen_learning_item_extensive_subtitle = 2131559331;
}
