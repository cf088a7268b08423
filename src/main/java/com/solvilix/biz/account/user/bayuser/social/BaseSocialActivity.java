package com.solvilix.biz.account.user.bayuser.social;

import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;

/**
 * Base of the sign-in screens that talk to a social account (third-party login and binding, bind
 * phone): a progress dialog over the screen, and the common handling of a failed request.
 */
public abstract class BaseSocialActivity extends BizActivity {

    protected void showProgressDialog() {
        showLoading();
    }

    protected void dismissProgressDialog() {
        dismissDialog();
    }

    /** True when the error was shown here (not found, network); false leaves it to the caller. */
    protected boolean handleCommonError(RespException e) {
        return handleRespException(e);
    }
}
