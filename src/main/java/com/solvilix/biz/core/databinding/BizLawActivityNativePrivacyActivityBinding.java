/*
 * Gives typed access to the one text view of the native privacy screen layout, whose root is a
 * FrameLayout. inflate builds the tree from the layout resource, and bind looks up
 * tv_native_protocol beneath the root. bind returns the holder, or throws when that id is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLawActivityNativePrivacyActivityBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvNativeProtocol;

    private BizLawActivityNativePrivacyActivityBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView tvNativeProtocol) {
        this.rootView = rootView;
        this.tvNativeProtocol = tvNativeProtocol;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizLawActivityNativePrivacyActivityBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizLawActivityNativePrivacyActivityBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The parent only provides layout params here. Attaching is done explicitly below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.biz_law_activity_native_privacy_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizLawActivityNativePrivacyActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.tv_native_protocol;
            // The search covers only descendants of rootView; if rootView is not a ViewGroup, the
            // result is null and bind throws.
            TextView tvNativeProtocol = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNativeProtocol == null) {
                break missingId;
            }

            return new BizLawActivityNativePrivacyActivityBinding((FrameLayout) rootView,
                tvNativeProtocol);
        }
        // Only tv_native_protocol can be named here, since it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
