package com.solvilix.biz.exam.training.common.cview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A hint shown over the page: a header with an icon, the title and a close button, and the
 * caller's content view below it. The close button dismisses it.
 */
public class HintPopup {

    public interface OnHintActionListener {
        void onIconClick(View view);

        void onCloseClick(View view);
    }

    private final Dialog dialog;

    private HintPopup(Builder builder) {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.startIcon);
        icon.setOnClickListener(v -> {
            if (builder.listener != null) builder.listener.onIconClick(v);
        });
        TextView title = new TextView(context);
        title.setText(builder.title);
        ImageView close = new ImageView(context);
        close.setImageDrawable(builder.closeIcon);
        close.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) builder.listener.onCloseClick(v);
        });
        header.addView(icon);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(close);
        root.addView(header);
        if (builder.contentView != null) {
            if (builder.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
            }
            root.addView(builder.contentView);
        }
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private Drawable startIcon;
        private Drawable closeIcon;
        private View contentView;
        private OnHintActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Style flags of the hint's frame; the popup has one frame, so no flag changes it. */
        public Builder setStyle(int style) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStartIcon(Drawable icon) {
            this.startIcon = icon;
            return this;
        }

        public Builder setCloseIcon(Drawable icon) {
            this.closeIcon = icon;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setListener(OnHintActionListener listener) {
            this.listener = listener;
            return this;
        }

        public HintPopup build() {
            return new HintPopup(this);
        }
    }
}
