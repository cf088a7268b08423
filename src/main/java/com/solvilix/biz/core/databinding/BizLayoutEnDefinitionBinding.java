/*
 * Binds a LinearLayout-rooted layout to two required TextViews, enDefinition and enDefinitionPos,
 * which bind looks up in that order. A missing one stops bind with a NullPointerException carrying
 * its resource name. inflate inflates the layout and returns bind's result for its root.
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

import res.ViewIds;
import app.res3.LayoutIds;

/**
 * Use the {@link BizLayoutEnDefinitionBinding#inflate(LayoutInflater)} or {@link BizLayoutEnDefinitionBinding#bind(View)} to create
 * an instance of this class.
 * <p>
 * Use {@link BizLayoutEnDefinitionBinding#getRoot()} to get the root view (LinearLayout).
 */
public final class BizLayoutEnDefinitionBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView enDefinition;

    /**
     * Checked second, so it is only searched once en_definition has been found.
     */
    @NonNull
    public final TextView enDefinitionPos;

    private BizLayoutEnDefinitionBinding(@NonNull LinearLayout rootView,
@NonNull TextView enDefinition, @NonNull TextView enDefinitionPos) {
        this.rootView = rootView;
        this.enDefinition = enDefinition;
        this.enDefinitionPos = enDefinitionPos;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizLayoutEnDefinitionBinding bind(@NonNull View rootView) {
        int id;
        // On break, id names whichever lookup returned null: en_definition if both views are
        // absent, otherwise en_definition_pos.
        missingId: {
            id = ViewIds.en_definition;
            TextView enDefinition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (enDefinition == null) {
                break missingId;
            }

            id = ViewIds.en_definition_pos;
            TextView enDefinitionPos = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (enDefinitionPos == null) {
                break missingId;
            }

            return new BizLayoutEnDefinitionBinding((LinearLayout) rootView, enDefinition,
                    enDefinitionPos);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns a detached root; the caller must add getRoot() to a view hierarchy for it to be
     * shown.
     */
    @NonNull
    public static BizLayoutEnDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizLayoutEnDefinitionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout root that bind
        // expects rather than parent.
        View root = inflater.inflate(LayoutIds.biz_layout_en_definition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
