/*
 * Wraps an AlertDialog configured from a Builder that collects the content view, theme, size,
 * gravity, offsets, dim and cancel settings. The constructor creates the dialog and binds
 * listeners from shared static maps to views in the content view. show() displays the dialog,
 * installs the content view and then applies the window settings. On dismissal the Callback is
 * notified and every reference is dropped, so each instance is shown only once.
 */
package com.solvilix.news.misc.cview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class EasyDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {
    /**
     * These maps are shared by all instances and keyed by view id; whichever dialog is constructed
     * next takes all the entries and clears them.
     */
    private static final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    private static final SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray<>();
    private static final SparseArray<CompoundButton.OnCheckedChangeListener> checkedListeners = new SparseArray<>();

    private final String tag = getClass().getSimpleName();

    private Builder builder;
    private AlertDialog dialog;
    private View contentView;
    private Callback callback;

    /**
     * The builder must already have a content view, because listeners are bound to it right away.
     */
    protected EasyDialog(@NonNull Builder builder) {
        this.builder = builder;
        this.contentView = builder.customView;
        this.dialog = new AlertDialog.Builder(builder.context, builder.themeResId).create();
        this.dialog.setOnDismissListener(this);
        this.dialog.setOnShowListener(this);
        this.dialog.setCancelable(builder.cancelable);
        this.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        this.callback = builder.callback;
        // Bind listeners before show.
        bindListeners(contentView);
    }

    /**
     * Ids with no matching view in this content view are skipped, and a checked listener is set
     * only when the view is a CompoundButton.
     */
    private void bindListeners(@NonNull View contentView) {
        // Click
        int size, key;
        View.OnClickListener listener;
        size = clickListeners.size();
        for (int i = 0; i < size; i++) {
            key = clickListeners.keyAt(i);
            listener = clickListeners.get(key);
            final View v = contentView.findViewById(key);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }

        // Long Click
        View.OnLongClickListener longClickListener;
        size = longClickListeners.size();
        for (int i = 0; i < size; i++) {
            key = longClickListeners.keyAt(i);
            longClickListener = longClickListeners.get(key);
            final View v = contentView.findViewById(key);
            if (v != null) {
                v.setOnLongClickListener(longClickListener);
            }
        }

        // Checked change
        CompoundButton.OnCheckedChangeListener checkedListener;
        size = checkedListeners.size();
        for (int i = 0; i < size; i++) {
            key = checkedListeners.keyAt(i);
            checkedListener = checkedListeners.get(key);
            final View v = contentView.findViewById(key);
            if (v instanceof CompoundButton) {
                ((CompoundButton) v).setOnCheckedChangeListener(checkedListener);
            }
        }

        // Clearing here means each entry applies to one dialog only; entries whose view was
        // missing are discarded as well.
        clickListeners.clear();
        longClickListeners.clear();
        checkedListeners.clear();
    }

    /**
     * Called from show() after the content view is installed; it reads the window's current
     * attributes, overwrites size, gravity and offsets, and writes them back.
     */
    private void applyWindowParams(@NonNull Builder builder) {
        Window window = dialog.getWindow();
        if (window == null) return;

        // The builder default of -1 leaves dimming untouched, while 0 or more turns dimming on
        // with that amount.
        if (builder.dimAmount >= 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(builder.dimAmount);
        }

        window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));

        WindowManager.LayoutParams params = window.getAttributes();
        // If width or height is a fraction between 0 and 1, size it relative to the screen.
        if ((0 < builder.width && builder.width < 1)
                || (0 < builder.height && builder.height < 1)) {
            DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
            int heightPixel = metrics.heightPixels;
            int widthPixel = metrics.widthPixels;
            // Compute params width
            if (0 < builder.width && builder.width < 1) {
                // Example: width 0.8 on a 1080-pixel-wide screen gives 864. A value of 1 or more,
                // or a constant such as WRAP_CONTENT, is cast unchanged.
                params.width = (int) (widthPixel * builder.width);
            } else {
                params.width = (int) builder.width;
            }
            // Compute params height
            if (0 < builder.height && builder.height < 1) {
                params.height = (int) (heightPixel * builder.height);
            } else {
                params.height = (int) builder.height;
            }
        } else {
            int width = (int) builder.width;
            int height = (int) builder.height;
            // For wrap-content width the view is measured with unspecified specs (0), and its
            // measured width is used so the window is exactly as wide as the content. Height still
            // takes the builder value.
            if (width == WindowManager.LayoutParams.WRAP_CONTENT) {
                builder.customView.measure(0, 0);
                params.width = builder.customView.getMeasuredWidth();
                params.height = height;
            } else {
                params.width = width;
                params.height = height;
            }
        }
        // Gravity and offsets apply in every branch; x and y are pixel offsets relative to the
        // gravity.
        params.gravity = builder.gravity;
        params.x = builder.xOffset;
        params.y = builder.yOffset;

        window.setAttributes(params);
    }

    /**
     * After this runs, show, dismiss and isShowing do nothing, while findView and setClickListener
     * need the content view and can no longer be used.
     */
    private void clearReferences() {
        this.contentView = null;
        this.callback = null;
        this.builder = null;
        this.dialog = null;
    }

    public void dismiss() {
        if (this.dialog != null) this.dialog.dismiss();
    }

    public final <T extends View> T findView(@IdRes int viewId) {
        return this.contentView.findViewById(viewId);
    }

    public boolean isShowing() {
        return this.dialog != null && dialog.isShowing();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Unlike the static maps, this sets the listener immediately on the current content view; an
     * unknown id is ignored.
     */
    public void setClickListener(@IdRes int viewId, View.OnClickListener clickListener) {
        View view = this.builder.customView.findViewById(viewId);
        if (view != null) view.setOnClickListener(clickListener);
    }

    public void setWindowAnimations(@StyleRes int resId) {
        if (null == this.dialog) return;

        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(resId);
        }
    }

    /**
     * The dialog is shown first, then the builder's view replaces its content and the window
     * settings are applied, so size and gravity act on the visible window.
     */
    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
            this.dialog.setContentView(this.builder.customView);
            applyWindowParams(builder);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs before the references are cleared, while it is still reachable; after
        // that the instance cannot be shown again.
        if (this.callback != null) {
            this.callback.onDismiss();
        }
        clearReferences();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onShow();
        }
    }

    /**
     * Defaults: wrap-content size, no gravity, zero offsets, transparent background, cancelable by
     * back and by outside touch, and dimming left unchanged.
     */
    public static class Builder {
        private final Context context;
        private Callback callback;
        private int themeResId;
        private View customView;
        private int gravity;
        private float width;
        private float height;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private float dimAmount;
        private int xOffset;
        private int yOffset;
        private int backgroundColor;

        public Builder(@NonNull Context context) {
            this.themeResId = 0;
            this.xOffset = 0;
            this.yOffset = 0;
            this.context = context;
            this.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.backgroundColor = Color.TRANSPARENT;
            this.gravity = Gravity.NO_GRAVITY;
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            this.dimAmount = -1f;
        }

        public EasyDialog build() {
            return new EasyDialog(this);
        }

        public Builder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean touchOutside) {
            this.canceledOnTouchOutside = touchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * Inflated without a parent, so the layout root's own layout parameters are not applied;
         * the window size comes from width and height instead.
         */
        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.customView = LayoutInflater.from(this.context).inflate(layoutRes, null);
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Takes pixels or a window LayoutParams constant such as MATCH_PARENT or WRAP_CONTENT.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setThemeResId(@StyleRes int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }

    /**
     * Receives show and dismiss events; onDismiss runs just before the dialog drops its
     * references.
     */
    public interface Callback {
        void onShow();

        void onDismiss();
    }

    public @interface LayoutParams {
    }

    /**
     * Callback whose methods do nothing.
     */
    public static class EmptyCallback implements Callback {

        @Override
        public void onShow() {

        }

        @Override
        public void onDismiss() {

        }
    }

}
