package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableRes {
    public static final int biz_pg_daily_paper_icon_bg_all_right = 2131232224;
    public static final int biz_pg_daily_paper_icon_bg_all_right_shadow = 2131232225;
    public static final int biz_pg_daily_paper_icon_bg_low_right = 2131232226;
    public static final int biz_pg_daily_paper_icon_bg_low_right_shadow = 2131232227;
    public static final int biz_pg_daily_paper_icon_bg_medium_right = 2131232228;
    public static final int biz_pg_daily_paper_icon_bg_medium_right_shadow = 2131232229;
    public static final int biz_pg_daily_paper_icon_correct = 2131232167;
}
