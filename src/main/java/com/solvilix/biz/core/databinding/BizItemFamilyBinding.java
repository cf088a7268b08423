/*
 * Gives typed access to the icon image and the two text views of the family row layout. inflate
 * builds the tree from the layout resource and passes the root to bind. bind resolves the children
 * in the order image, description, icon text and fails on the first one that is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizItemFamilyBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textIcon;

    private BizItemFamilyBinding(@NonNull final LinearLayout rootView,
            @NonNull final ImageView imgIcon, @NonNull final TextView textDescription,
            @NonNull final TextView textIcon) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.textDescription = textDescription;
        this.textIcon = textIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizItemFamilyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizItemFamilyBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed only so the inflated root gets matching layout params. Attaching
        // waits for addView, so a null parent with attachToParent true throws NullPointerException
        // there.
        View root = inflater.inflate(LayoutIds.biz_item_family, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizItemFamilyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups search only beneath rootView, so a view carrying img_icon on the root itself
            // would not be found. A null result ends the block with id left at img_icon.
            id = ViewIds.img_icon;
            ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = ViewIds.text_description;
            TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = ViewIds.text_icon;
            TextView textIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textIcon == null) {
                break missingId;
            }

            // The holder is built only after all three lookups succeed, so none of its fields is
            // ever null.
            return new BizItemFamilyBinding((LinearLayout) rootView, imgIcon, textDescription,
                textIcon);
        }
        // Reached only through a break; id then names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
