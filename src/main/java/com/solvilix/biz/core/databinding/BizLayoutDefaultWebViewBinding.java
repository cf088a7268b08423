/*
 * Binds the default web view layout, rooted at a LinearLayout, to four required children: a share
 * ImageView, a Toolbar, a shadow View and a ProgressBayWebView. bind looks them up in that order
 * and throws a NullPointerException naming the first absent one, and inflate feeds its root to
 * bind. Unlike the neighbouring bindings, its ID constants come from app.res3.ViewIds instead of
 * res.ViewIds.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.lib.webview.ProgressBayWebView;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

/**
 * Use the {@link BizLayoutDefaultWebViewBinding#inflate(LayoutInflater)} or {@link BizLayoutDefaultWebViewBinding#bind(View)} to create
 * an instance of this class.
 * <p>
 * Use {@link BizLayoutDefaultWebViewBinding#getRoot()} to get the root view (LinearLayout).
 */
public final class BizLayoutDefaultWebViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView share;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The cast in bind needs
     * the layout to use the appcompat class or a subclass of it.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Typed as plain View, so any view class under toolbar_shadow satisfies the lookup.
     */
    @NonNull
    public final View toolbarShadow;

    /**
     * ProgressBayWebView comes from com.solvilix.lib.webview. The found view is cast to it, so a
     * different class under web_view throws ClassCastException.
     */
    @NonNull
    public final ProgressBayWebView webView;

    private BizLayoutDefaultWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView share,
@NonNull Toolbar toolbar, @NonNull View toolbarShadow,
@NonNull ProgressBayWebView webView) {
        this.rootView = rootView;
        this.share = share;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizLayoutDefaultWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.share;
            ImageView share = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbar_shadow;
            View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadow == null) {
                break missingId;
            }

            // This is the last lookup. If it fails, share, toolbar and toolbar_shadow were all
            // found, and the message ends in "id/web_view".
            id = ViewIds.web_view;
            ProgressBayWebView webView = (ProgressBayWebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new BizLayoutDefaultWebViewBinding((LinearLayout) rootView, share, toolbar,
                    toolbarShadow, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BizLayoutDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView, so pass a parent whenever the root
     * is to be attached.
     */
    @NonNull
    public static BizLayoutDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.biz_layout_default_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
