/*
 * Holds drawable resource ids as compile-time constants that callers inline, so a changed value
 * reaches callers only after they are recompiled. The values rise by one in the order the names
 * are listed, from 2131232209 to 2131232223.
 */
package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ListenDrawables {
    public static final int biz_listen_learning_anim_extensive_speak_play_my_record = 2131232209;
    public static final int biz_listen_learning_icon_extensive_speak_card_rectangle_green = 2131232210;
    public static final int biz_listen_learning_icon_extensive_speak_card_rectangle_red = 2131232211;
    /**
     * Several names come in pairs that differ only in their last word: active and inactive here,
     * like and unlike, and disable and enable below. Each pair holds two separate ids, so swapping
     * the names swaps the drawables shown.
     */
    public static final int biz_listen_learning_icon_extensive_speak_my_record_btn_active = 2131232212;
    public static final int biz_listen_learning_icon_extensive_speak_my_record_btn_inactive = 2131232213;
    public static final int biz_listen_learning_icon_extensive_speak_play_btn_v2 = 2131232214;
    public static final int biz_listen_learning_icon_extensive_speak_record_stop = 2131232215;
    public static final int biz_listen_learning_icon_extensive_speak_replay_btn = 2131232216;
    public static final int biz_listen_learning_icon_extensive_speak_stop_btn = 2131232217;
    public static final int biz_listen_learning_icon_listen_practice_sentence_like = 2131232218;
    public static final int biz_listen_learning_icon_listen_practice_sentence_unlike = 2131232219;
    public static final int biz_listen_learning_icon_speak_hide_content_disable = 2131232220;
    public static final int biz_listen_learning_icon_speak_hide_content_enable = 2131232221;
    public static final int biz_listen_learning_icon_speak_translate_disable = 2131232222;
    public static final int biz_listen_learning_icon_speak_translate_enable = 2131232223;
}
