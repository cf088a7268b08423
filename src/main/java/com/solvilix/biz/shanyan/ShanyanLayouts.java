package com.solvilix.biz.shanyan;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ShanyanLayouts {
    public static final int layout_3rd_custom_bind_phone = 2131559220;
}
