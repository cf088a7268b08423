/*
 * Strips a destroyed activity's views of listeners, drawables, adapters and children, and clears
 * input-method fields that point at that activity's views. releaseWindow walks the decor root's
 * children. releaseView and releaseViewTree recurse through ViewGroups and apply a helper for each
 * matching widget type; each helper detaches drawable callbacks and clears listeners. At each view
 * the walk checks that the view's context is the given activity and skips it and its subtree if
 * not. Failures in most steps are caught, so that step is skipped instead of ending the program.
 */
package com.solvilix.lib.mm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 尽可能暴力的回收 View
 */
final class ViewReleaser {

    /**
     * Shared by all calls and built on first use, on API 28 only: a FrameLayout with 32 plain
     * children on the application context, plus a reusable list.
     */
    private static Pair<ViewGroup, ArrayList<View>> hiddenGroupCache;

    private static void clearTextListeners(TextView textView) {
        if (textView == null) {
            return;
        }
        // Reaches TextView's private mListeners by reflection and empties it, dropping every
        // TextWatcher. If the field is absent or is not an ArrayList, nothing is cleared, and
        // reflection errors are swallowed.
        try {
            textView.setHint("");
            Field field = TextView.class.getDeclaredField("mListeners");
            field.setAccessible(true);
            Object listeners = field.get(textView);
            if (listeners instanceof ArrayList) {
                ((ArrayList) listeners).clear();
            }
        } catch (Throwable ignored) {
        }
    }

    private static void clearViewListeners(View view) {
        if (view == null) {
            return;
        }
        // The clickable flags are saved first because the listener setters below can switch
        // clickability on, even when passed null. Both flags are restored at the end.
        boolean clickable = view.isClickable();
        boolean longClickable = view.isLongClickable();
        try {
            view.setOnClickListener(null);
        } catch (Throwable ignored) {
        }
        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Throwable ignored) {
        }
        try {
            view.setOnFocusChangeListener(null);
        } catch (Throwable ignored) {
        }
        try {
            view.setOnKeyListener(null);
        } catch (Throwable ignored) {
        }
        try {
            view.setOnLongClickListener(null);
        } catch (Throwable ignored) {
        }
        try {
            view.setOnClickListener(null);
        } catch (Throwable ignored) {
        }
        try {
            view.setOnTouchListener(null);
        } catch (Throwable ignored) {
        }
        // The background is removed in a one-shot detach listener, so a view that is still
        // attached keeps its background until it leaves the window. The listener then unregisters
        // itself.
        if (view.getBackground() != null) {
            //背景在 View 脱离窗口之后再清除
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    try {
                        // The callback is cleared before the drawable is dropped, so the drawable
                        // no longer points back at the view.
                        view.getBackground().setCallback(null);
                        view.setBackgroundDrawable(null);
                    } catch (Throwable ignored) {
                    }
                    try {
                        view.destroyDrawingCache();
                    } catch (Throwable ignored) {
                    }
                    view.removeOnAttachStateChangeListener(this);
                }
            });
        }
        view.setClickable(clickable);
        view.setLongClickable(longClickable);
    }

    /**
     * Callers pass a non-null view. Each compound drawable's callback is cleared before the
     * drawables are removed. TextWatchers are cleared only for EditText.
     */
    private static void clearTextView(TextView view) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
        view.setCompoundDrawables(null, null, null, null);
        view.setOnEditorActionListener(null);
        view.setKeyListener(null);
        view.setMovementMethod(null);
        if (view instanceof EditText) {
            clearTextListeners(view);
        }
    }

    /**
     * Each drawable is detached from the bar first, and then its callback is cleared.
     */
    private static void clearProgressBar(ProgressBar progressBar) {
        Drawable progressDrawable = progressBar.getProgressDrawable();
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(null);
            progressDrawable.setCallback(null);
        }
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(null);
            indeterminateDrawable.setCallback(null);
        }
    }

    /**
     * The adapter is nulled only if one exists. Each reset is guarded separately, so one failure
     * does not skip the others.
     */
    private static void clearListView(ListView listView) {
        Drawable selector = listView.getSelector();
        if (selector != null) {
            selector.setCallback(null);
        }
        try {
            if (listView.getAdapter() != null) {
                listView.setAdapter(null);
            }
        } catch (Throwable ignored) {
        }
        try {
            listView.setOnScrollListener(null);
        } catch (Throwable ignored) {
        }
        try {
            listView.setOnItemClickListener(null);
        } catch (Throwable ignored) {
        }
        try {
            listView.setOnItemLongClickListener(null);
        } catch (Throwable ignored) {
        }
        try {
            listView.setOnItemSelectedListener(null);
        } catch (Throwable ignored) {
        }
    }

    private static void clearImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        imageView.setImageDrawable(null);
    }

    private static void clearDivider(LinearLayout layout) {
        if (layout == null) {
            return;
        }
        Drawable divider = layout.getDividerDrawable();
        if (divider != null) {
            divider.setCallback(null);
            layout.setDividerDrawable(null);
        }
    }

    private static void clearForeground(FrameLayout layout) {
        if (layout == null) {
            return;
        }

        Drawable foreground = layout.getForeground();
        if (foreground != null) {
            foreground.setCallback(null);
            layout.setForeground(null);
        }
    }

    /**
     * Does anything only on API 28. Each call fills the cached list with the cached group's
     * accessibility children and then empties it. Any error is ignored.
     */
    public static void addAccessibilityChildren(Context context) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            // The cached views are built on the application context, not the activity passed in.
            context = context.getApplicationContext();
            if (hiddenGroupCache == null) {
                ViewGroup group = new FrameLayout(context);
                for (int i = 0; i < 32; i++) {
                    group.addView(new View(context));
                }
                ArrayList<View> children = new ArrayList<>();
                hiddenGroupCache = new Pair<>(group, children);
            }

            ViewGroup rootView = hiddenGroupCache.first;
            rootView.addChildrenForAccessibility(hiddenGroupCache.second);
            hiddenGroupCache.second.clear();
        } catch (Throwable ignored) {
        }
    }

    public static void clearInputMethodRefs(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }

        Class<? extends InputMethodManager> aClass = manager.getClass();
        // Each of these private fields is nulled only when it holds a View whose context is this
        // activity. Non-View values, other activities' views and fields missing from the manager's
        // runtime class are left unchanged.
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fields) {
            try {
                Field field = aClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object value = field.get(manager);
                if (!(value instanceof View)) {
                    continue;
                }

                if (((View) value).getContext() != activity) {
                    //非当前 activity 的忽略
                    continue;
                }

                field.set(manager, null);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Releases a single view: common listeners first, then every matching type helper (a view can
     * match several; an EditText also passes the TextView check), then the children of a
     * ViewGroup. A view with a foreign context stops the walk, so its whole subtree is skipped.
     */
    private static void releaseViewTree(@NonNull Activity activity, View view) {
        if (view == null) {
            return;
        }
        if (view.getContext() != activity) {
            //不属于当前 activity 的 View 不处理
            return;
        }
        clearViewListeners(view);
        if (view instanceof ImageView) {
            clearImage((ImageView) view);
        }
        if (view instanceof TextView) {
            clearTextView((TextView) view);
        }
        if (view instanceof ProgressBar) {
            clearProgressBar((ProgressBar) view);
        }
        if (view instanceof ListView) {
            clearListView((ListView) view);
        }
        if (view instanceof FrameLayout) {
            clearForeground((FrameLayout) view);
        }
        if (view instanceof LinearLayout) {
            clearDivider((LinearLayout) view);
        }
        if (view instanceof ViewGroup) {
            //递归回收子节点
            releaseChildren(activity, (ViewGroup) view);
        }
    }

    private static void releaseChildren(@NonNull Activity activity, ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            releaseViewTree(activity, child);
        }
    }

    /**
     * peekDecorView returns null when no decor was ever created, so nothing is created just to be
     * released.
     */
    public static void releaseWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.peekDecorView();
        if (decorView == null) {
            return;
        }
        View rootView = decorView.getRootView();
        // A root that is not a ViewGroup is released as one view. releaseView does its own context
        // check.
        if (!(rootView instanceof ViewGroup)) {
            releaseView(activity, rootView);
            return;
        }
        if (rootView.getContext() != activity) {
            //根布局不属于当前 activity 时忽略
            return;
        }
        try {
            ViewGroup root = (ViewGroup) rootView;
            // Each direct child is released and emptied. removeAllViews then detaches them, and
            // for views that are still attached this fires the background-clearing listeners added
            // in clearViewListeners.
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                releaseView(activity, child);
            }

            if (root.getContext() == activity) {
                root.removeAllViews();
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Entry point for one subtree: releases it, then removes all children if it is a ViewGroup.
     * Any exception silently ends the pass for that subtree.
     */
    public static void releaseView(@NonNull Activity activity, View view) {
        if (view == null) {
            return;
        }
        if (view.getContext() != activity) {
            //不属于当前 activity 的 View 不处理
            return;
        }
        try {
            releaseViewTree(activity, view);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Throwable ignored) {
        }
    }
}
