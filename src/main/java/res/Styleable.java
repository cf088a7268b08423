package res;

/**
 * Styleable arrays and attribute indexes its callers use (indexes follow ascending attr id);
 * res/values/public.xml is to pin each attr id to its name.
 */
public final class Styleable {
    public static final int DividerView_divider_color = 0;
    public static final int DividerView_divider_dash_gap = 1;
    public static final int DividerView_divider_dash_width = 2;
    public static final int DividerView_divider_end_color = 3;
    public static final int DividerView_divider_orientation = 4;
    public static final int DividerView_divider_type = 5;
    public static final int DividerView_divider_width = 6;
    public static final int[] DividerView = {
        2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025
    };
}
