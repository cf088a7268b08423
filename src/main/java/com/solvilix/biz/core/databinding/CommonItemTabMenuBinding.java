/*
 * Binds the common_item_tab_menu layout, a RelativeLayout root holding an indicator image and a
 * label text, to typed fields. The inflate overloads create the layout and hand its root to bind.
 * bind looks up img_indicator and then tab_label, and returns a binding only if both exist;
 * otherwise it throws with the resource name of the first one missing.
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

public final class CommonItemTabMenuBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView imgIndicator;
    @NonNull
    public final TextView tabLabel;
    private CommonItemTabMenuBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imgIndicator,
            @NonNull TextView tabLabel
    ) {
        this.rootView = rootView;
        this.imgIndicator = imgIndicator;
        this.tabLabel = tabLabel;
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
    public static CommonItemTabMenuBinding inflate(@NonNull  LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied and the root is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonItemTabMenuBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it can supply layout params while the
        // actual attaching is left to the explicit addView below.
        View root = inflater.inflate(LayoutIds.common_item_tab_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonItemTabMenuBinding bind(@NonNull  View rootView) {
        int id;
        // id is assigned before each lookup, so the error path after the block names exactly the
        // view that failed.
        missingId: {
            id = ViewIds.img_indicator;
            ImageView imgIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgIndicator == null) {
                break missingId;
            }
            id = ViewIds.tab_label;
            TextView tabLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tabLabel == null) {
                break missingId;
            }
            // Casting the root to RelativeLayout throws a ClassCastException if the layout's root
            // is a different type.
            return new CommonItemTabMenuBinding(((RelativeLayout) rootView), imgIndicator, tabLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
