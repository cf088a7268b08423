package popup;

import com.solvilix.biz.ws.window.WindowAttribute;

/** A popup window of the reader that tells its listener when its state changes and when it closes. */
public abstract class BasePopup<T extends BasePopup<T>> {

    /** The news reader listens under onShow/onDismiss; the popups' calls reach them through these defaults. */
    public interface Listener {
        default void onAttributeChanged(BasePopup<?> popup, WindowAttribute attr) {
            if (attr != WindowAttribute.DISMISS) {
                onShow(popup, attr);
            }
        }

        default void onDismissed(BasePopup<?> popup) {
            onDismiss(popup);
        }

        default void onShow(BasePopup<?> popup, WindowAttribute attribute) {
        }

        default void onDismiss(BasePopup<?> popup) {
        }
    }

    protected Listener popupListener;

    public void setPopupListener(Listener listener) {
        this.popupListener = listener;
    }

    public abstract boolean isShowing();

    public abstract void dismiss();
}
