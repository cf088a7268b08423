package db;

/**
 * The app-wide switch that skips first-use tips (the listen-carefully practice tip): off unless
 * the app turns it on.
 */
public final class AppFlags {

    private static volatile boolean enabled;

    private AppFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
