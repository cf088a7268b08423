/*
 * Constant view ids that the listen-practice screens and dialogs look up. Because they are static
 * final int constants, Java copies each value into the calling classes when they compile, so a
 * value changed here reaches a caller only after that caller is recompiled.
 */
package listenres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceIds {
    public static final int cancel = 2131362108;
    public static final int challenge_progress = 2131363912;
    public static final int completed_container = 2131363913;
    public static final int confirm = 2131362221;
    public static final int desc = 2131362330;
    public static final int edit_text = 2131362382;
    public static final int finish = 2131362526;
    public static final int fragment_container = 2131363914;
    public static final int iv_close = 2131362723;
    public static final int iv_poster = 2131363915;
    public static final int ll_challenge = 2131363916;
    public static final int negative = 2131362987;
    public static final int positive = 2131363123;
    public static final int tv_commit = 2131363917;
    public static final int tv_restart = 2131363753;
}
