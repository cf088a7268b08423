/*
 * Holds integer resource ids as constants, in a class that cannot be instantiated. Most fields are
 * compile-time constants. The two menu ids are assigned in the static initializer instead, so they
 * are not constant expressions and cannot appear as switch case labels.
 */
package app.res4;

public final class BizResourceIds {

    public static final int biz_actionbar_coins_detail = 0x7f0e0000;
    public static final int biz_actionbar_debug_webview = 0x7f0e0001;
    public static final int biz_actionbar_preview_picture = 0x7f0e0002;
    public static final int biz_actionbar_vocabulary_book_detail = 0x7f0e0003;
    public static final int biz_actionbar_webview_share = 0x7f0e0004;
    // aapt resource value: (int) 0x7f0e0009
    public static final int biz_exam_plan_menu_course;
    // aapt resource value: (int) 0x7f0e000a
    public static final int biz_exam_plan_menu_download;
    public static final int biz_sharing_actionbar_weibo_web_share = 0x7f0e0010;

    static {
        biz_exam_plan_menu_course = 0x7f0e0009;
        biz_exam_plan_menu_download = 0x7f0e000a;
    }

    private BizResourceIds() {}
}
