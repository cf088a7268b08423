package resid;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_post_graduate_component_share_cover = 2131559117;
}
