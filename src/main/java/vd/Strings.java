package vd;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Strings {
    public static final int biz_listen_learning_listen_core_play_favorite_add_tip = 2131887090;
    public static final int biz_listen_learning_listen_user_favorite_single_delete_tip = 2131887091;
}
