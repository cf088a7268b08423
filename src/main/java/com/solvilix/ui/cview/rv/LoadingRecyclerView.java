/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and stacks a retry row beneath it, adding
 * pull-to-refresh, a footer spinner for paged loading and a reload button. A pull, a manual
 * refresh, a near-end scroll or a reload tap hands one of three LoadingCallbackAdapter instances
 * to the PlaybackListenerRegistry given to setListener. Those callbacks' onStart, onSuccess,
 * onFailure and onEmpty hooks then call setLoadingType, the single switch that toggles the top
 * spinner, footer spinner and retry row. loadingFlags gates both features. The scrollbar thumb is
 * set through the public API on Q and newer, and by reflection on older versions.
 */
package com.solvilix.ui.cview.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res3.Colors;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.res3.StyleableIds;

import list.PlaybackControl;
import list.PlaybackListenerRegistry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 1、默认支持下拉刷新+加载更多
 * 2、可定制上下padding、重试状态margin
 * 3、设置scrollBar，开发者可默认没有scrollBar
 */
public class LoadingRecyclerView extends LinearLayout {
    private View reloadView, reloadButton;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Pixels from XML, applied as the RecyclerView's top and bottom padding; bottomPadding also
     * becomes the retry row's bottom margin.
     */
    private float topPadding = 0, bottomPadding = 0;
    private boolean clipToPadding = true, clipChildren = true;
    // bit 1: 支持下拉刷新, bit 2: 支持加载更多
    private int loadingFlags = 3;
    private ViewGroup failureContainer;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private View.OnClickListener reloadClickListener;
    private CircleImageView footerProgress;
    private CircularProgressDrawable progressDrawable;
    @Nullable
    private RecyclerView.Adapter adapter;
    @Nullable
    private LinearLayoutManager layoutManager;
    @Nullable
    private LoadMoreScrollListener loadMoreListener;
    /**
     * Null until setListener is called; refresh, reload and load-more triggers all check it and do
     * nothing while it is null.
     */
    private PlaybackListenerRegistry listener;
    /**
     * Refresh callbacks drive the top spinner. On failure they swap to the retry row and scroll to
     * the last item. On success they also clear the footer, jump to the first item and reset
     * load-more.
     */
    private PlaybackControl topRefreshCallback = new LoadingCallbackAdapter() {
        @Override
        protected void onEmpty() {
            Log.d("LoadingRecyclerView", "refresh null");
            setLoadingType(TAG_HIDE_TOP_REFRESH);
        }

        @Override
        protected void onStart() {
            Log.d("LoadingRecyclerView", "refresh start");
            setLoadingType(TAG_SHOW_TOP_REFRESH);
        }

        @Override
        protected void onFailure() {
            setLoadingType(TAG_HIDE_TOP_REFRESH);
            setLoadingType(TAG_SHOW_RELOAD);
            scrollToBottom();
        }

        @Override
        protected void onSuccess() {
            Log.d("LoadingRecyclerView", "refresh success");
            setLoadingType(TAG_HIDE_TOP_REFRESH);
            setLoadingType(TAG_HIDE_LOADING_MORE);
            // Posted, so the scroll and resetLoadMore run on a later UI-thread pass, after the
            // code that reported success has returned.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(0);
                    }
                    resetLoadMore();
                }
            });
        }
    };
    private PlaybackControl loadMoreCallback = new LoadingCallbackAdapter() {
        @Override
        protected void onEmpty() {
            Log.d("LoadingRecyclerView", "load more null");
            setLoadingType(TAG_HIDE_LOADING_MORE);
        }

        @Override
        protected void onStart() {
            Log.d("LoadingRecyclerView", "load more start");
            setLoadingType(TAG_SHOW_LOADING_MORE);
        }

        @Override
        protected void onFailure() {
            Log.d("LoadingRecyclerView", "load more failuer");
            // The top spinner is left alone here because the load-more path never shows it.
            setLoadingType(TAG_SHOW_RELOAD);
            scrollToBottom();
        }

        @Override
        protected void onSuccess() {
            Log.d("LoadingRecyclerView", "load more success");
            setLoadingType(TAG_HIDE_LOADING_MORE);
        }
    };
    /**
     * Reload callbacks reuse the top spinner as the progress indicator and hide the footer while
     * running. Like the refresh callbacks, their isRunning state blocks load-more in
     * shouldLoadMore.
     */
    private PlaybackControl reloadCallback = new LoadingCallbackAdapter() {
        @Override
        protected void onEmpty() {
            Log.d("LoadingRecyclerView", "reload null");
            setLoadingType(TAG_HIDE_TOP_REFRESH);
            setLoadingType(TAG_HIDE_LOADING_MORE);
        }

        @Override
        protected void onFailure() {
            Log.d("LoadingRecyclerView", "reload failure");
            setLoadingType(TAG_HIDE_TOP_REFRESH);
            setLoadingType(TAG_SHOW_RELOAD);
            scrollToBottom();
        }

        @Override
        protected void onStart() {
            Log.d("LoadingRecyclerView", "reload start");
            setLoadingType(TAG_SHOW_TOP_REFRESH);
            setLoadingType(TAG_HIDE_LOADING_MORE);
        }

        @Override
        protected void onSuccess() {
            Log.d("LoadingRecyclerView", "reload success");
            setLoadingType(TAG_HIDE_TOP_REFRESH);
        }
    };
    /**
     * These values only serve as distinct switch keys in setLoadingType and for the LOADING_TYPE
     * check; equal values would be duplicate case labels, which do not compile.
     */
    private static final int TAG_HIDE_TOP_REFRESH = 34;
    private static final int TAG_SHOW_TOP_REFRESH = 33;
    private static final int TAG_HIDE_LOADING_MORE = 54;
    private static final int TAG_SHOW_LOADING_MORE = 49;
    private static final int TAG_SHOW_RELOAD = 53;

    /**
     * SOURCE retention: only lint checks the allowed setLoadingType arguments, and the annotation
     * is absent from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TAG_HIDE_TOP_REFRESH, TAG_SHOW_TOP_REFRESH,
            TAG_HIDE_LOADING_MORE, TAG_SHOW_LOADING_MORE,
            TAG_SHOW_RELOAD
    })
    public @interface LOADING_TYPE {
    }

    /**
     * Uses reflection to reach the View's internal scroll cache and its scrollBar drawable object.
     * Any failure, such as a method or field missing on a given Android build, is logged and
     * returns null. Only the pre-Q path uses this.
     */
    @Nullable
    private Object getScrollbar() {
        try {
            Method getScrollCacheMethod = View.class.getDeclaredMethod("getScrollCache");
            getScrollCacheMethod.setAccessible(true);
            Object scrollCache = getScrollCacheMethod.invoke(recyclerView);
            // Without a scroll cache there is no scrollbar object to change, so the caller logs
            // and gives up.
            if (scrollCache == null) {
                Log.w("LoadingRecyclerView", "get cache failed");
                return null;
            }

            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            return scrollBarField.get(scrollCache);
        } catch (Throwable e) {
            Log.w("LoadingRecyclerView", e);
        }
        return null;
    }

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs exactly once on every construction path.
     */
    public LoadingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Vertical, so the refresh container sits above the retry row added at the end of init.
        setOrientation(LinearLayout.VERTICAL);

        int refreshColor = getResources().getColor(Colors.cview_color_298_green_165_green);

        Drawable scrollbarDrawable = null;
        // With no attributes (the one-argument constructor), the field defaults stay: no list
        // padding, clipping on, both loading features on, the Colors scheme colour and no custom
        // scrollbar drawable.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    StyleableIds.cview_LoadingRecyclerView, 0, 0);
            topPadding = array.getDimension(
                    StyleableIds.cview_LoadingRecyclerView_cview_paddingTop,
                    0);
            bottomPadding = array.getDimension(
                    StyleableIds.cview_LoadingRecyclerView_cview_paddingBottom,
                    0);

            clipChildren = array.getBoolean(StyleableIds.cview_LoadingRecyclerView_cview_clipChildren,
                    true);
            clipToPadding = array.getBoolean(StyleableIds.cview_LoadingRecyclerView_cview_clipToPadding,
                    true);
            loadingFlags = array.getInt(StyleableIds.cview_LoadingRecyclerView_cview_loadingFlags, 3);
            refreshColor = array.getColor(StyleableIds.cview_LoadingRecyclerView_cview_schemeColor,
                    refreshColor);

            scrollbarDrawable = array.getDrawable(StyleableIds.cview_LoadingRecyclerView_cview_scrollbarDrawable);
            array.recycle();
        }

        // 1、下拉刷新
        ViewGroup refreshContainer = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(LayoutIds.cview_layout_rv_refresh_container, this, false);
        refreshLayout = refreshContainer.findViewById(ViewIds.cview_swipe_refresh);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setFocusable(true);

        // Weight 1 lets the refresh container take the height left over once the retry row is
        // measured.
        LayoutParams refreshLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        refreshLayoutParams.weight = 1;
        addView(refreshContainer, refreshLayoutParams);

        refreshLayout.setColorSchemeColors(refreshColor);
        // The pull gesture starts the spinner on its own; this only hands topRefreshCallback to
        // the registry, whose hooks later hide it.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.addListener(topRefreshCallback);
                }
            }
        };
        refreshLayout.setOnRefreshListener(refreshListener);
        // Only the refresh bit is applied here; the load-more bit is checked each time
        // shouldLoadMore runs.
        boolean enableRefresh = (loadingFlags & 1) != 0;
        refreshLayout.setEnabled(enableRefresh);

        recyclerView = refreshLayout.findViewById(ViewIds.cview_recycler_view);
        recyclerView.setClipToPadding(clipToPadding);
        recyclerView.setClipChildren(clipChildren);
        // Horizontal padding is forced to 0, replacing any left or right padding the inflated
        // layout gave the RecyclerView.
        recyclerView.setPadding(0, (int) topPadding, 0, (int) bottomPadding);

        ViewGroup.LayoutParams recyclerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(recyclerLayoutParams);
        // 默认设置 LinearLayoutManager
        setLayoutManager(new LinearLayoutManager(getContext()));

        // 2. 重新加载，放在下面
        failureContainer = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(LayoutIds.cview_layout_rv_loading_failure, this, false);
        // reloadView is the row setLoadingType shows and hides; reloadButton is only the tap
        // target inside it.
        reloadView = failureContainer.findViewById(ViewIds.loading_footer_reload);
        reloadButton = failureContainer.findViewById(ViewIds.cview_loading_footer_reload_btn);
        reloadClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // A reload passes reloadCallback through setControl, while refresh uses
                    // addListener and load-more uses removeListener.
                    listener.setControl(reloadCallback);
                }

                // Reports the click to the SensorsData auto-track helper after the reload has been
                // triggered.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        reloadButton.setOnClickListener(reloadClickListener);

        reloadView.setVisibility(GONE);

        // The footer spinner lives in the refresh container's layout, not in the failure
        // container.
        footerProgress = refreshContainer.findViewById(ViewIds.cview_loading_footer_progress);

        progressDrawable = new CircularProgressDrawable(getContext());
        progressDrawable.setBackgroundColor(0xFFFAFAFA);
        progressDrawable.setColorSchemeColors(refreshColor);
        progressDrawable.setArrowEnabled(false);
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        progressDrawable.setAlpha(255);
        footerProgress.setImageDrawable(progressDrawable);
        // Stays hidden until setLoadingType shows the loading-more state.
        footerProgress.setVisibility(View.GONE);

        LayoutParams reloadViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Keeps the retry row clear of the same bottom inset given to the list.
        reloadViewParam.bottomMargin = (int) bottomPadding;
        addView(failureContainer, reloadViewParam);

        if (scrollbarDrawable == null) {
            // Colour 0 is fully transparent, so by default the thumb draws nothing even though the
            // scrollbar stays enabled.
            scrollbarDrawable = new ColorDrawable(0);
        }
        setScrollBarDrawable(scrollbarDrawable);
    }

    /**
     * Each state touches only the views it names, so top and footer states combine.
     * TAG_SHOW_RELOAD, for instance, leaves the top spinner unchanged, which is why the failure
     * handlers send TAG_HIDE_TOP_REFRESH first.
     */
    private void setLoadingType(@LOADING_TYPE int loadingType) {
        switch (loadingType) {
            case TAG_HIDE_TOP_REFRESH:
                setTopLoading(false);
                break;
            case TAG_SHOW_TOP_REFRESH:
                setTopLoading(true);
                break;
            case TAG_SHOW_RELOAD:
                footerProgress.setVisibility(GONE);
                reloadView.setVisibility(VISIBLE);
                failureContainer.setVisibility(View.VISIBLE);
                progressDrawable.stop();
                break;
            case TAG_SHOW_LOADING_MORE:
                footerProgress.setVisibility(VISIBLE);
                reloadView.setVisibility(GONE);
                failureContainer.setVisibility(View.GONE);
                // stop resets the drawable, so a spinner that was already running restarts from
                // the beginning. start is posted so it runs after the visibility change has been
                // handled.
                progressDrawable.stop();
                footerProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDrawable.start();
                    }
                });
                break;
            case TAG_HIDE_LOADING_MORE: {
                footerProgress.setVisibility(GONE);
                progressDrawable.stop();
                reloadView.setVisibility(GONE);
                failureContainer.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * The thumb setter is not public below Q, so this calls the internal scrollbar's
     * setVerticalThumbDrawable by reflection; any failure is only logged and the default thumb
     * stays.
     */
    @SuppressLint("DiscouragedPrivateApi")
    private void setScrollBarDrawableLowQ(Drawable scrollbarDrawable) {
        try {
            Object scrollbar = getScrollbar();
            if (scrollbar == null) {
                Log.w("LoadingRecyclerView", "get scroll bar failed");
                return;
            }
            Method setVerticalScrollbarThumbDrawableMethod = scrollbar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            setVerticalScrollbarThumbDrawableMethod.setAccessible(true);
            setVerticalScrollbarThumbDrawableMethod.invoke(scrollbar, scrollbarDrawable);
        } catch (Throwable e) {
            Log.w("LoadingRecyclerView", e);
        }
    }

    /**
     * Ignored when pull-to-refresh is off in loadingFlags. Otherwise the change is posted, so it
     * applies after the caller returns, in the same order the calls were made.
     */
    private void setTopLoading(final boolean loading) {
        if ((loadingFlags & 1) == 0) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(loading);
            }
        });
    }

    /**
     * Either the default LinearLayoutManager made in init or the one passed to setLayoutManager,
     * including null.
     */
    @Nullable
    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Setting an adapter or layout manager directly on the returned view bypasses the fields kept
     * here, so load-more and scrollToBottom would not see the change.
     */
    public RecyclerView getView() {
        return recyclerView;
    }

    /**
     * 手动开始刷新
     */
    public void startRefresh() {
        if (listener != null) {
            listener.addListener(topRefreshCallback);
        }
    }

    /** Same as startRefresh. */
    public void refresh() {
        startRefresh();
    }

    /**
     * 页面刷新后需要置零
     */
    public void resetLoadMore() {
        // Does nothing after setLayoutManager(null), which drops the load-more scroll listener.
        if (loadMoreListener != null) {
            loadMoreListener.reset();
        }
    }

    /**
     * Returns at once when there is no adapter. The item count is read inside the posted runnable,
     * so items added before it runs are included, and an empty list is skipped.
     */
    public void scrollToBottom() {
        if (adapter == null) {
            return;
        }

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() - 1 >= 0) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * super measures both children. The RecyclerView is then measured again with this view's own
     * specs, and only its height, raised to the minimum height, becomes this view's height, e.g. a
     * 600 px list with minimum 0 gives 600 px. The retry row's height and this view's padding are
     * not added.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        final int childrenNeededHeight = Math.max(ViewCompat.getMinimumHeight(this), recyclerView.getMeasuredHeight());
        int childrenNeededWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The requested width is the spec size itself, so resolveSize returns that size in every
        // measure mode.
        setMeasuredDimension(View.resolveSize(childrenNeededWidth, widthMeasureSpec), childrenNeededHeight);
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Also hides the footer spinner and retry row, so a new adapter starts with no loading
     * indicator below the list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        setLoadingType(TAG_HIDE_LOADING_MORE);
    }

    /**
     * Restricted to LinearLayoutManager because LoadMoreScrollListener is built from one. The old
     * scroll listener is removed first, so at most one load-more listener is attached. Passing
     * null leaves the list with no layout manager and no load-more.
     */
    public <T extends LinearLayoutManager> void setLayoutManager(@Nullable T layout) {
        layoutManager = layout;
        recyclerView.setLayoutManager(layout);

        if (loadMoreListener != null) {
            recyclerView.removeOnScrollListener(loadMoreListener);
        }

        if (layout == null) {
            loadMoreListener = null;
        } else {
            // Refuses when load-more is off in loadingFlags, no registry is set, or a reload or
            // refresh is still running; e.g. flags 1 always returns false. Only otherwise does it
            // pass loadMoreCallback to the registry and return true.
            loadMoreListener = new LoadMoreScrollListener(layoutManager) {
                @Override
                public boolean shouldLoadMore(int index) {
                    Log.d("LoadingRecyclerView", "prepare load more page: " + index);
                    if ((loadingFlags & 2) == 0) {
                        return false;
                    }
                    if (listener == null || reloadCallback.isRunning() || topRefreshCallback.isRunning()) {
                        return false;
                    }

                    Log.d("LoadingRecyclerView", "load page: " + index);
                    listener.removeListener(loadMoreCallback);
                    return true;
                }
            };
            recyclerView.addOnScrollListener(loadMoreListener);
        }
    }

    public void setListener(PlaybackListenerRegistry listener) {
        this.listener = listener;
    }

    /**
     * One value sets both the gesture and the spinner: true also shows the spinner at once, and
     * false hides it. Unlike setTopLoading, this ignores loadingFlags and is not posted.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        refreshLayout.setRefreshing(enabled);
    }

    /**
     * reset scroll bar Drawable
     */
    public void setScrollBarDrawable(Drawable scrollbarDrawable) {
        // setVerticalScrollbarThumbDrawable is public from API 29 (Q); older versions go through
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recyclerView.setVerticalScrollbarThumbDrawable(scrollbarDrawable);
        } else {
            setScrollBarDrawableLowQ(scrollbarDrawable);
        }
    }
}
