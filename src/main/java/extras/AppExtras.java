package extras;

/**
 * The boot's "extras" step (AppCoreModule calls init() with no arguments). Nothing in the tree
 * says what it sets up, so init() does nothing.
 */
public class AppExtras {

    public static void init() {
    }
}
