/*
 * Wraps an Android Dialog that is set up through a builder. The builder collects the content (a
 * ready view or a layout id), the size, the gravity and the cancel flags, and build hands them to
 * the private constructor, which sets the content and the cancel flags at once. Width, height and
 * gravity are kept in fields and applied to the window only in show. Click listeners are attached
 * by id to views inside the content view.
 */
package com.solvilix.biz.listen.learning.common.cview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * The listening screens' small dialog: a layout (or a view) of the given size and gravity, with
 * click listeners by view id.
 */
public class EasyDialog {

    private final Dialog dialog;
    private final View contentView;
    private final int width;
    private final int height;
    private final int gravity;

    private EasyDialog(Builder builder) {
        dialog = new Dialog(builder.context);
        // A view given to setContentView wins over a layout id. Without either, layout stays 0 and
        // the inflate call has no resource to load, so one of the two must be set before build.
        contentView = builder.contentView != null ? builder.contentView
                : LayoutInflater.from(builder.context).inflate(builder.layout, null, false);
        dialog.setContentView(contentView);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        width = builder.width;
        height = builder.height;
        gravity = builder.gravity;
    }

    /**
     * Looks the id up under the content view only. An id that is not there is ignored without
     * error, and a second call for the same id replaces the earlier listener.
     */
    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Same as setOnClickListener, under a second name.
     */
    public void addClickListener(@IdRes int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }

    /**
     * Size and gravity are applied after dialog.show(), again on every show, and only when the
     * dialog has a window.
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(gravity);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int layout;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setLayout(@LayoutRes int layout) {
            this.layout = layout;
            return this;
        }

        /** A size in pixels, or MATCH_PARENT / WRAP_CONTENT. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * The float is truncated, not rounded: 120.9f gives 120.
         */
        public Builder setWidth(float width) {
            return setWidth((int) width);
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setHeight(float height) {
            return setHeight((int) height);
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each call makes a new Dialog from the builder's current values.
         */
        public EasyDialog build() {
            return new EasyDialog(this);
        }
    }
}
