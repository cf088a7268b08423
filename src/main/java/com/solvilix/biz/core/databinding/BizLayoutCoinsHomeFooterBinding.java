/*
 * Wraps an inflated footer layout whose root is a RelativeLayout and exposes its one required hint
 * TextView as a typed field. Either inflate overload inflates the layout and hands the root to
 * bind, which looks the child up by ID and then either builds the binding or throws. bind can also
 * be called on a view that was inflated elsewhere.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

/**
 * Use the {@link BizLayoutCoinsHomeFooterBinding#inflate(LayoutInflater)} or {@link BizLayoutCoinsHomeFooterBinding#bind(View)} to create
 * an instance of this class.
 * <p>
 * Use {@link BizLayoutCoinsHomeFooterBinding#getRoot()} to get the root view (RelativeLayout).
 */
public final class BizLayoutCoinsHomeFooterBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Never null once constructed, since bind throws rather than pass on a missing view.
     */
    @NonNull
    public final TextView tvCoinsHomeFooterHint;

    private BizLayoutCoinsHomeFooterBinding(@NonNull RelativeLayout rootView,
@NonNull TextView tvCoinsHomeFooterHint) {
        this.rootView = rootView;
        this.tvCoinsHomeFooterHint = tvCoinsHomeFooterHint;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizLayoutCoinsHomeFooterBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the ID that failed, and the
        // code after the block turns that ID into a resource name for the message.
        missingId: {
            id = ViewIds.tv_coins_home_footer_hint;
            TextView tvCoinsHomeFooterHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeFooterHint == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a RelativeLayout.
            return new BizLayoutCoinsHomeFooterBinding((RelativeLayout) rootView,
                    tvCoinsHomeFooterHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BizLayoutCoinsHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizLayoutCoinsHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.biz_layout_coins_home_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
