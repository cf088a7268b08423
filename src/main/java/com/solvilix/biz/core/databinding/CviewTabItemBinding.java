/*
 * Wraps the cview_tab_item layout, whose root is a single TextView, and exposes that view both as
 * the root and as textTab. No child lookup is needed, so bind only rejects null and casts.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class CviewTabItemBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView textTab;
    private CviewTabItemBinding(
            @NonNull TextView rootView,
            @NonNull TextView textTab
    ) {
        this.rootView = rootView;
        this.textTab = textTab;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public TextView getRootView() {
        return rootView;
    }

    @NonNull
    public static CviewTabItemBinding inflate(@NonNull  LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CviewTabItemBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params; attaching is done by addView when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.cview_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CviewTabItemBinding bind(@NonNull  View rootView) {
        // A null root throws with the message rootView; a root that is not a TextView fails the
        // cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // textTab and rootView end up as the same object.
        TextView textTab = (TextView) rootView;
        return new CviewTabItemBinding(((TextView) rootView), textTab);
    }
}
