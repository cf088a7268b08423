/*
 * Binds the cview_layout_rv_loading_failure layout: a reload button text, a no-network image, and
 * the RelativeLayout root, which is exposed twice, as rootView and as loadingFooterReload.
 * Inflation goes through bind. bind looks up the two children in order and throws with the first
 * missing id's resource name if either is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class CviewLayoutRvLoadingFailureBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView cviewLoadingFooterReloadBtn;
    @NonNull
    public final ImageView cviewLoadingFooterReloadNoNetwork;
    /**
     * The same object as rootView. bind fills it by casting the root, not through a child lookup.
     */
    @NonNull
    public final RelativeLayout loadingFooterReload;
    private CviewLayoutRvLoadingFailureBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView cviewLoadingFooterReloadBtn,
            @NonNull ImageView cviewLoadingFooterReloadNoNetwork,
            @NonNull RelativeLayout loadingFooterReload
    ) {
        this.rootView = rootView;
        this.cviewLoadingFooterReloadBtn = cviewLoadingFooterReloadBtn;
        this.cviewLoadingFooterReloadNoNetwork = cviewLoadingFooterReloadNoNetwork;
        this.loadingFooterReload = loadingFooterReload;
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
    public static CviewLayoutRvLoadingFailureBinding inflate(@NonNull  LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CviewLayoutRvLoadingFailureBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so it supplies layout params. Attachment
        // happens only through addView when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cview_layout_rv_loading_failure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CviewLayoutRvLoadingFailureBinding bind(@NonNull  View rootView) {
        int id;
        // The labeled block routes any null lookup to the exception below, with id naming the view
        // that was looked up last.
        missingId: {
            id = ViewIds.cview_loading_footer_reload_btn;
            TextView cviewLoadingFooterReloadBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cviewLoadingFooterReloadBtn == null) {
                break missingId;
            }
            id = ViewIds.cview_loading_footer_reload_no_network;
            ImageView cviewLoadingFooterReloadNoNetwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cviewLoadingFooterReloadNoNetwork == null) {
                break missingId;
            }
            // findChildViewById only searches below the root, so the root's own view is taken by
            // casting it. This step has no null case, so it sets no id.
            RelativeLayout loadingFooterReload = (RelativeLayout) rootView;
            // Reached only when both child lookups succeed. The root must be a RelativeLayout for
            // both casts to pass.
            return new CviewLayoutRvLoadingFailureBinding(((RelativeLayout) rootView), cviewLoadingFooterReloadBtn, cviewLoadingFooterReloadNoNetwork, loadingFooterReload);
        }
        // For example, if the reload button exists but the no-network image does not, id holds
        // cview_loading_footer_reload_no_network, and that resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
