/*
 * Groups int constants for button, notification and gap dimensions. Every constant except
 * default_gap is a compile-time constant and is copied into the code that reads it.
 */
package res;

/**
 * Dimension resource ids.
 */
public final class Dimens {
    /**
     * The private constructor blocks instantiation, since the class only carries static constants.
     */
    private Dimens() {}

    /**
     * Blank final whose value comes from the static block, so it is not a compile-time constant:
     * it is read at run time and cannot serve as a switch case label.
     */
    public static final int default_gap;

    public static final int compat_button_inset_horizontal_material =
            2131166166;
    public static final int compat_button_inset_vertical_material =
            2131166167;
    public static final int compat_button_padding_horizontal_material =
            2131166168;
    public static final int compat_button_padding_vertical_material =
            2131166169;
    public static final int compat_control_corner_material =
            2131166170;

    public static final int notification_large_icon_width =
            2131166868;
    public static final int notification_large_icon_height =
            2131166867;
    public static final int notification_subtext_size = 2131166875;
    public static final int notification_big_circle_margin =
            2131166865;
    public static final int notification_small_icon_size_as_large =
            2131166874;
    public static final int notification_small_icon_background_padding =
            2131166873;
    public static final int notification_right_icon_size = 2131166871;
    public static final int notification_right_side_padding_top =
            2131166872;
    public static final int notification_media_narrow_margin =
            2131166870;
    public static final int notification_action_text_size = 2131166864;
    public static final int notification_action_icon_size = 2131166863;
    public static final int notification_top_pad = 2131166876;
    public static final int notification_top_pad_large_text = 2131166877;
    public static final int notification_main_column_padding_top = 2131166869;
    public static final int notification_content_margin_start = 2131166866;

    public static final int compat_notification_large_icon_max_height =
            2131166171;
    public static final int compat_notification_large_icon_max_width =
            2131166172;

    static {
        // Runs once at class initialization. A blank static final must be assigned exactly once
        // here, or compilation fails.
        default_gap = 2131166175;
    }
}
