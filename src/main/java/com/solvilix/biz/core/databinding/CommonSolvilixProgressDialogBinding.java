/*
 * Gives typed access to the progress dialog layout's views. Both inflate overloads inflate
 * common_solvilix_progress_dialog and delegate to bind. bind looks up msg and then progress under
 * the root and builds the binding only when both are present; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

/**
 * View binding for common_solvilix_progress_dialog: a RelativeLayout root with a msg text and a
 * progress bar.
 */
public final class CommonSolvilixProgressDialogBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView msg;
    @NonNull
    public final ProgressBar progress;
    /**
     * Private, so the only way to get an instance is through bind, after both views have been
     * found.
     */
    private CommonSolvilixProgressDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView msg,
            @NonNull ProgressBar progress
    ) {
        this.rootView = rootView;
        this.msg = msg;
        this.progress = progress;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static CommonSolvilixProgressDialogBinding inflate(@NonNull  LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonSolvilixProgressDialogBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the parent only provides layout params; the root is added to
        // it below only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.common_solvilix_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonSolvilixProgressDialogBinding bind(@NonNull  View rootView) {
        int id;
        // Each null result breaks out of this block with id still set to the failed lookup, and
        // the lines after the block report it.
        missingId: {
            id = ViewIds.msg;
            TextView msg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }
            id = ViewIds.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws a ClassCastException.
            return new CommonSolvilixProgressDialogBinding(((RelativeLayout) rootView), msg, progress);
        }
        // getResourceName throws Resources.NotFoundException instead if the id has no resource
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
