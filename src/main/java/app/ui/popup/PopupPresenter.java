/*
 * Single-method contract for showing a popup; callers can only trigger show.
 */
package app.ui.popup;

public interface PopupPresenter {
    void show();
}
