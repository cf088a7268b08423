package popup;

import com.solvilix.biz.ws.window.WindowAttribute;

/** A popup window of the reader that tells its listener when its state changes and when it closes. */
public abstract class BasePopup<T extends BasePopup<T>> {

    public interface Listener {
        void onAttributeChanged(BasePopup<?> popup, WindowAttribute attr);

        void onDismissed(BasePopup<?> popup);
    }

    protected Listener popupListener;

    public void setPopupListener(Listener listener) {
        this.popupListener = listener;
    }

    public abstract boolean isShowing();

    public abstract void dismiss();
}
