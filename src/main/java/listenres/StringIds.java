package listenres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StringIds {
    public static final int biz_listen_learning_grammy_article_practice_dialog_exit_desc = 2131887054;
    public static final int biz_listen_learning_learning_extensive_practice_exit_desc = 2131887055;
}
