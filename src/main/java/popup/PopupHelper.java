package popup;

import android.view.View;
import android.widget.PopupMenu;

import kotlin.jvm.functions.Function0;

/** Small popups anchored to a row. */
public final class PopupHelper {

    private PopupHelper() {
    }

    /** A one-item "举报" (report) popup over the anchor; choosing it runs the callback. */
    public static void showReportPopup(View anchor, final Function0<?> callback) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add("举报");
        menu.setOnMenuItemClickListener(item -> {
            callback.invoke();
            return true;
        });
        menu.show();
    }
}
