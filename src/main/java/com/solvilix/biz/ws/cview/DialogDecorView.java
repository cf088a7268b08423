/*
 * A bottom-sheet style host that slides a container (an action bar above a content view) up and
 * down inside a frame. A background layer tracks the container as it moves. The container's top is
 * currentOffset, which matches one of three states: FULL at topMargin, IDLE at maxHeight (hidden
 * below the view), and PARTIAL, where the content's bottom meets the view's bottom. setExpanded
 * and close pick a state and smooth-slide to it; ViewDragHelper handles drags and flings, and a
 * release settles on a state. Touch interception yields to scrollable children under the finger,
 * and bound changes re-apply the current state.
 */
package com.solvilix.biz.ws.cview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import bizws.R;

import util.DimenUtils;

/**
 * Dialog样式内容视图
 */
public class DialogDecorView extends FrameLayout implements View.OnLayoutChangeListener {

    /**
     * The direct child that ViewDragHelper moves. It holds the action bar at index 0 and the
     * content view at index 1.
     */
    private LinearLayout container;
    //上方留空
    private int topMargin = 0;
    /**
     * A layer behind the container whose top is kept at the container top plus the action bar
     * height, so it starts below the action bar.
     */
    private View contentBackgroundView;
    private ViewDragHelper dragHelper;
    private View contentView;
    private View actionBar;
    /**
     * The container's top, used by onLayout and as the settle target: topMargin for FULL,
     * maxHeight for IDLE, and a computed value for PARTIAL.
     */
    private int currentOffset;
    /**
     * This view's height plus the status bar height. Used as the IDLE offset, it pushes the
     * container below the visible area.
     */
    private int maxHeight;
    private ContentState contentState = ContentState.IDLE;

    /**
     * Raw coordinates from the last intercept check that reached the drag helper; the deltas for
     * the next move are measured from these.
     */
    float lastTouchY = 0;
    float lastTouchX = 0;

    /**
     * This view's bounds at the last content layout change, so onLayoutChange reacts to size
     * changes of either view.
     */
    private int lastLeft = 0;
    private int lastRight = 0;
    private int lastTop = 0;
    private int lastBottom = 0;

    public DialogDecorView(Context context) {
        super(context);
        container = new LinearLayout(context);
        contentBackgroundView = new View(context);
        contentBackgroundView.setBackgroundResource(R.color.color_base_bg2);
        addView(contentBackgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A sensitivity of 10 shrinks the helper's touch slop below the default. Only the
        // container can be captured, and it moves only vertically.
        dragHelper = ViewDragHelper.create(this, 10.0f, new ViewDragHelper.Callback() {
            // The container's top when dragging last became idle; it is the baseline for deciding
            // where a released drag settles.
            int idleTop;

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == container;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Tops above 0 are clamped, so the container cannot be dragged above this view;
                // there is no lower limit.
                if (top <= 0) {
                    return 0;
                }
                return top;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return maxHeight;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Keeps the background following the container during a drag or settle.
                contentBackgroundView.setTop(top + actionBar.getMeasuredHeight());
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                logDebug("onViewReleased");
                // A downward fling faster than 1000 px per second hides the sheet, and an upward
                // one expands it to topMargin. Slower releases use computeSettleTop.
                if (yvel > 1000) {
                    currentOffset = maxHeight;
                } else if (yvel < -1000) {
                    currentOffset = topMargin;
                } else {
                    currentOffset = computeSettleTop();
                }
                // The state is updated before the settle animation starts, so the content height
                // switches at release time.
                setCurrentState(stateForOffset(currentOffset), false);
                dragHelper.settleCapturedViewAt(0, currentOffset);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Records the resting top whenever a drag or settle finishes.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                    logDebug("onViewDragStateChanged: IDLE");
                    idleTop = container.getTop();
                }
            }

            /**
             * 计算释放后实际的top
             */
            private int computeSettleTop() {
                // The target defaults to idleTop, so a short drag returns the container to where
                // it rested. Example in PARTIAL with maxHeight 1200 and idleTop 600: dragging up
                // 250 exceeds 200 and goes FULL, dragging down 150 is under 200 and returns to
                // 600, and dragging down 250 hides. In FULL, a downward drag beyond maxHeight / 4
                // hides.
                int targetTop = idleTop;
                int deltaTop = container.getTop() - idleTop;
                switch (contentState) {
                    case FULL:
                        if (deltaTop > 0 && deltaTop > maxHeight / 4) {
                            targetTop = maxHeight;
                        }
                        break;
                    case PARTIAL:
                        if (deltaTop < 0) {
                            if (Math.abs(deltaTop) > idleTop / 3) {
                                targetTop = topMargin;
                            }
                        } else {
                            if (deltaTop < (maxHeight - idleTop) / 3) {
                                targetTop = idleTop;
                            } else {
                                targetTop = maxHeight;
                            }
                        }
                        break;
                    default:
                        break;
                }

                return targetTop;
            }

            /**
             * 根据Top得到目标状态
             */
            private ContentState stateForOffset(int offset) {
                // Uses exact comparisons: only the two fixed offsets map to FULL and IDLE, and any
                // other top is PARTIAL.
                if (offset == topMargin) {
                    return ContentState.FULL;
                } else if (offset == maxHeight) {
                    return ContentState.IDLE;
                } else {
                    return ContentState.PARTIAL;
                }
            }
        });
    }

    /**
     * 内容容器
     */
    public ViewGroup getContainer() {
        return container;
    }

    /**
     * 设置内容容器高度
     */
    private void setContentHeight(int height) {
        // Index 1 is the content view added by setContentView.
        View realContentView = container.getChildAt(1);
        ViewGroup.LayoutParams layoutParams = realContentView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // Skipping an unchanged height avoids an extra layout request.
        if (layoutParams.height == height) {
            return;
        }

        layoutParams.height = height;
        realContentView.setLayoutParams(layoutParams);
    }

    public ContentState getContentState() {
        return contentState;
    }

    private ContentStateListener listener;

    public void setListener(ContentStateListener listener) {
        this.listener = listener;
    }

    private boolean canScrollHorizontallyView(View target, int dx) {
        // The direction is negated: a finger moving right (positive dx) asks whether the view can
        // still scroll toward its left.
        return target.canScrollHorizontally(-dx);
    }

    /**
     * Walks down the hierarchy under the raw touch point using global visible rects. The first
     * child at the point that can scroll returns true. The first non-scrolling group at the point
     * is searched recursively, and its answer is returned without checking later siblings. If
     * neither applies, the target itself is asked.
     */
    private boolean canChildScrollHorizontally(View target, final int x, final int y, int dx) {
        if (target instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) target;
            int childCount = group.getChildCount();

            Rect rect = new Rect();
            for (int i = 0; i < childCount; i++) {
                View childAt = group.getChildAt(i);
                childAt.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    logDebug("======> touch child:" + childAt.getClass().getSimpleName() + "\tx:" + x + "\ty:" + y + "\trect:" + rect);
                    if (canScrollHorizontallyView(childAt, dx)) {
                        return true;
                    }
                    if (childAt instanceof ViewGroup) {
                        return canChildScrollHorizontally(childAt, x, y, dx);
                    }
                }
            }
        }
        return canScrollHorizontallyView(target, dx);
    }

    /**
     * Uses the same walk as canChildScrollHorizontally with a vertical check. A downward finger
     * move asks whether the child can still scroll up, so a list already at its top lets the sheet
     * be dragged down.
     */
    private boolean canChildScrollVertically(View target, final int x, final int y, int dy) {
        if (target instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) target;
            int childCount = group.getChildCount();

            Rect rect = new Rect();
            for (int i = 0; i < childCount; i++) {
                View childAt = group.getChildAt(i);
                childAt.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    logDebug("===> touch child:" + childAt.getClass().getSimpleName() + "\tx:" + x + "\ty:" + y + "\trect:" + rect);
                    if (childAt.canScrollVertically(-dy)) {
                        return true;
                    }
                    if (childAt instanceof ViewGroup) {
                        return canChildScrollVertically(childAt, x, y, dy);
                    }
                }
            }
        }
        return target.canScrollVertically(-dy);
    }

    private static void logDebug(String msg) {
        Log.d("DialogDecorView", msg);
    }


    /**
     * 计算顶部留空高度
     */
    private int computeTopOffset(View targetView) {
        // Places the container so the target's bottom sits at this view's bottom. The target's
        // distance from the container top, plus its height, is subtracted from maxHeight, and the
        // status bar part of maxHeight is removed again. Example: height 1000, action bar 100 and
        // content 300 give an offset of 600.
        int[] containerLocation = new int[2];
        container.getLocationInWindow(containerLocation);
        int result;
        if (targetView != null) {
            int[] targetViewLocation = new int[2];
            targetView.getLocationInWindow(targetViewLocation);
            result = maxHeight - (targetViewLocation[1] - containerLocation[1] + targetView.getMeasuredHeight());
        } else {
            result = maxHeight - containerLocation[1];
        }
        return result - DimenUtils.getStatusBarHeight(getContext());
    }

    /**
     * 判断触摸点是否在容器首个子视图顶部以下
     */
    private boolean isTouchOnContent(float x, float y) {
        // 只处理内容布局的触摸事件
        View child = container.getChildAt(0);
        // Compares in window coordinates: the touch y is shifted by this view's window position
        // and checked against the top of the container's first child, the action bar. The x value
        // is not used.
        int[] contentLocation = new int[2];
        child.getLocationInWindow(contentLocation);
        int[] topLocation = new int[2];
        getLocationInWindow(topLocation);

        int absY = (int) (y + topLocation[1]);
        return absY >= contentLocation[1];
    }

    /**
     * 根据状态和顶部布局确定内容视图位置
     * @param targetState    目标状态
     * @param targetView     目标视图
     * @param updateDirectly 是否直接更新
     */
    private void applyContentState(ContentState targetState, View targetView, boolean updateDirectly) {
        // The offset is set before setCurrentState. postInvalidateOnAnimation then starts the
        // computeScroll loop that steps the slide.
        if (targetState == ContentState.PARTIAL) {
            // 局部显示在顶部留空等于与参数view底部对齐
            currentOffset = computeTopOffset(targetView);
        } else if (targetState == ContentState.FULL) {
            currentOffset = topMargin;
        } else if (targetState == ContentState.IDLE) {
            currentOffset = maxHeight;
        } else {
            return;
        }
        setCurrentState(targetState, updateDirectly);

        dragHelper.smoothSlideViewTo(container, 0, currentOffset);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 更新状态及容器高度
     * @param force 状态未变时是否仍然更新
     */
    private void setCurrentState(ContentState state, boolean force) {
        // With force false, an unchanged state neither touches the content height nor notifies the
        // listener. FULL makes the content fill the container; other states wrap it.
        if (contentState == state && !force) {
            logDebug("setCurrentState ignore:" + contentState);
            return;
        }
        logDebug("setCurrentState: " + state);
        this.contentState = state;
        setContentHeight(state == ContentState.FULL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        if (listener == null) {
            return;
        }
        listener.onContentStateChanged(contentState);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps stepping a smooth slide or settle one frame at a time until the helper reports it
        // is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used both for the deltas and for the child hit tests.
        final float x = ev.getRawX();
        final float dx = x - lastTouchX;
        final float ax = Math.abs(dx);
        final float y = ev.getRawY();
        final float dy = y - lastTouchY;
        final float ay = Math.abs(dy);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending a gesture drops any capture, so the next gesture starts fresh.
                dragHelper.cancel();
                return false;
            case MotionEvent.ACTION_MOVE:
            default:
                // On a shown sheet, mostly horizontal moves (|dx| times 0.7 above |dy|) are left
                // to a child that can scroll that way instead of being intercepted.
                if (contentState != ContentState.IDLE && ev.getAction() == MotionEvent.ACTION_MOVE && ax * 0.7f > ay) {
                    View top = dragHelper.findTopChildUnder((int) x, (int) y);
                    if (top != null) {
                        boolean canChildScrollHorizontally = canChildScrollHorizontally(top, (int) x, (int) y, (int) dx);
                        logDebug("canScrollHorizontally:" + canChildScrollHorizontally);
                        if (canChildScrollHorizontally) {
                            return false;
                        }
                    }
                }

                // Only in FULL do vertical moves go to a scrollable child first; in PARTIAL they
                // are left to the drag helper.
                if (contentState == ContentState.FULL  && ev.getAction() == MotionEvent.ACTION_MOVE && ay > ax) {
                    final int _x = (int) x;
                    final int _y = (int) y;
                    View top = dragHelper.findTopChildUnder(_x, _y);
                    if (top != null) {
                        boolean canScrollVertically = canChildScrollVertically(top, _x, _y, (int) dy);
                        logDebug("canScrollVertically: " + canScrollVertically);
                        if (canScrollVertically) {
                            return false;
                        }
                    }
                }

                // These are updated only when the decision reaches the drag helper.
                lastTouchX = x;
                lastTouchY = y;
                return dragHelper.shouldInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        logDebug("onLayout");
        // Lays out every visible child at its padding and margins, shifted down by currentOffset,
        // so the background and the container move together.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + layoutParams.leftMargin;
            int top = getPaddingTop() + layoutParams.topMargin + currentOffset;

            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }

        // The action bar must be set before the first layout, since its height is read here.
        contentBackgroundView.setTop(container.getTop() + actionBar.getMeasuredHeight());
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oleft, int otop, int oright, int obottom) {
        // view is the content view; the check also covers this view's own bounds, so a resize of
        // either re-applies the state.
        final int layoutL = getLeft();
        final int layoutR = getRight();
        final int layoutT = getTop();
        final int layoutB = getBottom();
        if (left == oleft && right == oright && bottom == obottom && top == otop && lastLeft == layoutL && lastRight == layoutR && lastTop == layoutT && lastBottom == layoutB) {
            return;
        }

        lastLeft = layoutL;
        lastRight = layoutR;
        lastTop = layoutT;
        lastBottom = layoutB;
        // Re-applying the current state recomputes the PARTIAL offset for the new content size.
        // Without force, the listener is not called again for the same state.
        applyContentState(contentState, container.getChildAt(1), false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        logDebug("onMeasure");
        maxHeight = getHeight() + DimenUtils.getStatusBarHeight(getContext());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        logDebug("onSizeChanged");
        maxHeight = getHeight() + DimenUtils.getStatusBarHeight(getContext());
        // On first sizing (old height 0) or while hidden, the container jumps straight to
        // maxHeight, so it starts off-screen instead of sliding.
        if (needsRelayout(w, h, oldw, oldh)) {
            currentOffset = maxHeight;
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //只处理内容的触摸事件
        final boolean isTouchOnContent = isTouchOnContent(event.getX(), event.getY());

        // On a shown sheet, touches on the content drive the drag helper and are consumed;
        // exceptions from the helper are only printed.
        if (contentState != ContentState.IDLE && isTouchOnContent && dragHelper != null) {
            try {
                dragHelper.processTouchEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // In PARTIAL, a non-down event above the content snaps the container back to its partial
        // position.
        if (contentState == ContentState.PARTIAL
                && event.getAction() != MotionEvent.ACTION_DOWN
                && !isTouchOnContent && dragHelper != null) {
            applyContentState(ContentState.PARTIAL, container.getChildAt(1), false);
            return true;
        }

        return false;
    }

    /**
     * 关闭
     */
    public void close() {
        // Slides the container to maxHeight and reports IDLE to the listener if the state changed.
        applyContentState(ContentState.IDLE, container.getChildAt(1), false);
    }

    /**
     * 设置Action Bar
     */
    public void setActionBar(View actionBar) {
        logDebug("set action bar");
        // Removes the previous action bar so index 0 always holds the current one.
        if (this.actionBar != null) {
            container.removeView(this.actionBar);
        }

        this.actionBar = actionBar;
        // Must run before setContentView, which inserts the content view at index 1.
        container.addView(actionBar, 0);
    }

    /**
     * 设置内容背景
     */
    public void setContentBackground(Drawable drawable) {
        contentBackgroundView.setBackground(drawable);
    }

    /**
     * 设置内容视图，布局高度属性必须设置为WRAP_CONTENT
     */
    public void setContentView(View view) {
        ViewGroup.LayoutParams originLayoutParams = view.getLayoutParams();
        // The height must be WRAP_CONTENT or unset, because setContentHeight switches it between
        // WRAP_CONTENT and MATCH_PARENT.
        if (originLayoutParams != null && originLayoutParams.height != LayoutParams.WRAP_CONTENT) {
            throw new IllegalArgumentException("content view must be wrap content");
        }
        logDebug("set content view");
        if (contentView != null) {
            // The old view's layout listener is removed, so only the current content triggers
            // state re-application.
            contentView.removeOnLayoutChangeListener(this);
            container.removeView(contentView);
        }
        contentView = view;
        contentView.addOnLayoutChangeListener(this);
        container.addView(view, 1, originLayoutParams == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : originLayoutParams);
    }

    /**
     * 设置上方留空高度
     */
    public void setTopMargin(int margin) {
        // Only stored here; it takes effect the next time FULL is applied or a release settles.
        this.topMargin = margin;
    }

    protected boolean needsRelayout(int w, int h, int oldw, int oldh) {
        // Subclasses can override which size changes reset the container to hidden.
        return oldh == 0 ||
                contentState == ContentState.IDLE;
    }

    /**
     * 显示内容布局
     * @param expand 是否完全展开
     */
    public void setExpanded(boolean expand) {
        // Forces the state update, so the listener is told even when the state is unchanged.
        applyContentState(expand ? ContentState.FULL : ContentState.PARTIAL, container.getChildAt(1), true);
    }


    public enum ContentState {
        PARTIAL,    //局部显示
        FULL,       //全屏
        IDLE        //隐藏
    }

    public interface ContentStateListener{
        void onContentStateChanged(ContentState state);
    }

}
