package startup;

import app.nightmode.NightModeHelper;

/**
 * What the news screens need set up before their first one is created: the night-mode state that
 * follows the system, which NightModeUtils reads.
 */
public final class Initializer {
    private static boolean done;

    public static synchronized void init() {
        if (!done) {
            done = true;
            NightModeHelper.enable();
        }
    }
}
