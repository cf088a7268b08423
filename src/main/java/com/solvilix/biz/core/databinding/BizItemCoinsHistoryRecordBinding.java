/*
 * Gives typed access to the three text views of the coin-history row layout. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and either builds the
 * holder or throws naming the first id it could not find. The fields never change after
 * construction.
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

public final class BizItemCoinsHistoryRecordBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView changeCoins;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView time;

    private BizItemCoinsHistoryRecordBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextView changeCoins, @NonNull final TextView content,
            @NonNull final TextView time) {
        this.rootView = rootView;
        this.changeCoins = changeCoins;
        this.content = content;
        this.time = time;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizItemCoinsHistoryRecordBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizItemCoinsHistoryRecordBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params. The addView below does
        // the attaching and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.biz_item_coins_history_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizItemCoinsHistoryRecordBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block while id still holds the id being searched,
        // so the error names the first missing view. If change_coins is absent, content and time
        // are never looked up.
        missingId: {
            id = ViewIds.change_coins;
            TextView changeCoins = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (changeCoins == null) {
                break missingId;
            }

            id = ViewIds.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.time;
            TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new BizItemCoinsHistoryRecordBinding((LinearLayout) rootView, changeCoins,
                content, time);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
