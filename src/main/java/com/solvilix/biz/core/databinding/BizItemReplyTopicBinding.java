/*
 * Gives typed access to the reply-composer layout: three image views, two linear containers and
 * one editable text field under a LinearLayout root. inflate turns the layout resource into a view
 * tree. bind resolves the six children in declaration order, stops at the first one missing and
 * reports its resource name. Every field is final and non-null once an instance exists.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizItemReplyTopicBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView addMorePhoto;

    @NonNull
    public final ImageView addPhoto;

    @NonNull
    public final LinearLayout containerImage;

    @NonNull
    public final LinearLayout containerImageFrame;

    @NonNull
    public final EditText replyContent;

    @NonNull
    public final ImageView sendReply;

    /**
     * Private so that instances come only from bind, which ensures every argument was found under
     * the same root.
     */
    private BizItemReplyTopicBinding(@NonNull final LinearLayout rootView,
            @NonNull final ImageView addMorePhoto, @NonNull final ImageView addPhoto,
            @NonNull final LinearLayout containerImage,
            @NonNull final LinearLayout containerImageFrame,
            @NonNull final EditText replyContent, @NonNull final ImageView sendReply) {
        this.rootView = rootView;
        this.addMorePhoto = addMorePhoto;
        this.addPhoto = addPhoto;
        this.containerImage = containerImage;
        this.containerImageFrame = containerImageFrame;
        this.replyContent = replyContent;
        this.sendReply = sendReply;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizItemReplyTopicBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizItemReplyTopicBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the root keeps the parent's layout params without being
        // attached twice. The addView below requires a non-null parent.
        View root = inflater.inflate(LayoutIds.biz_item_reply_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizItemReplyTopicBinding bind(@NonNull View rootView) {
        int id;
        // The block is left either by returning the finished holder or by a break whose id is the
        // lookup that failed. The code after the block runs only in the failure case.
        missingId: {
            id = ViewIds.add_more_photo;
            ImageView addMorePhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (addMorePhoto == null) {
                break missingId;
            }

            id = ViewIds.add_photo;
            ImageView addPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (addPhoto == null) {
                break missingId;
            }

            id = ViewIds.container_image;
            // The cast assumes the view with this id is a LinearLayout. A different widget type in
            // the layout throws ClassCastException rather than reaching the null check.
            LinearLayout containerImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerImage == null) {
                break missingId;
            }

            id = ViewIds.container_image_frame;
            LinearLayout containerImageFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerImageFrame == null) {
                break missingId;
            }

            id = ViewIds.reply_content;
            // The cast is to EditText, so a plain TextView under this id fails the cast instead of
            // binding.
            EditText replyContent = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (replyContent == null) {
                break missingId;
            }

            id = ViewIds.send_reply;
            ImageView sendReply = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sendReply == null) {
                break missingId;
            }

            return new BizItemReplyTopicBinding((LinearLayout) rootView, addMorePhoto, addPhoto,
                containerImage, containerImageFrame, replyContent, sendReply);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
