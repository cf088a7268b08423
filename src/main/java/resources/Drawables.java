/*
 * Holds ten drawable ids as compile-time constants: five empty and five filled, numbered 1 to 5,
 * with consecutive values from 2131232255 to 2131232264.
 */
package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Drawables {
    public static final int biz_tp_base_icon_evaluate_empty_1 = 2131232255;
    public static final int biz_tp_base_icon_evaluate_empty_2 = 2131232256;
    public static final int biz_tp_base_icon_evaluate_empty_3 = 2131232257;
    public static final int biz_tp_base_icon_evaluate_empty_4 = 2131232258;
    public static final int biz_tp_base_icon_evaluate_empty_5 = 2131232259;
    /**
     * In this table each filled id equals its empty id plus 5, for example 2131232255 + 5 =
     * 2131232260, but only these literals make it so.
     */
    public static final int biz_tp_base_icon_evaluate_filled_1 = 2131232260;
    public static final int biz_tp_base_icon_evaluate_filled_2 = 2131232261;
    public static final int biz_tp_base_icon_evaluate_filled_3 = 2131232262;
    public static final int biz_tp_base_icon_evaluate_filled_4 = 2131232263;
    public static final int biz_tp_base_icon_evaluate_filled_5 = 2131232264;
}
