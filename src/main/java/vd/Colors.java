package vd;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Colors {
    public static final int biz_listen_learning_color_efeff3_050606 = 2131101034;
    public static final int biz_listen_learning_color_fcfcfc = 2131101035;
}
