/*
 * Layout id constants, sorted by name and inlined into Java callers at compile time. None of these
 * values repeats one in newsres.LayoutIds, so each layout name in the two classes maps to its own
 * id.
 */
package pi;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int dialog_article_review = 2131559232;
    public static final int dialog_words_transfer_trial_over_due_or_finish = 2131559233;
    public static final int item_review_word = 2131559234;
    public static final int item_topic_segment = 2131559235;
    public static final int item_vocabulary_list = 2131559236;
    public static final int layout_audio_type_select_popup_window = 2131559237;
    public static final int layout_loading_refresh_container = 2131559238;
    public static final int layout_loading_refresh_loading_failure = 2131559239;
    public static final int layout_remove_words_bottom = 2131559240;
    public static final int layout_texas_segment_reading_guide = 2131559241;
}
