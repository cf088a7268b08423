/*
 * Names fixed int values as public static final int literals in a final class whose private
 * constructor blocks instantiation, so it is read only through its static fields. As constant
 * variables, the values are copied into compiled callers, which keep the old numbers until they
 * are recompiled.
 */
package app.res3;

public final class StringIds {

    private StringIds() {

    }

    /**
     * The biz_ entries take 26 consecutive numbers, 2131886152 to 2131886177.
     */
    public static final int biz_label_about = 2131886152;
    public static final int biz_label_coins = 2131886153;
    public static final int biz_label_coins_detail = 2131886154;
    public static final int biz_label_coins_promotion = 2131886155;
    public static final int biz_label_course = 2131886156;
    public static final int biz_label_debug = 2131886157;
    public static final int biz_label_empty = 2131886158;
    public static final int biz_label_family = 2131886159;
    public static final int biz_label_forget_password = 2131886160;
    public static final int biz_label_graffiti = 2131886161;
    public static final int biz_label_local_picture = 2131886162;
    public static final int biz_label_notification_setting = 2131886163;
    public static final int biz_label_payment = 2131886164;
    public static final int biz_label_preview_picture = 2131886165;
    public static final int biz_label_time_zone_setting = 2131886166;
    public static final int biz_label_weibo_share = 2131886167;
    public static final int biz_label_word_detail = 2131886168;
    public static final int biz_label_word_issue = 2131886169;
    public static final int biz_label_word_list = 2131886170;
    public static final int biz_label_word_searching = 2131886171;
    public static final int biz_text_account_balance = 2131886172;
    public static final int biz_text_indicator_state_error = 2131886173;
    public static final int biz_text_loading_more = 2131886174;
    public static final int biz_text_search_add_word = 2131886175;
    public static final int biz_text_search_already_added = 2131886176;
    public static final int biz_text_search_forget_word = 2131886177;
    /**
     * The common_ entries resume at 2131886221 after 43 unnamed numbers.
     */
    public static final int common_text_cancel = 2131886221;
    public static final int common_text_msg_connect_exception = 2131886222;
    public static final int common_text_msg_server_failure = 2131886223;
    public static final int common_text_ok = 2131886224;
    /**
     * 16 numbers, 2131886225 to 2131886240, are unnamed before this entry.
     */
    public static final int crop_image_menu_crop = 2131886241;
    /**
     * Values spread out from here: going from 2131886241 to 2131886348 skips 106 numbers, while
     * the two ga_ entries are adjacent.
     */
    public static final int ga_sampleFrequency = 2131886348;
    public static final int ga_trackingId = 2131886349;
    public static final int page_load_fail = 2131886627;
    /**
     * Last and largest value; 277 numbers are unnamed before page_load_fail and 269 more between
     * 2131886627 and 2131886897.
     */
    public static final int refresh = 2131886897;
}
