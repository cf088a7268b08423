package com.solvilix.biz.account.user.bayuser.social;

import com.solvilix.biz.common.BizActivity;

/**
 * Base of the sign-in screens that talk to a social account (third-party login and binding, bind phone).
 */
public abstract class BaseSocialActivity extends BizActivity {
}
