/*
 * Callbacks for scroll progress, page selection, scroll-state changes, data changes and reset.
 */
package pager;

public interface PageChangeListener {

    void onPageScrolled(int position, float offset, int offsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onChanged();

    void onReset();

}
