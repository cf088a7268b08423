/*
 * Names six fixed int values in a final class with a private constructor; the first five are
 * consecutive from 2131623936, and the last jumps to 2131623952.
 */
package app.res3;

public final class ActionBarIds {
    private ActionBarIds() {
    }

    public static final int biz_actionbar_coins_detail = 2131623936;
    public static final int biz_actionbar_debug_webview = 2131623937;
    public static final int biz_actionbar_preview_picture = 2131623938;
    public static final int biz_actionbar_vocabulary_book_detail = 2131623939;
    public static final int biz_actionbar_webview_share = 2131623940;
    public static final int biz_sharing_actionbar_weibo_web_share = 2131623952;
}
