/*
 * Rescales an activity's views, and those of its dialogs, when the window width in dp moves away
 * from the width recorded at attach. attach takes a copy of the display metrics as the baseline.
 * scaleCurrentWindow compares the current width with that baseline and picks a text factor and a
 * size factor from 540 and 720 dp width buckets. It then gathers every descendant of the decor
 * views and scales each one. Each view goes through the custom handlers, then the special
 * handlers, then the type handlers, and otherwise gets its size, margins and padding scaled. The
 * baseline is then refreshed, so each call scales relative to the previous one. attach must run
 * first, and detach clears the activity and the custom handlers.
 */
package app.scale;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.DimenUtils;

/** 尝试等比例缩放, 按屏幕宽度缩放界面 */
public class ScreenScaler {

    /**
     * Static, so it is shared by every instance. Keys are matched by exact class, so subclasses
     * are not covered.
     */
    private static final Map<Class<? extends View>, ViewHandler> specialHandlers = new HashMap<>();

    /**
     * Matched by exact class in collectViews. A listed view and its whole subtree are skipped. The
     * constructor adds Toolbar.
     */
    private final List<Class<? extends View>> ignoredViewClasses = new LinkedList<>();

    /**
     * Matched with isAssignableFrom, so subclasses count too. Every matching entry runs, rather
     * than only the first.
     */
    private final Map<Class<? extends View>, ViewHandler> typeHandlers = new HashMap<>();

    /**
     * Matched by exact class and checked before any other handler. Cleared by detach.
     */
    private final Map<Class<? extends View>, ViewHandler> customHandlers = new HashMap<>();

    /**
     * Only dialogs that have a window and whose owner is the attached activity get scaled.
     */
    private final List<Dialog> dialogs = new ArrayList<>();

    private Activity activity;

    /**
     * The baseline width source. It is copied at attach and copied again after each scaling pass.
     */
    private DisplayMetrics displayMetrics;

    private double currentWidthDp;

    private double baseWidthDp;

    /**
     * currentWidthDp / baseWidthDp. Below 1 takes the shrinking branch of computeScale, and 1 or
     * above takes the growing one.
     */
    private double scaleRatio;

    /** 文字缩放系数 */
    private double textScale;
    /** 其他尺寸缩放系数 */
    private double viewScale;

    public ScreenScaler() {
        ignoredViewClasses.add(Toolbar.class);
        typeHandlers.put(
                TextView.class,
                new ViewHandler<TextView>() {
                    @Override
                    public boolean handle(TextView view) {
                        // Text size is read and set in px. A 28px text with textScale 1.3 becomes
                        // 36.4px. Returning false lets the default size, margin and padding
                        // scaling run as well.
                        view.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                (float) (view.getTextSize() * textScale));
                        return false;
                    }
                });
        typeHandlers.put(
                RecyclerView.class,
                new ViewHandler<RecyclerView>() {
                    @Override
                    public boolean handle(RecyclerView view) {
                        // Setting the same adapter again discards the existing item views, so
                        // items are laid out anew. Returning false keeps the default scaling.
                        refreshAdapter(view);
                        return false;
                    }
                });
    }

    public interface ViewHandler<T extends View> {
        /**
         * @param v view
         * @return 返回true, 则这个view将不再被设定大小,边界,填充.
         */
        boolean handle(T v);
    }

    /**
     * Depth-first pre-order walk, with each child added before its descendants. The parent itself
     * is not included. Children whose exact class is ignored are skipped along with their
     * subtrees.
     */
    private List<View> collectViews(View parent) {
        List<View> result = new ArrayList<>();
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View child = ((ViewGroup) parent).getChildAt(i);
                if (!ignoredViewClasses.contains(child.getClass())) {
                    result.add(child);
                    result.addAll(collectViews(child));
                }
            }
        }
        return result;
    }

    /**
     * Factors depend on both widths, not only on their ratio. Growing from base 360dp to 720dp
     * gives a ratio of 2. That takes the else branch, base below 540 and current at least 720, so
     * textScale is 1.3 and viewScale is 1.4. Shrinking from 720dp to 360dp takes the first branch
     * with current below 540, giving 0.769… and 0.714…. Some cases with a ratio other than 1 still
     * yield 1.0 for both factors: shrinking from a base under 540, or growing from a base of 720
     * or more.
     */
    private void computeScale() {
        if (scaleRatio < 1) {
            if (baseWidthDp >= 720) {
                if (currentWidthDp >= 720) {
                    textScale = 1.0d;
                    viewScale = 1.0d;
                } else if (currentWidthDp >= 540) {
                    textScale = 0.923076923076923;
                    viewScale = 0.65 / 0.70;
                } else {
                    textScale = 0.7692307692307692;
                    viewScale = 0.7142857142857143;
                }
            } else if (baseWidthDp >= 540) {
                if (currentWidthDp >= 540) {
                    textScale = 1.0d;
                    viewScale = 1.0d;
                } else {
                    textScale = 0.8333333333333334;
                    viewScale = 0.5d / 0.65d;
                }
            } else {
                textScale = 1.0d;
                viewScale = 1.0d;
            }
        } else {
            if (baseWidthDp >= 720) {
                textScale = 1.0d;
                viewScale = 1.0d;
            } else if (baseWidthDp >= 540) {
                if (currentWidthDp >= 720) {
                    textScale = 1.3 / 1.2;
                    viewScale = 1.4 / 1.3;
                } else {
                    textScale = 1.0d;
                    viewScale = 1.0d;
                }
            } else {
                if (currentWidthDp >= 720) {
                    textScale = 1.3d;
                    viewScale = 1.4d;
                } else if (currentWidthDp >= 540) {
                    textScale = 1.2d;
                    viewScale = 1.3d;
                } else {
                    textScale = 1.0d;
                    viewScale = 1.0d;
                }
            }
        }
    }

    private void scaleMargins(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only layouts with margin params are touched. A 10px left margin at viewScale 1.4 becomes
        // 14px after rounding.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
                    (int) Math.round(((ViewGroup.MarginLayoutParams) layoutParams).leftMargin * viewScale),
                    (int) Math.round(((ViewGroup.MarginLayoutParams) layoutParams).topMargin * viewScale),
                    (int) Math.round(((ViewGroup.MarginLayoutParams) layoutParams).rightMargin * viewScale),
                    (int) Math.round(((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin * viewScale));
        }
    }

    private void scalePadding(View view) {
        // Each side is rounded on its own. Repeated passes work on already-rounded values, so
        // rounding errors add up over resizes.
        view.setPadding(
                (int) Math.round(view.getPaddingLeft() * viewScale),
                (int) Math.round(view.getPaddingTop() * viewScale),
                (int) Math.round(view.getPaddingRight() * viewScale),
                (int) Math.round(view.getPaddingBottom() * viewScale));
    }

    private void refreshAdapter(RecyclerView view) {
        view.setAdapter(view.getAdapter());
    }

    /**
     * Custom and special handlers stop at the first exact-class match. If a handler returns true,
     * the default scaling is skipped, but requestLayout still runs. A handler that returns false
     * lets the view fall through to the next stage.
     */
    private void applyScale(List<View> children) {
        for (View view : children) {
            boolean handled = false;
            for (Map.Entry<Class<? extends View>, ViewHandler> entry : customHandlers.entrySet()) {
                Class<? extends View> key = entry.getKey();
                if (view.getClass().equals(key)) {
                    handled = entry.getValue().handle(view);
                    break;
                }
            }
            if (handled) {
                view.requestLayout();
                continue;
            }
            for (Map.Entry<Class<? extends View>, ViewHandler> entry : specialHandlers.entrySet()) {
                Class<? extends View> key = entry.getKey();
                if (view.getClass().equals(key)) {
                    handled = entry.getValue().handle(view);
                    break;
                }
            }
            if (handled) {
                view.requestLayout();
                continue;
            }
            for (Map.Entry<Class<? extends View>, ViewHandler> entry : typeHandlers.entrySet()) {
                Class<? extends View> key = entry.getKey();
                // handled ends up as the result of the last matching entry in the HashMap's
                // iteration order.
                if (key.isAssignableFrom(view.getClass())) {
                    handled = entry.getValue().handle(view);
                }
            }
            if (handled) {
                view.requestLayout();
                continue;
            }
            // Default path for views that no handler claimed.
            scaleSize(view);
            scaleMargins(view);
            scalePadding(view);
            view.requestLayout();
        }
    }

    private void scaleSize(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // WRAP_CONTENT and MATCH_PARENT are negative markers and must keep their values. Only
        // explicit pixel sizes are scaled, so a width of 100 at viewScale 1.4 becomes 140.
        if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width =
                    (int) Math.round(layoutParams.width * viewScale);
        }
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height =
                    (int) Math.round(layoutParams.height * viewScale);
        }
    }

    public void attach(Activity activity) {
        this.activity = activity;
        this.displayMetrics = new DisplayMetrics();
        // setTo copies the metric fields, so later changes to the resources' metrics do not move
        // this baseline.
        this.displayMetrics.setTo(activity.getResources().getDisplayMetrics());
    }

    public void scaleCurrentWindow() {
        // Does nothing before attach or after detach.
        if (activity == null) return;
        currentWidthDp =
                DimenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
        baseWidthDp = DimenUtils.pxToDp(activity, displayMetrics.widthPixels);
        scaleRatio = currentWidthDp / baseWidthDp;

        // Exact equality check. Identical widths mean nothing to rescale.
        if (scaleRatio == 1) return;

        computeScale();

        View decorView = activity.getWindow().getDecorView();
        List<View> children = collectViews(decorView);
        // Dialogs come from two sources: the app-wide DialogManager and this instance's own list.
        // Both are filtered to the attached activity.
        List<Dialog> activeDialogs = DialogManager.getInstance().getDialogs();
        for (Dialog dialog : activeDialogs) {
            if (dialog.getWindow() != null && dialog.getOwnerActivity() == activity) {
                children.addAll(collectViews(dialog.getWindow().getDecorView()));
            }
        }
        for (Dialog dialog : dialogs) {
            if (dialog.getWindow() != null && dialog.getOwnerActivity() == activity) {
                children.addAll(collectViews(dialog.getWindow().getDecorView()));
            }
        }

        applyScale(children);

        // Makes the current width the new baseline. Without this, a second call would scale again
        // from the attach width, on top of sizes that were already scaled.
        displayMetrics.setTo(activity.getResources().getDisplayMetrics());
    }

    /**
     * displayMetrics is kept, but scaleCurrentWindow stays a no-op until attach is called again.
     */
    public void detach() {
        activity = null;
        customHandlers.clear();
    }
}
