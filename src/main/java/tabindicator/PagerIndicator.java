package tabindicator;

/** The line under the selected tab title (a pager indicator of the tab strip). */
public interface PagerIndicator extends indicator.PagerIndicator {
}
