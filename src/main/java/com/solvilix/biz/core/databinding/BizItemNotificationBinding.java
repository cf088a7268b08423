/*
 * Gives typed access to the content and type text views of the notification row layout, whose root
 * is a FrameLayout. inflate creates the tree from the layout resource, and bind resolves both
 * children, content first. bind returns the holder or throws for the first id that is missing.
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

public final class BizItemNotificationBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView type;

    private BizItemNotificationBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView content, @NonNull final TextView type) {
        this.rootView = rootView;
        this.content = content;
        this.type = type;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizItemNotificationBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizItemNotificationBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating against the parent without attaching lets the addView step below be skipped
        // when the caller attaches the view itself later.
        View root = inflater.inflate(LayoutIds.biz_item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizItemNotificationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Reached only after content was found; if type is missing, the error message names
            // type, not content.
            id = ViewIds.type;
            TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            return new BizItemNotificationBinding((FrameLayout) rootView, content, type);
        }
        // The int id is converted to its full resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
