package ids;

/**
 * Styleable arrays and attribute indexes its callers use (indexes follow ascending attr id);
 * res/values/public.xml is to pin each attr id to its name.
 */
public final class Styleables {
    public static final int BorderLayout_backgroundColor = 0;
    public static final int BorderLayout_borderColor = 1;
    public static final int BorderLayout_borderDashGap = 2;
    public static final int BorderLayout_borderDashWidth = 3;
    public static final int BorderLayout_borderLeftBottomRadius = 4;
    public static final int BorderLayout_borderLeftTopRadius = 5;
    public static final int BorderLayout_borderRadius = 6;
    public static final int BorderLayout_borderRightBottomRadius = 7;
    public static final int BorderLayout_borderRightTopRadius = 8;
    public static final int BorderLayout_borderWidth = 9;
    public static final int[] BorderLayout = {
        2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016
    };

    public static final int WordsSwitch_disable = 0;
    public static final int WordsSwitch_switchSize = 1;
    public static final int[] WordsSwitch = {
        2130970017, 2130970018
    };
}
