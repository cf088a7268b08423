/*
 * BindPhoneView listener contract, adding the callback fired by its one-key bind button.
 */
package login;

import app.login.onekey.OneKeyViewListener;

public interface BindPhoneListener extends OneKeyViewListener<BindPhoneView> {
    void onOneKeyBind(BindPhoneView view);
}
