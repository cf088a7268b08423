/*
 * Abstract source of pages: subclasses supply the count, the page views and the tab indicator, and
 * notifyDataSetChanged tells every registered DataSetObserver to refresh.
 */
package pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import indicator.PagerIndicator;

public abstract class PageAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract ScrollListener createPageView(Context context, int position);

    public abstract int getCount();

    public abstract PagerIndicator getTabIcon(Context context);

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Every page reports width 1 unless a subclass overrides this.
     */
    public float getPageWidth(Context context, int index) {
        return 1;
    }

}
