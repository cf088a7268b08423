/*
 * Callbacks for the start, progress, end and completion of a scroll.
 */
package pager;

public interface ScrollListener {

    void onStartScroll(int oldX, int oldY);

    void onScrolling(int x, int y, float offset, boolean align);

    void onEndScroll(int x, int y);

    void onScrollFinished(int x, int y, float offset, boolean align);

}
