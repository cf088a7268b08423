/*
 * Binds cview_pager_navigator_layout_no_scroll: the same indicator and title containers as the
 * scrolling navigator layout, but under a FrameLayout root and with no scroll view field. bind
 * looks up indicator_container and then title_container. It builds the binding only when both are
 * present; otherwise it throws with the resource name of the missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class CviewPagerNavigatorLayoutNoScrollBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout indicatorContainer;
    @NonNull
    public final LinearLayout titleContainer;
    /**
     * Private, so instances exist only after bind has found both containers.
     */
    private CviewPagerNavigatorLayoutNoScrollBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout indicatorContainer,
            @NonNull LinearLayout titleContainer
    ) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.titleContainer = titleContainer;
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
    public static CviewPagerNavigatorLayoutNoScrollBinding inflate(@NonNull  LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CviewPagerNavigatorLayoutNoScrollBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the parent only shapes the root's layout params. addView
        // attaches the root afterwards, and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cview_pager_navigator_layout_no_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CviewPagerNavigatorLayoutNoScrollBinding bind(@NonNull  View rootView) {
        int id;
        // If both containers are missing, the first check breaks out, so the message names
        // indicator_container, not title_container.
        missingId: {
            id = ViewIds.indicator_container;
            LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (indicatorContainer == null) {
                break missingId;
            }
            id = ViewIds.title_container;
            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }
            // The root must be a FrameLayout; a root of another type fails this cast with a
            // ClassCastException.
            return new CviewPagerNavigatorLayoutNoScrollBinding(((FrameLayout) rootView), indicatorContainer, titleContainer);
        }
        // Builds the message from the id's resource name so the absent view can be found in the
        // layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
