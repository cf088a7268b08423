/*
 * Wraps a RecyclerView in a SwipeRefreshLayout above a failure footer with a reload button, and
 * drives their visibility from three load callbacks. The host supplies a zt.LoadListener: a
 * pull-to-refresh calls refresh with refreshCallback, the reload button calls reload with
 * reloadCallback, and the scroll listener calls loadMore with loadMoreCallback. Each callback maps
 * its start, success, failure and empty events onto setLoadingType, which toggles the swipe
 * indicator, the footer spinner and the failure views. init installs a LinearLayoutManager by
 * default, and setAdapter must run before scrollToBottom is triggered.
 */
package com.solvilix.news.misc.cview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.ui.cview.rv.CircleImageView;
import com.solvilix.biz.common.cview.loading.MaterialProgressDrawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.res3.Colors;
import kb.IdRes;

import pi.ViewIds;
import pi.LayoutIds;
import pi.ReviewHeaderItem;

public class LoadingRecyclerViewEx extends LinearLayout {
  /**
   * Restricts setLoadingType's argument to the five constants at compile time; source retention
   * leaves no trace at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({LOAD_NULL, LOAD_START, LOAD_SUCCESS, LOAD_FAILED, LOAD_RESTART})
  public @interface LOADING_TYPE {

  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return layoutManager;
  }

  public RecyclerView getView() {
    return recyclerView;
  }

  private LinearLayoutManager layoutManager;
  /**
   * These are used only as switch case labels, so they only need to be distinct.
   */
  private static final int LOAD_NULL = 34;
  private static final int LOAD_START = 33;
  private static final int LOAD_SUCCESS = 54;
  private static final int LOAD_FAILED = 53;
  private static final int LOAD_RESTART = 49;

  private RecyclerView recyclerView;
  /**
   * Set by the host; every path that uses it checks for null, so events before setListener are
   * dropped.
   */
  private zt.LoadListener listener;
  private CircleImageView loadingProgress;
  private View reloadFooter;
  private SwipeRefreshLayout refreshLayout;
  private SwipeRefreshLayout.OnRefreshListener refreshListener;
  private RecyclerView.Adapter adapter;
  private float paddingTop = 0;
  private boolean clipToPadding = true;
  private boolean clipChildren = true;
  private MaterialProgressDrawable progressDrawable;
  /**
   * Replaced on every setLayoutManager call; resetScrollListener acts on the latest one.
   */
  private oq.LoadMoreScrollListener scrollListener;
  private View reloadButton;
  private ViewGroup loadFailureContainer;
  private View.OnClickListener reloadClickListener;

  public void resetScrollListener() {
    scrollListener.reset();
  }

  public LoadingRecyclerViewEx(Context context) {
    super(context);
    init(context, null);
  }

  public LoadingRecyclerViewEx(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * Attributes are read first because the recycler's padding and clipping use them; the refresh
   * container is added before the failure container, so the failure views sit below the list.
   */
  private void init(Context context, AttributeSet attrs) {
    setOrientation(VERTICAL);
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(
          attrs,
          ReviewHeaderItem.LoadingRecyclerViewEx,
          0,
          0
      );
      paddingTop = a.getDimension(ReviewHeaderItem.LoadingRecyclerViewEx_paddingTop, 0);
      clipChildren = a.getBoolean(ReviewHeaderItem.LoadingRecyclerViewEx_clipChildren, true);
      clipToPadding = a.getBoolean(ReviewHeaderItem.LoadingRecyclerViewEx_clipToPadding, true);
      a.recycle();
    }
    ViewGroup container =
        (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_loading_refresh_container, this, false);
    refreshLayout = container.findViewById(ViewIds.swipe_refresh);
    // Weight 1 lets the refresh container take the vertical space the failure container leaves
    // over.
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.weight = 1;
    addView(container, lp);
    int schemeColor = getResources().getColor(Colors.color_298_green_186_green);
    refreshLayout.setColorSchemeColors(schemeColor);
    // The lambda reads listener when a refresh fires, so a listener set after construction still
    // receives refreshes.
    refreshListener = () -> {
      if (listener != null) {
        listener.refresh(refreshCallback);
      }
    };
    refreshLayout.setOnRefreshListener(refreshListener);
    recyclerView = refreshLayout.findViewById(ViewIds.recycler_view);
    recyclerView.setClipToPadding(clipToPadding);
    recyclerView.setClipChildren(clipChildren);
    recyclerView.setPadding(0, (int) paddingTop, 0, 0);
    ViewGroup.LayoutParams recyclerLP = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    recyclerView.setLayoutParams(recyclerLP);

    // default is LinearLayoutManager
    setLayoutManager(new LinearLayoutManager(getContext()));
    loadFailureContainer =
        (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_loading_refresh_loading_failure, this, false);
    reloadFooter = loadFailureContainer.findViewById(IdRes.loading_footer_reload);
    reloadButton = loadFailureContainer.findViewById(IdRes.loading_footer_reload_btn);
    reloadClickListener = new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (listener != null) {
          listener.reload(reloadCallback);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
    reloadButton.setOnClickListener(reloadClickListener);
    // The reload footer and the spinner start hidden; the first setLoadingType call decides what
    // shows.
    reloadFooter.setVisibility(GONE);
    loadingProgress = container.findViewById(IdRes.loading_footer_progress);
    progressDrawable = new MaterialProgressDrawable(getContext(), loadingProgress);
    progressDrawable.setBackgroundColor(0xfffAfAfA);
    progressDrawable.setColorSchemeColors(new int[]{schemeColor});
    progressDrawable.showArrow(false);
    progressDrawable.setSize(1);
    progressDrawable.setAlpha(255);
    loadingProgress.setImageDrawable(progressDrawable);
    loadingProgress.setVisibility(GONE);
    addView(loadFailureContainer);
  }

  /**
   * LOAD_START and LOAD_NULL only turn the swipe indicator on or off. LOAD_SUCCESS hides the
   * spinner and both failure views, LOAD_FAILED hides the spinner and shows the failure views, and
   * LOAD_RESTART shows the spinner and restarts its animation. Any other value does nothing.
   */
  private void setLoadingType(@LOADING_TYPE int type) {
    switch (type) {
      case LOAD_START:
        setTopLoading(true);
        break;
      case LOAD_SUCCESS:
        loadingProgress.setVisibility(GONE);
        progressDrawable.stop();
        reloadFooter.setVisibility(GONE);
        loadFailureContainer.setVisibility(GONE);
        break;
      case LOAD_FAILED:
        loadingProgress.setVisibility(GONE);
        progressDrawable.stop();
        reloadFooter.setVisibility(VISIBLE);
        loadFailureContainer.setVisibility(VISIBLE);
        break;
      case LOAD_NULL:
        setTopLoading(false);
        break;
      case LOAD_RESTART:
        loadingProgress.setVisibility(VISIBLE);
        reloadFooter.setVisibility(GONE);
        loadFailureContainer.setVisibility(GONE);
        // Stops any running animation now and starts it in a posted runnable, after the visibility
        // change has been applied.
        progressDrawable.stop();
        loadingProgress.post(
            new Runnable() {
              @Override
              public void run() {
                progressDrawable.start();
              }
            }
        );
        break;
    }
  }

  /**
   * Posted rather than applied directly, so the change lands on a later message-loop pass; posted
   * calls run in the order they were made.
   */
  private void setTopLoading(final boolean refreshing) {
    post(
        new Runnable() {
          @Override
          public void run() {
            refreshLayout.setRefreshing(refreshing);
          }
        }
    );
  }

  /**
   * Reads adapter only when the posted runnable runs, so setAdapter must have been called first.
   * An empty adapter scrolls nowhere; with 10 items it scrolls to position 9.
   */
  public void scrollToBottom() {
    recyclerView.post(
        new Runnable() {
          @Override
          public void run() {
            int itemCount = adapter.getItemCount();
            if (itemCount > 0) {
              recyclerView.smoothScrollToPosition(itemCount - 1);
            }
          }
        }
    );
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The recycler is measured with this view's own specs so its height can size the whole widget.
    recyclerView.measure(widthMeasureSpec, heightMeasureSpec);

    int minHeight = ViewCompat.getMinimumHeight(this);
    // The height ignores the incoming height spec: with minimum height 0 and a recycler measuring
    // 800, this view reports 800 whatever the parent allows.
    int desiredHeight = Math.max(minHeight, recyclerView.getMeasuredHeight());

    int width = View.resolveSize(View.MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
    int height = desiredHeight;
    setMeasuredDimension(width, height);
  }

  /**
   * Also applies LOAD_SUCCESS, hiding the spinner and the failure views once data is attached.
   */
  public void setAdapter(RecyclerView.Adapter adapter) {
    this.adapter = adapter;
    recyclerView.setAdapter(adapter);
    setLoadingType(LOAD_SUCCESS);
  }

  public void setColorSchemeResourcesImpl(
      @ColorRes int colorResId
  ) {
    int color = ContextCompat.getColor(getContext(), colorResId);
    refreshLayout.setColorSchemeColors(color);
    progressDrawable.setColorSchemeColors(new int[]{color});
  }

  /**
   * The new scroll listener is built on the given manager; onLoadMore returns true only when it
   * actually dispatched loadMore.
   */
  public <T extends LinearLayoutManager> void setLayoutManager(T layoutManager) {
    this.layoutManager = layoutManager;
    recyclerView.setLayoutManager(layoutManager);
    if (scrollListener != null) {
      recyclerView.removeOnScrollListener(scrollListener);
    }
    scrollListener = new oq.LoadMoreScrollListener(this.layoutManager) {
      @Override
      public boolean onLoadMore(int page) {
        // Paging is held back while the reload or refresh callback reports loading, so load-more
        // never overlaps them.
        if (listener != null && !reloadCallback.isLoading() && !refreshCallback.isLoading()) {
          listener.loadMore(loadMoreCallback);
          return true;
        }
        return false;
      }
    };
    recyclerView.addOnScrollListener(scrollListener);
  }

  public void setListener(zt.LoadListener listener) {
    this.listener = listener;
  }

  /** The owner has shown what it loaded: the refresh and footer spinners stop. */
  public void onLoadFinished() {
    setLoadingType(LOAD_NULL);
    setLoadingType(LOAD_SUCCESS);
  }

  public void setRefreshEnabled(boolean enabled) {
    refreshLayout.setEnabled(enabled);
  }

  public void setRefreshing(boolean refreshing) {
    refreshLayout.setRefreshing(refreshing);
  }

  /**
   * On refresh start the swipe indicator shows. On success the list jumps to position 0 and paging
   * is reset. On failure the failure views show and the list scrolls to its last item. On empty
   * only the indicator is cleared.
   */
  private final zt.LoadCallback refreshCallback = new LoadCallbackAdapter() {
    @Override
    protected void onStart() {
      Log.d("LoadingRecyclerView", "refresh start");
      setLoadingType(LOAD_START);
    }

    @Override
    protected void onSuccess() {
      Log.d("LoadingRecyclerView", "refresh success");
      // LOAD_NULL clears the swipe indicator and LOAD_SUCCESS hides the footer views; neither case
      // does both.
      setLoadingType(LOAD_NULL);
      setLoadingType(LOAD_SUCCESS);
      recyclerView.post(
          new Runnable() {
            @Override
            public void run() {
              LoadingRecyclerViewEx.this.layoutManager.scrollToPosition(0);
              // Resetting after the jump to the top lets paging start over for the refreshed data.
              resetScrollListener();
            }
          }
      );
    }

    @Override
    protected void onFailure() {
      setLoadingType(LOAD_NULL);
      // Clears the indicator first, then shows the reload button so the user can retry.
      setLoadingType(LOAD_FAILED);
      scrollToBottom();
    }

    @Override
    protected void onEmpty() {
      Log.d("LoadingRecyclerView", "refresh null");
      setLoadingType(LOAD_NULL);
    }
  };


  /**
   * On start the footer spinner shows and the list scrolls to its end so the spinner is in view.
   * On failure the reload views show. An empty result is handled like a success, hiding the
   * footer.
   */
  private final zt.LoadCallback loadMoreCallback = new LoadCallbackAdapter() {
    @Override
    protected void onStart() {
      Log.d("LoadingRecyclerView", "load more start");
      setLoadingType(LOAD_RESTART);
      scrollToBottom();
    }

    @Override
    protected void onSuccess() {
      Log.d("LoadingRecyclerView", "load more success");
      setLoadingType(LOAD_SUCCESS);
    }

    @Override
    protected void onFailure() {
      Log.d("LoadingRecyclerView", "load more failuer");
      setLoadingType(LOAD_FAILED);
      scrollToBottom();
    }

    @Override
    protected void onEmpty() {
      Log.d("LoadingRecyclerView", "load more null");
      setLoadingType(LOAD_SUCCESS);
    }
  };

  /**
   * Start shows the swipe indicator and at once hides the failure views, so success only needs to
   * clear the indicator. Failure restores the reload views, and empty clears both the indicator
   * and the footer.
   */
  private final zt.LoadCallback reloadCallback = new LoadCallbackAdapter() {
    @Override
    protected void onStart() {
      Log.d("LoadingRecyclerView", "reload start");
      setLoadingType(LOAD_START);
      setLoadingType(LOAD_SUCCESS);
    }

    @Override
    protected void onSuccess() {
      Log.d("LoadingRecyclerView", "reload success");
      setLoadingType(LOAD_NULL);
    }

    @Override
    protected void onFailure() {
      Log.d("LoadingRecyclerView", "reload failure");
      setLoadingType(LOAD_NULL);
      setLoadingType(LOAD_FAILED);
      scrollToBottom();
    }

    @Override
    protected void onEmpty() {
      Log.d("LoadingRecyclerView", "reload null");
      setLoadingType(LOAD_NULL);
      setLoadingType(LOAD_SUCCESS);
    }
  };
}
