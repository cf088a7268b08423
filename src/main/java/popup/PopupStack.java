package popup;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's open popups, newest last. Only the newest one is shown: pushing a popup closes the
 * others. popBack closes the newest popup still showing and tells whether there was one (so a back
 * press stops there).
 */
public class PopupStack {

    private final List<BasePopup<?>> attached = new ArrayList<>();
    private final List<BasePopup<?>> stack = new ArrayList<>();

    /** Lets the stack manage the popup. */
    public void attach(BasePopup<?> popup) {
        if (!attached.contains(popup)) {
            attached.add(popup);
        }
    }

    /** Puts the popup on top (it is being shown) and closes the other attached popups. */
    public void push(BasePopup<?> popup) {
        attach(popup);
        stack.remove(popup);
        for (BasePopup<?> other : attached) {
            if (other != popup && other.isShowing()) {
                other.dismiss();
            }
        }
        stack.add(popup);
    }

    /** Closes the newest popup still showing; false when none was. */
    public boolean popBack() {
        while (!stack.isEmpty()) {
            BasePopup<?> top = stack.remove(stack.size() - 1);
            if (top.isShowing()) {
                top.dismiss();
                return true;
            }
        }
        return false;
    }
}
