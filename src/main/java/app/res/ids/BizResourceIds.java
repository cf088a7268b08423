/*
 * Collects resource id constants for business components in a class that cannot be instantiated.
 */
package app.res.ids;

/**
 * 业务组件中的资源 Ids
 */
public final class BizResourceIds {

    /**
     * Assigned in the static initializer, so unlike the other fields it is not a compile-time
     * constant: it cannot be a switch case label and is read from this class at runtime instead of
     * being inlined.
     */
    public static final int biz_course_menu_guideline_course;
    public static final int biz_actionbar_coins_detail = 2131623936;
    public static final int biz_actionbar_debug_webview = 2131623937;
    public static final int biz_actionbar_preview_picture = 2131623938;
    public static final int biz_actionbar_vocabulary_book_detail = 2131623939;
    public static final int biz_actionbar_webview_share = 2131623940;
    public static final int biz_sharing_actionbar_weibo_web_share = 2131623952;

    static {
        biz_course_menu_guideline_course = 2131623944;
    }

    private BizResourceIds() {
    }
}
