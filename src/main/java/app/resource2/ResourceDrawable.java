package app.resource2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceDrawable {
    public static final int biz_checkin_icon_share_type_img_gray = 2131232170;
    public static final int biz_checkin_icon_share_type_link_gray = 2131232171;
    public static final int biz_message_icon_message_center_arrow_blue = 2131232172;
    public static final int biz_quote_icon_checkbox = 2131232173;
}
