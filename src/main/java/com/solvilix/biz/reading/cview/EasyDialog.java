/*
 * Wraps an AlertDialog whose whole window is replaced by a caller-supplied content view,
 * configured through a fluent Builder. Builder collects size, gravity, dimming, colour and cancel
 * settings. build() passes the Builder to the constructor, which creates the AlertDialog,
 * registers this object as its show and dismiss listener, and attaches any listeners queued in the
 * static maps. show() displays the dialog, then installs the content view and window attributes.
 * On dismissal the callback runs and every reference is dropped, so an instance cannot be shown
 * again.
 */
package com.solvilix.biz.reading.cview;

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

public class EasyDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {

    /**
     * 跟内容一样的宽度或者高度
     */
    public static final int WRAP_CONTENT = -2;

    public @interface LayoutParams {
    }

    private final String simpleName = this.getClass().getSimpleName();

    /**
     * Shared by every instance and keyed by view id; the next constructor attaches each entry to
     * its content view and then empties the maps.
     */
    private static final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    private static final SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray<>();
    private static final SparseArray<CompoundButton.OnCheckedChangeListener> checkedChangeListeners = new SparseArray<>();
    private DialogCallback callback;
    private Builder builder;
    private AlertDialog dialog;
    private View contentView;

    /**
     * If any listener is queued, the Builder must already hold a content view, because
     * bindListeners searches it.
     */
    protected EasyDialog(@NonNull Builder dialogBuilder) {
        builder = dialogBuilder;
        contentView = dialogBuilder.contentView;

        // A themeResId of 0 lets AlertDialog.Builder take the default alert dialog theme from the
        // context.
        AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(builder.context,
                builder.themeResId);
        dialog = dialogBuilder1.create();
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so an outside
        // touch cancels only a cancelable dialog, as AlertDialog.Builder does.
        dialog.setCancelable(dialogBuilder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        callback = dialogBuilder.callback;
        bindListeners(contentView);
    }

    private void bindListeners(@NonNull View content) {
        int size = clickListeners.size();
        for (int i = 0; i < size; i++) {
            int key = clickListeners.keyAt(i);
            View.OnClickListener value = clickListeners.get(key);
            // Ids with no matching view in this content are skipped silently.
            View view = content.findViewById(key);
            if (view != null) {
                view.setOnClickListener(value);
            }
        }

        size = longClickListeners.size();
        for (int i = 0; i < size; i++) {
            int key = longClickListeners.keyAt(i);
            View.OnLongClickListener value = longClickListeners.get(key);
            View view = content.findViewById(key);
            if (view != null) {
                view.setOnLongClickListener(value);
            }
        }

        size = checkedChangeListeners.size();
        for (int i = 0; i < size; i++) {
            int key = checkedChangeListeners.keyAt(i);
            CompoundButton.OnCheckedChangeListener value = checkedChangeListeners.get(key);
            View view = content.findViewById(key);
            // The instanceof check also rejects null, so a missing view is skipped.
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setOnCheckedChangeListener(value);
            }
        }

        // Clearing here means each queued listener is bound to only one dialog, the next one
        // built.
        clickListeners.clear();
        longClickListeners.clear();
        checkedChangeListeners.clear();
    }

    private void applyWindowParams(@NonNull Builder builder) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The Builder's default of -1 leaves the window's own dim setting; any value of 0 or
            // more turns dimming on at that amount.
            if (builder.dimAmount >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(builder.dimAmount);
            }
            // Replaces the dialog's default window background; the Builder default is transparent,
            // so only the content view shows.
            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            WindowManager.LayoutParams params = window.getAttributes();
            // Values strictly between 0 and 1 are fractions of the screen: width 0.8 on a
            // 1080-pixel screen gives 864. The other dimension is used as given, so -2 still
            // wraps.
            if ((builder.width > 0 && builder.width < 1) ||
                    (builder.height > 0 && builder.height < 1)) {
                DisplayMetrics displayMetrics = builder.context.getResources().getDisplayMetrics();
                int screenWidthPixels = displayMetrics.widthPixels;
                int screenHeightPixels = displayMetrics.heightPixels;
                if (builder.width > 0 && builder.width < 1) {
                    params.width = (int) (screenWidthPixels * builder.width);
                } else {
                    params.width = (int) builder.width;
                }

                if (builder.height > 0 && builder.height < 1) {
                    params.height = (int) (screenHeightPixels * builder.height);
                } else {
                    params.height = (int) builder.height;
                }
            } else {
                int width = (int) builder.width;
                int height = (int) builder.height;
                // Measuring with 0, 0 uses unspecified specs, so the window width is fixed to the
                // content's natural width in pixels, while height is passed through unchanged.
                if (width == WRAP_CONTENT) {
                    builder.contentView.measure(0, 0);
                    params.width = builder.contentView.getMeasuredWidth();
                    params.height = height;
                } else {
                    params.width = width;
                    params.height = height;
                }
            }

            // dialog内容的布局
            params.gravity = builder.gravity;

            // offset
            params.x = builder.xOffset;
            // After gravity places the window, x and y shift it by these pixel offsets.
            params.y = builder.yOffset;

            window.setAttributes(params);
        }
    }

    /**
     * After this runs, show and dismiss do nothing and isShowing returns false, while findView and
     * setOnClickListener would dereference null.
     */
    private void clearReferences() {
        contentView = null;
        callback = null;
        builder = null;
        dialog = null;
    }

    /**
     * 取消弹框
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 获取 content view
     *
     * @return
     */
    public View getContentView() {
        // Returns null once the dialog has been dismissed.
        return contentView;
    }

    /**
     * 寻找 content view
     *
     * @param viewId
     */
    public final <T extends View> T findView(@IdRes int viewId) {
        // Valid only before dismissal, since onDismiss nulls contentView.
        return contentView.findViewById(viewId);
    }

    /**
     * 判断弹框是否显示
     *
     * @return true 就是已经显示 false 就是没显示
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 设置弹框显示的回调
     *
     * @param callback 你的回调
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * 给 content view 的 viewId 设置点击监听器
     *
     * @param viewId  你 content view 的 viewId，不能为空
     * @param clickListener 你对应的监听器(单击)
     */
    public void setOnClickListener(@IdRes int viewId,
                                   View.OnClickListener clickListener) {
        // Looks up the view in the Builder's content view, the same view the dialog shows; a
        // missing id is ignored.
        View view = builder.contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * 显示此dialog
     */
    public void show() {
        if (dialog != null) {
            // AlertDialog installs its own layout when first shown, so the content view and window
            // attributes are set afterwards to replace its defaults.
            dialog.show();
            dialog.setContentView(builder.contentView);
            applyWindowParams(builder);
        }
    }

    public interface DialogCallback {

        /**
         * 弹框显示
         */
        void onShow2();

        /**
         * 弹框消失
         */
        void onDismiss();
    }

    public static class Builder {

        private final Context context;
        private DialogCallback callback;
        private View contentView;
        private int themeResId = 0;
        private float width;
        private float height;
        private int backgroundColor;
        private int gravity;
        private float dimAmount;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private int xOffset;
        private int yOffset;

        /**
         * The defaults are a wrap-sized, transparent, ungravitated, cancelable window with the dim
         * left unchanged.
         */
        public Builder(@NonNull Context context) {
            xOffset = 0;
            yOffset = 0;
            this.context = context;
            height = WRAP_CONTENT;
            width = WRAP_CONTENT;
            backgroundColor = Color.TRANSPARENT;
            gravity = Gravity.NO_GRAVITY;
            cancelable = true;
            canceledOnTouchOutside = true;
            dimAmount = -1;
        }

        public EasyDialog build() {
            // Each call creates a separate dialog and consumes whatever listeners are queued in
            // the static maps.
            return new EasyDialog(this);
        }

        /**
         * 设置背景颜色
         *
         * @param color 你想要背景颜色
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * 设置是否可以取消
         *
         * @param canceled true可取消，false不可以取消
         */
        public Builder setCancelable(boolean canceled) {
            // Stores the flag that the constructor passes to setCancelable.
            this.cancelable = canceled;
            return this;
        }

        /**
         * 点击屏幕外是否消失
         *
         * @param cancelable true表示可以消失，false就是不可以消失
         */
        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            // Stores the flag that the constructor passes to setCanceledOnTouchOutside.
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        /**
         * 初始化 content view
         *
         * @param resId view布局
         * @return
         */
        public Builder setContentView(@LayoutRes int resId) {
            // Inflating with a null parent means the layout_ attributes on the root element are
            // not applied.
            this.contentView = LayoutInflater.from(context).inflate(resId, null);
            return this;
        }

        /**
         * 设置背景压暗度
         *
         * @param dimAmount 你想要背景的压暗度
         */
        public Builder setDimAmount(float dimAmount) {
            // A negative value leaves dimming unchanged, as with the default.
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置宽度
         *
         * @param width 你想要的宽度
         */
        public Builder setWidth(int width) {
            // Accepts pixel sizes or WRAP_CONTENT; -1 passes through as the window's match-parent
            // size.
            this.width = width;
            return this;
        }

        /**
         * 设置高度
         *
         * @param height 你想要的高度
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 显示弹窗
         *
         * @return
         */
        public EasyDialog show() {
            // Returns the shown dialog so the caller can dismiss it or look up views later.
            EasyDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {
        // The callback runs before references are dropped, so it can still reach the dialog's
        // views.
        if (callback != null) {
            callback.onDismiss();
        }
        clearReferences();
    }

    @Override
    public void onShow(DialogInterface di) {
        // The framework's onShow is forwarded as onShow2.
        if (callback != null) {
            callback.onShow2();
        }
    }
}
