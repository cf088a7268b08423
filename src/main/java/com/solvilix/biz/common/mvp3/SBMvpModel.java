package com.solvilix.biz.common.mvp3;

import android.content.Context;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.model.User;
import com.solvilix.tools.mvp.model.BaseMvpModel;
import com.solvilix.tools.mvp.model.IMvpModel;

import app.env.UserStore;

/**
 * Base model for MVP screens; adds access to the stored user on top of the context held by
 * BaseMvpModel.
 */
public abstract class SBMvpModel extends BaseMvpModel implements IMvpModel {

    @Deprecated
    public SBMvpModel() {
        // Falls back to the context from AppContextHolder when the caller passes none.
        this(AppContextHolder.getContext());
    }

    /** The screen this model works for, when it was built with one. */
    protected android.app.Activity activity;

    public SBMvpModel(Context context) {
        super(context);
        if (context instanceof android.app.Activity) {
            this.activity = (android.app.Activity) context;
        }
    }

    public User getUser() {
        // Reads the user from UserStore on every call, so the result follows the current
        // session.
        return UserStore.loadUser(context);
    }
}
