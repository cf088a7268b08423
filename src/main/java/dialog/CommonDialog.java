/*
 * Shows a DialogFragment whose whole setup lives in a Builder held by reference, not in fragment
 * arguments. build() hands the builder to a new dialog. onCreate applies cancelability, and
 * onCreateView inflates the layout, runs the view handler and wires click handlers by view id.
 * onStart then sizes the window. The builder is not saved into the fragment's state, so a fragment
 * the system recreates has a null builder and closes itself, which is why each lifecycle step
 * checks for null first.
 */
package dialog;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog of one layout, built with a Builder: its size, whether it can be cancelled, a handler
 * that fills its views and click handlers by view id.
 */
public class CommonDialog extends DialogFragment {

    /**
     * Runs once for each onCreateView with the freshly inflated root, before the click handlers
     * are attached. If it sets a click listener on a view that also has an addClickListener entry,
     * that entry replaces it.
     */
    public interface ViewHandler {
        void bind(View view, CommonDialog dialog);
    }

    /**
     * Receives the clicked view and the owning dialog, so a handler can dismiss the dialog itself.
     */
    public interface ClickHandler {
        void onClick(View view, CommonDialog dialog);
    }

    /**
     * Only Builder.build() sets this; it stays null in a fragment recreated by the system.
     */
    @Nullable
    private Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // Recreated by the system without its builder: nothing to show.
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(builder.cancelable);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        if (builder == null) {
            return null;
        }
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(builder.layoutRes, container, false);
        if (builder.viewHandler != null) {
            builder.viewHandler.bind(view, this);
        }
        // The SparseArray keeps one handler per view id, so a later addClickListener for the same
        // id replaces the earlier one. Ids the layout lacks are skipped without error.
        for (int i = 0; i < builder.clicks.size(); i++) {
            ClickHandler handler = builder.clicks.valueAt(i);
            View target = view.findViewById(builder.clicks.keyAt(i));
            if (target != null) {
                target.setOnClickListener(v -> handler.onClick(v, this));
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set after super.onStart(). If either the window or the builder is missing,
        // the layout keeps its own size.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && builder != null) {
            window.setLayout(builder.width, builder.height);
        }
    }

    public static class Builder {
        private int layoutRes;
        /**
         * Takes pixels or the LayoutParams constants, for example MATCH_PARENT for a full-width
         * dialog; both sizes default to WRAP_CONTENT.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private ViewHandler viewHandler;
        private final SparseArray<ClickHandler> clicks = new SparseArray<>();

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setViewHandler(ViewHandler viewHandler) {
            this.viewHandler = viewHandler;
            return this;
        }

        public Builder addClickListener(int viewId, ClickHandler handler) {
            clicks.put(viewId, handler);
            return this;
        }

        /**
         * The builder is shared, not copied. Changing it after build() still affects a dialog
         * whose views are not yet created, and two build() calls give two dialogs sharing one
         * builder.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
