/*
 * Gives the daily-paper layouts fixed integer resource ids as compile-time constants. Callers
 * inline these at build time, so editing a value requires rebuilding every class that reads it.
 */
package app.resource.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    /**
     * Ids climb by one from 2131559125 to 2131559139 down the list. Each must stay equal to the id
     * that public.xml assigns to the same name, or the constant points at another resource.
     */
    public static final int biz_pg_daily_paper_component_training_page = 2131559125;
    public static final int biz_pg_daily_paper_layout_item_hollow_audio = 2131559126;
    public static final int biz_pg_daily_paper_layout_item_hollow_number = 2131559127;
    public static final int biz_pg_daily_paper_layout_item_hollow_text = 2131559128;
    public static final int biz_pg_daily_paper_layout_item_summary = 2131559129;
    public static final int biz_pg_daily_paper_layout_item_thinking = 2131559130;
    public static final int biz_pg_daily_paper_layout_page_exercise = 2131559131;
    public static final int biz_pg_daily_paper_layout_page_question = 2131559132;
    public static final int biz_pg_daily_paper_layout_page_summary = 2131559133;
    public static final int biz_pg_daily_paper_layout_page_summary2 = 2131559134;
    public static final int biz_pg_daily_paper_layout_page_template = 2131559135;
    public static final int biz_pg_daily_paper_layout_page_thinking = 2131559136;
    public static final int biz_pg_daily_paper_layout_page_translation = 2131559137;
    public static final int biz_pg_daily_paper_layout_tempalte_sentence = 2131559138;
    public static final int biz_pg_daily_paper_layout_writing_popup_tip = 2131559139;
}
