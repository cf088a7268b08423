/*
 * Holds Android layout resource ids as compile-time constants, which are inlined into each class
 * that reads them.
 */
package app.res.ids2;

public final class LayoutIds {
    public static final int aweme_open_loading_layout = 2131558456;
    public static final int layout_aweme_open_common_error = 2131558903;
    public static final int layout_open_loading_view = 2131558923;
    public static final int layout_open_network_error_dialog = 2131558924;
    public static final int layout_open_web_authorize = 2131558925;
    public static final int openplatform_open_custom_dialog = 2131559024;

    /**
     * The private constructor blocks instantiation of this constants-only class.
     */
    private LayoutIds() {
    }
}
