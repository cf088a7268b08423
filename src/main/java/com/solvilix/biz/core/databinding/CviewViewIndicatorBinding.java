/*
 * Binds the cview_view_indicator layout: a FrameLayout root whose descendants include two
 * LinearLayouts, two TextViews and an ImageView for loading and failure indication. Both inflate
 * overloads create the tree and call bind. bind resolves the five ids in a fixed order and returns
 * a binding only if every one is found. The first missing id stops the remaining lookups and is
 * reported by resource name in a NullPointerException.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class CviewViewIndicatorBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout layoutIndicatorLoading;
    @NonNull
    public final TextView tvLoadingHint;
    @NonNull
    public final LinearLayout viewIndicatorFailure;
    @NonNull
    public final ImageView viewIndicatorLoading;
    @NonNull
    public final TextView viewIndicatorText;
    /**
     * Private, so every instance comes from bind with all five views already found.
     */
    private CviewViewIndicatorBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout layoutIndicatorLoading,
            @NonNull TextView tvLoadingHint,
            @NonNull LinearLayout viewIndicatorFailure,
            @NonNull ImageView viewIndicatorLoading,
            @NonNull TextView viewIndicatorText
    ) {
        this.rootView = rootView;
        this.layoutIndicatorLoading = layoutIndicatorLoading;
        this.tvLoadingHint = tvLoadingHint;
        this.viewIndicatorFailure = viewIndicatorFailure;
        this.viewIndicatorLoading = viewIndicatorLoading;
        this.viewIndicatorText = viewIndicatorText;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static CviewViewIndicatorBinding inflate(@NonNull  LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CviewViewIndicatorBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so it supplies layout params only. The
        // explicit addView attaches the root when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cview_view_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CviewViewIndicatorBinding bind(@NonNull  View rootView) {
        int id;
        // Lookups run in the same order as the constructor's parameters. If both tv_loading_hint
        // and view_indicator_text are absent, the error names tv_loading_hint because it is
        // checked first.
        missingId: {
            id = ViewIds.layout_indicator_loading;
            LinearLayout layoutIndicatorLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutIndicatorLoading == null) {
                break missingId;
            }
            id = ViewIds.tv_loading_hint;
            TextView tvLoadingHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingHint == null) {
                break missingId;
            }
            id = ViewIds.view_indicator_failure;
            LinearLayout viewIndicatorFailure = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewIndicatorFailure == null) {
                break missingId;
            }
            id = ViewIds.view_indicator_loading;
            ImageView viewIndicatorLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (viewIndicatorLoading == null) {
                break missingId;
            }
            id = ViewIds.view_indicator_text;
            TextView viewIndicatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewIndicatorText == null) {
                break missingId;
            }
            // Reached only after all five lookups succeed. The root must be a FrameLayout, or this
            // cast throws a ClassCastException.
            return new CviewViewIndicatorBinding(((FrameLayout) rootView), layoutIndicatorLoading, tvLoadingHint, viewIndicatorFailure, viewIndicatorLoading, viewIndicatorText);
        }
        // getResourceName throws Resources.NotFoundException instead if the id has no resource
        // entry, so the NullPointerException below is raised only for ids that resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
