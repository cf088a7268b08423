/*
 * Callback set for the one-key phone login view, adding a login click.
 */
package loginui;

import app.login.onekey.OneKeyViewListener;

public interface PhoneNumberListener extends OneKeyViewListener<PhoneNumberView> {

    void onLoginClick(PhoneNumberView view);

}
