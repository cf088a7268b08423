package verify;

import app.login.onekey.OneKeyViewListener;

/**
 * Adds the one-key verify action to the listener of the verify phone screen.
 */
public interface VerifyListener extends OneKeyViewListener<VerifyView> {
    void onOneKeyVerify(VerifyView view);
}
