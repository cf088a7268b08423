package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResLayouts {
    public static final int biz_tp_entrance_layout_entrance = 2131559321;
    public static final int biz_tp_entrance_layout_entrance_v2 = 2131559322;
}
