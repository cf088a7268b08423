/*
 * Binds the cview_layout_rv_refresh_container layout, a FrameLayout root whose descendants include
 * a SwipeRefreshLayout, a RecyclerView, and a CircleImageView used as the loading footer's
 * progress view. bind looks up three children in order: progress, list, then refresh layout. It
 * builds the binding only when all three exist; a missing one ends in a NullPointerException
 * naming its resource. The inflate overloads only create the view tree and pass its root to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.ui.cview.rv.CircleImageView;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class CviewLayoutRvRefreshContainerBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CircleImageView cviewLoadingFooterProgress;
    @NonNull
    public final RecyclerView cviewRecyclerView;
    @NonNull
    public final SwipeRefreshLayout cviewSwipeRefresh;
    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private CviewLayoutRvRefreshContainerBinding(
            @NonNull FrameLayout rootView,
            @NonNull CircleImageView cviewLoadingFooterProgress,
            @NonNull RecyclerView cviewRecyclerView,
            @NonNull SwipeRefreshLayout cviewSwipeRefresh
    ) {
        this.rootView = rootView;
        this.cviewLoadingFooterProgress = cviewLoadingFooterProgress;
        this.cviewRecyclerView = cviewRecyclerView;
        this.cviewSwipeRefresh = cviewSwipeRefresh;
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
    public static CviewLayoutRvRefreshContainerBinding inflate(@NonNull  LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CviewLayoutRvRefreshContainerBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets it generate layout params, while the
        // add itself is done by addView only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cview_layout_rv_refresh_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CviewLayoutRvRefreshContainerBinding bind(@NonNull  View rootView) {
        int id;
        // id is updated before each lookup, so when a lookup breaks out of this block, the error
        // code below reports the right view.
        missingId: {
            id = ViewIds.cview_loading_footer_progress;
            // The search reaches descendants at any depth, so these views can sit inside one
            // another and still be found.
            CircleImageView cviewLoadingFooterProgress = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (cviewLoadingFooterProgress == null) {
                break missingId;
            }
            id = ViewIds.cview_recycler_view;
            RecyclerView cviewRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (cviewRecyclerView == null) {
                break missingId;
            }
            id = ViewIds.cview_swipe_refresh;
            SwipeRefreshLayout cviewSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (cviewSwipeRefresh == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws a ClassCastException even though
            // all three children were found.
            return new CviewLayoutRvRefreshContainerBinding(((FrameLayout) rootView), cviewLoadingFooterProgress, cviewRecyclerView, cviewSwipeRefresh);
        }
        // The numeric id is converted to its resource name for the message; an id with no resource
        // entry makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
