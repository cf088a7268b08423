package tabnavigator;

import android.content.Context;

import pager.PageAdapter;
import pager.ScrollListener;

import tabindicator.PagerIndicator;

/** The tab strip's adapter under the names the reader writes: title views and the indicator. */
public abstract class NavigatorAdapter extends PageAdapter {

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);

    @Override
    public ScrollListener createPageView(Context context, int position) {
        return getTitleView(context, position);
    }

    @Override
    public indicator.PagerIndicator getTabIcon(Context context) {
        return getIndicator(context);
    }
}
