/*
 * Builds a small white vertical menu with two text rows and shows it under the anchor in a
 * PopupWindow. The constructor does all of this, so the caller gets a menu that is already on
 * screen. Row clicks only call the listener and leave the popup open, so the caller keeps the
 * object and calls dismiss(). addItem is package-visible so that ReportMenuPopup can make its rows
 * the same way.
 */
package feedback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Menu shown under a comment of the user's own: edit or delete. It opens as soon as it is made.
 */
public class CommentMenuPopup {

    public interface Listener {
        void onEditClick();

        void onDeleteClick();
    }

    private final PopupWindow window;

    public CommentMenuPopup(Activity activity, View anchor, final Listener listener) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        addItem(menu, "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not close the popup; closing is up to the listener's owner, through
                // dismiss().
                listener.onEditClick();
            }
        });
        addItem(menu, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick();
            }
        });
        // The window sizes itself to the menu, and the final true makes it focusable.
        window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    static void addItem(LinearLayout menu, String text, View.OnClickListener listener) {
        TextView item = new TextView(menu.getContext());
        // Converts 12 dp of padding to pixels, truncating. At density 2.625 that is 31.5, which
        // becomes 31 px.
        int pad = (int) (12 * menu.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setText(text);
        item.setOnClickListener(listener);
        menu.addView(item);
    }

    public void dismiss() {
        window.dismiss();
    }
}
