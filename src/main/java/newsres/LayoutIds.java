package newsres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int activity_question = 2131559229;
    public static final int activity_write_review_record = 2131559230;
    public static final int dialog_article_report = 2131559231;
}
