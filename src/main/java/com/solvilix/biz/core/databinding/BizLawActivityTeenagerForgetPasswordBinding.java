/*
 * Wraps the teenager forget-password layout, which exposes no child views, so the holder carries
 * only its FrameLayout root. inflate builds the tree from the layout resource. bind just checks
 * and casts the root, with no id lookups.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizLawActivityTeenagerForgetPasswordBinding {
    @NonNull
    private final FrameLayout rootView;

    private BizLawActivityTeenagerForgetPasswordBinding(@NonNull final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizLawActivityTeenagerForgetPasswordBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizLawActivityTeenagerForgetPasswordBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.biz_law_activity_teenager_forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizLawActivityTeenagerForgetPasswordBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, this check is the only null guard; it throws
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root of the layout is not a FrameLayout.
        return new BizLawActivityTeenagerForgetPasswordBinding((FrameLayout) rootView);
    }
}
