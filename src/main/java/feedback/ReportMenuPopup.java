package feedback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Menu shown under another user's comment: report it. It opens as soon as it is made.
 */
public class ReportMenuPopup {

    private final PopupWindow window;

    public ReportMenuPopup(Activity activity, View anchor, View.OnClickListener reportListener) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setBackgroundColor(0xFFFFFFFF);
        CommentMenuPopup.addItem(menu, "举报", reportListener);
        window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
