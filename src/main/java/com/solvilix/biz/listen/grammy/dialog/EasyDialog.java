/*
 * Wraps an AlertDialog that shows a custom inflated layout with settable size, gravity, dimming
 * and cancel behaviour. A Builder collects the settings. It also collects click listeners keyed by
 * view id, held in static maps that all builders share. create2 runs the private constructor,
 * which builds the AlertDialog, applies the cancel flags, binds the queued listeners to the
 * inflated view and then clears the maps. show displays the dialog, puts the custom view in it and
 * applies the window attributes; setLayout must be called before create2 because the constructor
 * and show both use the inflated view.
 */
package com.solvilix.biz.listen.grammy.dialog;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class EasyDialog implements DialogInterface.OnDismissListener {

    private final String tag = getClass().getSimpleName();
    private final Builder builder;
    /**
     * Static, so listeners registered through any Builder wait here until the next EasyDialog is
     * constructed; bindListeners binds them and then empties the maps.
     */
    private static SparseArray<View.OnClickListener> clickListeners;
    private static SparseArray<View.OnLongClickListener> longClickListeners;
    private static SparseArray<CompoundButton.OnCheckedChangeListener> checkedChangeListeners;

    static {
        clickListeners        = new SparseArray<>();
        longClickListeners    = new SparseArray<>();
        checkedChangeListeners = new SparseArray<>();
    }

    @NonNull
    private final View contentView;
    @NonNull
    private final AlertDialog dialog;

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Looks up each queued id in the given view and attaches its listener; ids with no matching
     * view are skipped silently, and checked-change listeners go only to views that are
     * CompoundButtons.
     */
    private void bindListeners(@NonNull View contentView) {

        int clickSize = clickListeners.size();
        for (int i = 0; i < clickSize; i++) {

            final int viewResId = clickListeners.keyAt(i);
            final View.OnClickListener listener = clickListeners.get(viewResId);
            final View view = contentView.findViewById(viewResId);

            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

        int longClickSize = longClickListeners.size();
        for (int i = 0; i < longClickSize; i++) {

            int viewResId = longClickListeners.keyAt(i);
            final View.OnLongClickListener listener = longClickListeners.get(viewResId);
            final View view = contentView.findViewById(viewResId);

            if (view != null) {
                view.setOnLongClickListener(listener);
            }
        }

        int checkedChangeSize = checkedChangeListeners.size();
        for (int i = 0; i < checkedChangeSize; i++) {

            int resId = checkedChangeListeners.keyAt(i);
            final CompoundButton.OnCheckedChangeListener listener = checkedChangeListeners.get(resId);
            final View view = contentView.findViewById(resId);

            if (view != null && view instanceof CompoundButton) {
                ((CompoundButton) view).setOnCheckedChangeListener(listener);
            }
        }

        // Clearing here keeps one dialog's listeners from being bound again to a later dialog
        // built from another Builder.
        clickListeners.clear();
        longClickListeners.clear();
        checkedChangeListeners.clear();
    }

    /**
     * Unlike Builder.setOnClickListener, this binds at once to the view already inflated, so it
     * works after create2 and while the dialog is showing.
     */
    public void setClickListener(@IdRes int resId, View.OnClickListener listener) {
        View view = builder.customView.findViewById(resId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private void applyWindowParams(@NonNull Builder builder) {

        Window window = dialog.getWindow();
        if (window != null) {

            // The Builder default of -1 leaves the theme's dimming untouched; any value from 0
            // upward turns on dimming with that amount.
            if (builder.dimAmount >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(builder.dimAmount);
            }

            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            WindowManager.LayoutParams params = window.getAttributes();

            //百分比
            if ((builder.widthRatio > 0 && builder.widthRatio < 1)
                    || (builder.heightRatio > 0 && builder.heightRatio < 1)) {

                // A value strictly between 0 and 1 is a fraction of the screen, e.g. widthRatio
                // 0.8 on a 1080-pixel-wide display gives 864; other values pass through as pixel
                // sizes or as WRAP_CONTENT (-2) and MATCH_PARENT (-1).
                DisplayMetrics dm = builder
                        .context
                        .getResources()
                        .getDisplayMetrics();

                int sw = dm.widthPixels;
                int sh = dm.heightPixels;

                if (builder.widthRatio > 0 && builder.widthRatio < 1) {
                    params.width = (int) (sw * builder.widthRatio);
                } else {
                    params.width = (int) builder.widthRatio;
                }

                if (builder.heightRatio > 0 && builder.heightRatio < 1) {
                    params.height = (int) (sh * builder.heightRatio);
                } else {
                    params.height = (int) builder.heightRatio;
                }
            } else {//具体值
                // Neither side is fractional, so both values are cast straight to pixels or layout
                // constants; with the Builder defaults both become WRAP_CONTENT.
                params.width = (int) builder.widthRatio;
                params.height = (int) builder.heightRatio;
            }

            params.gravity = builder.gravity;
            window.setAttributes(params);
        }
    }

    //******************************* Override Method *************************************************
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    //******************************* Show Method *****************************************************
    public void show() {
        dialog.show();
        // The custom view is set after show, replacing the content the AlertDialog sets up when it
        // is first shown, and the window parameters are applied again on every show.
        dialog.setContentView(builder.customView);
        applyWindowParams(builder);
    }

    //******************************* Dialog Method **************************************************
    private EasyDialog(@NonNull Builder builder) {

        this.builder = builder;
        this.contentView = builder.customView;

        AlertDialog.Builder dialogBuilder = new AlertDialog
                .Builder(builder.context, builder.theme);

        dialog = dialogBuilder.create();
        dialog.setOnDismissListener(this);
        dialog.setCancelable(builder.cancelable);
        // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so an outside
        // touch cancels only a cancelable dialog.
        dialog.setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);

        // Binds the listeners queued on the static maps to this dialog's view and empties the
        // maps.
        bindListeners(builder.customView);
    }

    //******************************* Builder Define *************************************************
    public @interface LayoutParams {
    }

    public interface DialogHook {
    }

    /**
     * Collects dialog settings; each setter returns the Builder so calls can be chained, ending
     * with create2.
     */
    public static class Builder {

        private final Context context;
        private View customView;
        private int theme;

        private float heightRatio;
        private float widthRatio;
        private float dimAmount;

        private int gravity;
        private int backgroundColor;

        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        public Builder(@NonNull Context context) {
            this.context = context;
            // Width and height start as WRAP_CONTENT; these ratio fields also carry pixel sizes
            // and layout constants, which applyWindowParams tells apart.
            this.heightRatio = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.widthRatio = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.backgroundColor = Color.TRANSPARENT;
            this.gravity = Gravity.CENTER;
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            // -1 means leave dimming as the theme sets it; see applyWindowParams.
            this.dimAmount = -1;
        }

        public Builder setLayout(@LayoutRes int layout) {
            // Inflating with a null parent drops the root element's layout_ attributes; the window
            // size comes from the ratio settings instead.
            customView = LayoutInflater.from(context).inflate(layout, null);
            return this;
        }

        /**
         * Stored in the static map shared by all builders and bound when the next dialog is
         * created, so register before create2.
         */
        public Builder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
            clickListeners.put(id, listener);
            return this;
        }

        public Builder setWidthRatio(float ratio) {
            // 1 is turned into MATCH_PARENT because applyWindowParams treats only values strictly
            // between 0 and 1 as fractions and would otherwise cast 1 to a one-pixel size.
            widthRatio = ratio == 1f ? ViewGroup.LayoutParams.MATCH_PARENT : ratio;
            return this;
        }

        public Builder setHeightRatio(float ratio) {
            heightRatio = ratio == 1f ? ViewGroup.LayoutParams.MATCH_PARENT : ratio;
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
         * Stores a pixel height in the heightRatio field; any value outside 0 to 1 is used as raw
         * pixels, and 1 given here stays one pixel since only setHeightRatio maps it to
         * MATCH_PARENT.
         */
        public Builder setHeight(int height) {
            this.heightRatio = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Takes effect only while cancelable is true, because the constructor combines the two
         * flags.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Builds the dialog and binds queued listeners without showing it; call show on the
         * result.
         */
        public EasyDialog   create2() {
            return new EasyDialog(this);
        }
    }
}
