package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Strings {
    public static final int biz_listen_learning_learning_extensive_clear_before_answer = 2131887081;
    public static final int biz_listen_learning_learning_extensive_no_remind = 2131887082;
    public static final int biz_listen_learning_learning_extensive_show_confirm_re_answer = 2131887083;
}
