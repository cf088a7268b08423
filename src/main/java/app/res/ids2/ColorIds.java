/*
 * Holds Android color resource ids as compile-time constants. The compiler inlines them into every
 * class that reads them, so changing a value requires recompiling those readers.
 */
package app.res.ids2;

public final class ColorIds {
    public static final int aweme_loading_view_background = 2131099681;
    public static final int aweme_loading_view_text_color = 2131099682;
    public static final int aweme_network_error_button_color = 2131099683;
    public static final int aweme_network_error_content_color = 2131099684;
    public static final int aweme_network_error_dialog_bg = 2131099685;
    public static final int aweme_network_error_title_color = 2131099686;
    public static final int aweme_open_loading_color1 = 2131099687;
    public static final int aweme_open_loading_color2 = 2131099688;
    public static final int open_platform_common_System_Primary = 2131100906;

    /**
     * The private constructor blocks instantiation, because the class serves only as a namespace
     * for the constants.
     */
    private ColorIds() {
    }
}
