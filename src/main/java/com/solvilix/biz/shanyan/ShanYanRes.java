package com.solvilix.biz.shanyan;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ShanYanRes {
    public static final int bg_3rd = 2131232176;
    public static final int bg_3rd_login_btn = 2131232177;
    public static final int bg_3rd_night = 2131232178;
    public static final int bg_3rd_skip_btn_night = 2131232179;
    public static final int icon_3rd_checkbox_checked = 2131232180;
    public static final int icon_3rd_checkbox_unchecked = 2131232181;
}
