package resources;

/**
 * Styleable arrays and attribute indexes its callers use (indexes follow ascending attr id);
 * res/values/public.xml is to pin each attr id to its name.
 */
public final class StyleableIds {
    public static final int TimePickerView_endValue = 0;
    public static final int TimePickerView_startValue = 1;
    public static final int[] TimePickerView = {
        2130970026, 2130970027
    };
}
