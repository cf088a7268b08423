/*
 * Gives typed access to the upload-image cell layout: a FrameLayout root and two image views of
 * the project's own ImageView class. bind resolves the two images in order, image then selected,
 * and throws naming the first one missing. inflate creates the tree from the layout resource
 * before calling bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizItemUploadImageBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the same object as rootView, so changes made through container also show through
     * getRoot().
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView selected;

    private BizItemUploadImageBinding(@NonNull final FrameLayout rootView,
            @NonNull final FrameLayout container, @NonNull final ImageView image,
            @NonNull final ImageView selected) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.selected = selected;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizItemUploadImageBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizItemUploadImageBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.biz_item_upload_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizItemUploadImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself serves as the container
            FrameLayout container = (FrameLayout) rootView;

            id = ViewIds.image;
            // The cast targets com.solvilix.ui.cview.iv.ImageView, so a plain
            // android.widget.ImageView instance under this id fails the cast.
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.selected;
            ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            // container and rootView receive the same instance here.
            return new BizItemUploadImageBinding((FrameLayout) rootView, container, image, selected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
