package nightmode;

import app.nightmode.NightModeHelper;

/** Whether the reader may flip night mode itself: not while the app follows the system's mode. */
public final class NightModeChecker {

    private NightModeChecker() {
    }

    /** True when night mode follows the system, so the reader explains instead of toggling. */
    public static boolean shouldShowDialog() {
        return NightModeHelper.isFollowSystem();
    }
}
