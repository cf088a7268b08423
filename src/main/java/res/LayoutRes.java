package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutRes {
    public static final int biz_exam_plan_component_bottom = 2131559314;
    public static final int biz_exam_plan_component_section = 2131559257;
    public static final int biz_exam_plan_layout_item_listen_section = 2131559261;
}
