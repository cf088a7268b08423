/*
 * Binds the views of the biz_webview_rec layout to typed fields so callers can reach them without
 * repeated lookups. Both inflate overloads create the layout and pass its root to bind. bind looks
 * up each of the seven required children by id in a fixed order and builds the binding only when
 * all are found; otherwise it throws, naming the first missing id. The root itself is held as a
 * WebViewRecFragment and returned by getRoot and getRootView.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.web.cview.CircleBarView;
import com.solvilix.biz.web.handler.webrec.WebViewRecFragment;
import com.solvilix.lib.webview.BayWebView;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizWebviewRecBinding {
    @NonNull
    private final WebViewRecFragment rootView;
    @NonNull
    public final View anchor;
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final CircleBarView processBar;
    @NonNull
    public final RelativeLayout progressContainer;
    @NonNull
    public final LinearLayout progressDialogCard;
    @NonNull
    public final BayWebView snapshotWebview;
    @NonNull
    public final TextView textProgress;
    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private BizWebviewRecBinding(
            @NonNull WebViewRecFragment rootView,
            @NonNull View anchor,
            @NonNull ImageView cancel,
            @NonNull CircleBarView processBar,
            @NonNull RelativeLayout progressContainer,
            @NonNull LinearLayout progressDialogCard,
            @NonNull BayWebView snapshotWebview,
            @NonNull TextView textProgress
    ) {
        this.rootView = rootView;
        this.anchor = anchor;
        this.cancel = cancel;
        this.processBar = processBar;
        this.progressContainer = progressContainer;
        this.progressDialogCard = progressDialogCard;
        this.snapshotWebview = snapshotWebview;
        this.textProgress = textProgress;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public WebViewRecFragment getRootView() {
        return rootView;
    }

    @NonNull
    public static BizWebviewRecBinding inflate(@NonNull  LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizWebviewRecBinding inflate(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.biz_webview_rec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizWebviewRecBinding bind(@NonNull  View rootView) {
        int id;
        // The labeled block lets each failed lookup break straight to the error path below. id is
        // set before every lookup, so after a break it holds the id that was not found.
        missingId: {
            id = ViewIds.anchor;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches.
            View anchor = ViewBindings.findChildViewById(rootView, id);
            if (anchor == null) {
                break missingId;
            }
            id = ViewIds.cancel;
            ImageView cancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = ViewIds.process_bar;
            CircleBarView processBar = (CircleBarView) ViewBindings.findChildViewById(rootView, id);
            if (processBar == null) {
                break missingId;
            }
            id = ViewIds.progress_container;
            RelativeLayout progressContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }
            id = ViewIds.progress_dialog_card;
            LinearLayout progressDialogCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressDialogCard == null) {
                break missingId;
            }
            id = ViewIds.snapshot_webview;
            BayWebView snapshotWebview = (BayWebView) ViewBindings.findChildViewById(rootView, id);
            if (snapshotWebview == null) {
                break missingId;
            }
            id = ViewIds.text_progress;
            TextView textProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textProgress == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed. The root is cast to WebViewRecFragment,
            // so a layout whose root is another type fails here with a ClassCastException.
            return new BizWebviewRecBinding(((WebViewRecFragment) rootView), anchor, cancel, processBar, progressContainer, progressDialogCard, snapshotWebview, textProgress);
        }
        // Turns the numeric id into its package:type/entry resource name, so the exception message
        // points at the view missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
