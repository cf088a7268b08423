/*
 * Builds a dialog fragment from one layout and hands its views to caller code. The Builder writes
 * straight into the fields of the single CenterDialog it creates, and build() returns that same
 * object. When the view is created, the layout is inflated, the binder fills it, and each
 * registered view id gets its click listener. onStart then places the window by gravity and width,
 * and onDismiss passes the dismissal on to the caller's listener. This setup lives only in fields,
 * not in fragment arguments, which is why onCreate checks layoutRes.
 */
package feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog of one layout, placed by gravity and width, whose views are filled by a binder and
 * whose clicks go to listeners given per view id.
 */
public class CenterDialog extends DialogFragment {

    /**
     * Called once each time the view is created, right after inflation and before click listeners
     * are attached. It also receives the dialog, so the binder can keep it or dismiss it.
     */
    public interface ViewBinder {
        void bind(View view, CenterDialog dialog);
    }

    /**
     * Receives the clicked view and the dialog, so a handler can read other views or close the
     * dialog itself.
     */
    public interface ClickListener {
        void onClick(View view, CenterDialog dialog);
    }

    private int layoutRes;
    /**
     * Copied as is into the window's gravity in onStart, so if it is never set the window gets
     * gravity 0.
     */
    private int gravity;
    /**
     * Pixels. Only a positive value replaces the window width; for example, 0 keeps the window's
     * default and 600 sets 600 px.
     */
    private int width;
    private ViewBinder viewBinder;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Keyed by view id. Registering the same id again replaces the earlier listener.
     */
    private final SparseArray<ClickListener> clickListeners = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the fragment manager after its activity was recreated: the layout, binder and
        // listeners came from the builder and are gone, so the dialog closes.
        if (layoutRes == 0) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (viewBinder != null) {
            viewBinder.bind(view, this);
        }
        // Ids not found in the inflated layout are skipped, so a listener for a missing view is
        // simply never called.
        for (int i = 0; i < clickListeners.size(); i++) {
            final ClickListener listener = clickListeners.valueAt(i);
            View target = view.findViewById(clickListeners.keyAt(i));
            if (target != null) {
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, CenterDialog.this);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, and so can the window; either way the placement step is
        // skipped.
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // The attributes object is changed and then written back with setAttributes, which is
            // what makes the new gravity and width take effect.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            if (width > 0) {
                lp.width = width;
            }
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismissal handling, so this listener sees a dialog that
        // has already closed.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public static class Builder {
        /**
         * Created when the builder is, so every setter writes into this one instance, and calling
         * build() twice returns the same dialog.
         */
        private final CenterDialog dialog = new CenterDialog();

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setWidth(int width) {
            dialog.width = width;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setViewBinder(ViewBinder binder) {
            dialog.viewBinder = binder;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        public Builder setOnClickListener(int viewId, ClickListener listener) {
            dialog.clickListeners.put(viewId, listener);
            return this;
        }

        public CenterDialog build() {
            return dialog;
        }
    }
}
