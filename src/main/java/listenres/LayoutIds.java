/*
 * Constant layout ids for the listen-practice screens, dialogs and fragments. Because they are
 * static final int constants, they are copied into calling classes at compile time, so a value
 * changed here reaches a caller only after that caller is recompiled.
 */
package listenres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_listen_learning_activity_listen_practice = 2131559221;
    public static final int biz_listen_learning_activity_listen_practice_feedback = 2131559222;
    public static final int biz_listen_learning_dialog_extensive_practice_exit = 2131559223;
    public static final int biz_listen_learning_dialog_extensive_practice_restart = 2131559224;
    public static final int biz_listen_learning_dialog_home_pop_ad = 2131559225;
    public static final int biz_listen_learning_fragment_listen_choice_practice = 2131559226;
    public static final int biz_listen_learning_fragment_listen_scratch_practice = 2131559227;
    public static final int biz_listen_learning_fragment_listen_spell_practice = 2131559228;
}
