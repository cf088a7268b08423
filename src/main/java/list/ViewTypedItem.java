/*
 * Base list item carrying the fixed view type BaseListAdapter reports for it.
 */
package list;

public class ViewTypedItem {

    public final int viewType;

    public ViewTypedItem(int viewType) {
        this.viewType = viewType;
    }
}
