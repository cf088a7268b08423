package tabnavigator;

import pager.ScrollListener;

/** A tab title of the tab strip. */
public interface PagerTitleView extends ScrollListener {
}
