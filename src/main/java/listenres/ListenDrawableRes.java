package listenres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ListenDrawableRes {
    public static final int biz_listen_learning_bg_extensive_listen_ws = 2131232185;
    public static final int biz_listen_learning_icon_listen_practice_play_times_unlimited = 2131232186;
}
