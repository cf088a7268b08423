/*
 * Binds the cview_pager_navigator_layout layout, whose root is a HorizontalScrollView holding an
 * indicator container and a title container. bind finds the two LinearLayouts by id and returns
 * the binding, or throws naming the first id not found. The root itself fills both rootView and
 * scrollView. The inflate overloads create the tree and pass its root to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class CviewPagerNavigatorLayoutBinding {
    @NonNull
    private final HorizontalScrollView rootView;
    @NonNull
    public final LinearLayout indicatorContainer;
    /**
     * Refers to the same HorizontalScrollView as rootView; bind takes it from the root, not from a
     * lookup.
     */
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout titleContainer;
    private CviewPagerNavigatorLayoutBinding(
            @NonNull HorizontalScrollView rootView,
            @NonNull LinearLayout indicatorContainer,
            @NonNull HorizontalScrollView scrollView,
            @NonNull LinearLayout titleContainer
    ) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.scrollView = scrollView;
        this.titleContainer = titleContainer;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public HorizontalScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static CviewPagerNavigatorLayoutBinding inflate(@NonNull  LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CviewPagerNavigatorLayoutBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so it only provides layout params;
        // attaching is left to addView below.
        View root = inflater.inflate(LayoutIds.cview_pager_navigator_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CviewPagerNavigatorLayoutBinding bind(@NonNull  View rootView) {
        int id;
        // Any null lookup breaks out to the exception after this block, with id holding the id
        // that failed.
        missingId: {
            id = ViewIds.indicator_container;
            LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (indicatorContainer == null) {
                break missingId;
            }
            // The root is the scroll view itself, so it is cast directly. This step sets no id,
            // since it has no null result to report.
            HorizontalScrollView scrollView = (HorizontalScrollView) rootView;
            id = ViewIds.title_container;
            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }
            // Reached only when both containers were found. A root that is not a
            // HorizontalScrollView would already have failed the cast on the scroll view above.
            return new CviewPagerNavigatorLayoutBinding(((HorizontalScrollView) rootView), indicatorContainer, scrollView, titleContainer);
        }
        // For example, if indicator_container is present but title_container is absent, id holds
        // title_container and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
