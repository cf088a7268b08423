/*
 * Holds a single dimension-style resource id as an inlined constant.
 */
package app.res.ids2;

public final class LoadingIds {
    public static final int default_loading_side = 2131166176;

    private LoadingIds() {
    }
}
