/*
 * Gives typed access to the single label view of the custom-setting menu row layout. inflate
 * creates the view tree from the layout resource and hands it to bind, which locates the label
 * beneath the root and returns the holder, or throws if the label id is not found.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizItemCustomSettingMenuBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView menuLabel;

    private BizItemCustomSettingMenuBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextView menuLabel) {
        this.rootView = rootView;
        this.menuLabel = menuLabel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizItemCustomSettingMenuBinding inflate(@NonNull final LayoutInflater inflater) {
        // Without a parent, the root gets no parent-derived layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizItemCustomSettingMenuBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.biz_item_custom_setting_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizItemCustomSettingMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.menu_label;
            TextView menuLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuLabel == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a LinearLayout.
            return new BizItemCustomSettingMenuBinding((LinearLayout) rootView, menuLabel);
        }
        // Only one lookup comes before this, so the resolved name is always that of menu_label;
        // getResourceName turns the int id into its readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
