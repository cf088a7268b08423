package com.solvilix.tools.mvp.model;

import android.content.Context;

/**
 * Base model that keeps the context it was built with, for the data sources that need one.
 */
public abstract class BaseMvpModel implements IMvpModel {

    protected Context context;

    public BaseMvpModel(Context context) {
        this.context = context;
    }
}
