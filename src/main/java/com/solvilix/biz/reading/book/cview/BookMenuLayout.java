/*
 * A FrameLayout that pins its first child to the top, its second child to the bottom-end corner at
 * wrap size, and optional third and fourth children to the bottom. It animates the top and bottom
 * views in response to vertical nested scrolling. MenuBehavior, attached through
 * CoordinatorLayout, turns each nested scroll step into hideMenu or showMenu calls and passes the
 * delta to an optional ScrollListener. Two separate flags, bottomState and topState, record the
 * last requested state, so repeated calls in the same direction are ignored. The child views are
 * looked up only in onFinishInflate, so every animation method depends on inflation having
 * finished.
 */
package com.solvilix.biz.reading.book.cview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * 文章阅读底部菜单容器
 */

public class BookMenuLayout extends FrameLayout {

    /**
     * Reacts to nested scrolls from a sibling under a CoordinatorLayout. The menu is never moved
     * here directly, only through the layout's own show and hide methods.
     */
    public static class MenuBehavior extends CoordinatorLayout.Behavior<BookMenuLayout> {

        public MenuBehavior() {
        }

        /**
         * Needed when the behavior is named in a layout_behavior attribute, because
         * CoordinatorLayout creates it reflectively through this (Context, AttributeSet)
         * constructor.
         */
        public MenuBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Uses equality rather than a bit test, so a scroll that reports both axes at once is not
         * followed. Returning false means onNestedScroll is not dispatched here for that gesture.
         */
        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BookMenuLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
            //判断是否垂直滚动
            return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
        }

        @Override
        public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BookMenuLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Consumed and unconsumed parts are summed so the menu still reacts once the scrolling
            // view has hit its end and consumes nothing. For example, consumed 6 plus unconsumed 5
            // gives 11, which hides the menu.
            final int dy = dyConsumed + dyUnconsumed;
            // 当dy动画绝对值大于10 且不是触摸拖动,强制分解惯性
            if (type == ViewCompat.TYPE_NON_TOUCH && Math.abs(dy) >= 10) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
            // Steps from -9 to 9 change nothing, which keeps small jitters from toggling the menu.
            // Positive dy hides the menu and negative dy shows it.
            if (dy >= 10) {
                child.hideMenu();
            } else if (dy <= -10) {
                child.showMenu();
            }
            // The listener receives every step, including ones too small to toggle the menu.
            child.notifyScroll(dy);
        }
    }

    /**
     * Receives the combined dy of every nested scroll step seen by MenuBehavior.
     */
    public interface ScrollListener {
        void onScroll(int dy);
    }

    // 顶部View
    private View topView;
    // 底部浮动View
    private View floatingView;
    // 底部业务View
    private View bottomBarView;
    // 底部辅助菜单View
    private View bottomSubView;

    private ScrollListener scrollListener;
    // 动画
    private AnimatorSet menuAnimator;
    // 顶部动画
    private ObjectAnimator topAnimator;
    // 底部状态
    private int bottomState = STATE_SHOWN;
    private int topState = STATE_TOP_SHOWN; // 顶部状态

    /**
     * Bottom states use 1 and 2 and top states use 3 and 4. The two groups live in separate fields
     * and are never compared with each other.
     */
    private static final int STATE_SHOWN = 1;
    private static final int STATE_HIDDEN = 2;
    private static final int STATE_TOP_HIDDEN = 4; // 顶部状态
    private static final int STATE_TOP_SHOWN = 3; // 顶部状态

    public BookMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNestedScrollListener(ScrollListener nestedScrollListener) {
        this.scrollListener = nestedScrollListener;
    }

    /**
     * Called only from MenuBehavior; does nothing until a listener is set.
     */
    private void notifyScroll(int dy) {
        if (scrollListener != null) {
            scrollListener.onScroll(dy);
        }
    }

    // 顶部隐藏和显示
    private void hideTopView() {
        // Does nothing before onFinishInflate has assigned the top view.
        if (topView == null) {
            return;
        }
        // The flag is set before the animation runs, so a second call during the 175 ms slide is
        // ignored.
        if (topState == STATE_TOP_HIDDEN) {
            return;
        }
        topState = STATE_TOP_HIDDEN;
        // Starting from the current translation lets a hide that interrupts a show continue from
        // where the view is. The end value of -height moves the view fully above its own top edge.
        if (topAnimator != null && topAnimator.isRunning()) {
            topAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, topView.getTranslationY(), -topView.getHeight());
        animator.setDuration(175);
        animator.start();
        topAnimator = animator;
    }

    private void showTopView() {
        if (topView == null) {
            return;
        }
        if (topState == STATE_TOP_SHOWN) {
            return;
        }
        topState = STATE_TOP_SHOWN;
        // Returns to the laid-out position, 0, over 225 ms, a little slower than the hide.
        if (topAnimator != null && topAnimator.isRunning()) {
            topAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, topView.getTranslationY(), 0);
        animator.setDuration(225);
        animator.start();
        topAnimator = animator;
    }

    /**
     * The bottom and top halves are guarded separately, so the top view can still hide when the
     * bottom views are missing.
     */
    public void hideMenu() {
        hideBottomBars();
        hideTopView();
    }

    public void hideBottomBars() {
        if (bottomState == STATE_HIDDEN) {
            return;
        }
        // With fewer than four children the bottom views are null, so the bottom state then never
        // leaves STATE_SHOWN.
        if (topView == null || bottomBarView == null || bottomSubView == null) {
            return;
        }
        bottomState = STATE_HIDDEN;
        // 隐藏两个菜单栏
        if (menuAnimator != null && menuAnimator.isRunning()) {
            menuAnimator.cancel();
        }
        ObjectAnimator a1 = ObjectAnimator.ofFloat(bottomBarView, View.TRANSLATION_Y, bottomBarView.getTranslationY(), bottomBarView.getHeight());
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomSubView, View.TRANSLATION_Y, bottomSubView.getTranslationY(), bottomSubView.getHeight());
        menuAnimator = new AnimatorSet();
        menuAnimator.playTogether(a1, a2);
        menuAnimator.setDuration(175);
        menuAnimator.start();
    }

    /**
     * Reports the requested state, which changes when the animation starts, not when it ends.
     */
    public boolean isBottomShown() {
        return bottomState == STATE_SHOWN;
    }

    public boolean isTopShown() {
        return topState == STATE_TOP_SHOWN;
    }

    public void showMenu() {
        showBottomBars();
        showTopView();
    }

    public void showBottomBars() {
        if (bottomState == STATE_SHOWN) {
            return;
        }
        if (topView == null || bottomBarView == null || bottomSubView == null) {
            return;
        }
        bottomState = STATE_SHOWN;
        // 显示两个菜单栏
        if (menuAnimator != null && menuAnimator.isRunning()) {
            menuAnimator.cancel();
        }
        ObjectAnimator a1 = ObjectAnimator.ofFloat(bottomBarView, View.TRANSLATION_Y, bottomBarView.getTranslationY(), 0);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomSubView, View.TRANSLATION_Y, bottomSubView.getTranslationY(), 0);
        menuAnimator = new AnimatorSet();
        menuAnimator.playTogether(a1, a2);
        menuAnimator.setDuration(225);
        menuAnimator.start();
    }

    // 最后布局包含4个view
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only two children are required. getChildAt returns null for indexes 2 and 3 when they
        // are missing, which is why the bottom views are null-checked below and in the animation
        // methods.
        if (getChildCount() < 2) {
            throw new IllegalArgumentException("news book menu only apply two or more child view");
        }
        topView = getChildAt(0);
        floatingView = getChildAt(1);
        bottomBarView = getChildAt(2);
        bottomSubView = getChildAt(3);
        // 顶部固定在最上面
        ((LayoutParams) topView.getLayoutParams()).gravity = Gravity.TOP;
        // The floating view is forced to wrap its content and sit in the bottom-end corner,
        // whatever size the layout XML gave it.
        LayoutParams lp = (LayoutParams) floatingView.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        // 只有两三个子View时底部View可能不存在
        if (bottomBarView != null) {
            ((LayoutParams) bottomBarView.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        if (bottomSubView != null) {
            ((LayoutParams) bottomSubView.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
    }
}
