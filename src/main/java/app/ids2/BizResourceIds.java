/*
 * Holds fixed integer ids for action bar and menu resources as static constants; the private
 * constructor prevents any instance.
 */
package app.ids2;

/** 业务相关的常量 */
public final class BizResourceIds {

    private BizResourceIds() {
    }

    public static final int biz_actionbar_debug_webview = 2131623937;
    public static final int biz_actionbar_preview_picture = 2131623938;
    public static final int biz_actionbar_coins_detail = 2131623936;
    public static final int biz_actionbar_vocabulary_book_detail = 2131623939;
    public static final int biz_sharing_actionbar_weibo_web_share = 2131623952;
    public static final int biz_actionbar_webview_share = 2131623940;
    /**
     * Because this blank final is assigned in a static block, it is not a compile-time constant,
     * so its value is not inlined into callers and it cannot be a switch case label.
     */
    public static final int biz_broadcast_menu_live_replay;

    static {
        biz_broadcast_menu_live_replay = 2131623942;
    }

}
