package app.popup;

/**
 * Styleable arrays and attribute indexes its callers use (indexes follow ascending attr id);
 * res/values/public.xml is to pin each attr id to its name.
 */
public final class StyleableIds {
    public static final int biz_ws_IndicateFrameLayout_biz_ws_indicate_fg = 0;
    public static final int[] biz_ws_IndicateFrameLayout = {
        2130970032
    };
}
