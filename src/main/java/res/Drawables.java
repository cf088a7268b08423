package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Drawables {
    public static final int biz_listen_learning_icon_extensive_do_exercise_pause = 2131232206;
    public static final int biz_listen_learning_icon_extensive_do_exercise_play = 2131232207;
    public static final int biz_listen_learning_selector_radio_button = 2131232208;
}
