/*
 * Draws the news review screen and turns user actions into presenter calls. The constructor wires
 * the toolbar menu, the write-review button (hidden at start) and the adapter listener. It then
 * gives the loading list a divider and no change animations before attaching the adapter. The
 * presenter answers through the show, open and notify methods, which fill the adapter, launch
 * other screens or open dialogs. A long press highlights a review row and stores it in
 * selectedView, and the review menu dialog resets that row's background when it closes, so the two
 * are expected to happen in that order.
 */
package com.solvilix.news.review.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;

import reviewpresenter.NewsReviewPresenter;

import reviewview.NewsReviewView;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.review.news.activity.HotNewsReviewActivity;
import com.solvilix.news.review.news.activity.WriteNewsReviewActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import com.solvilix.news.article.news.NewsArticleWebActivity;

import reviewmenu.ReviewMenuHelper;

import java.net.URLEncoder;
import java.util.List;

import popup.PopupHelper;

import app.res3.Colors;
import baseres.DimenRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import newsres.DrawableRes;
import newsres.ViewIds;
import newsres.LayoutIds;

import reviewinfo.CommentInfo;
import reviewinfo.ReviewInfo;

import reviewadapter.NewsReviewAdapter;

import adapter.AdapterItem;
import list.PlaybackListenerRegistry;

public class NewsReviewViewImpl extends SBMvpView<NewsReviewPresenter> implements NewsReviewView, View.OnClickListener {

    private final NewsReviewAdapter adapter;

    private final LoadingRecyclerView reviewList;

    private final View writeReviewButton;

    private final ImageView toolbarMenu;

    /**
     * Row most recently highlighted by a long press, kept so the review menu's dismiss listener
     * can reset its background; null until the first long press, and it still points at the last
     * row after the reset.
     */
    private View selectedView;

    public NewsReviewViewImpl(final Activity activity) {
        super(activity);
        toolbarMenu = (ImageView)activity.findViewById(ViewIds.id_iv_toolbar_menu);
        toolbarMenu.setOnClickListener(this);
        writeReviewButton = activity.findViewById(ViewIds.write_review);
        writeReviewButton.setVisibility(View.GONE);
        writeReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can arrive after the presenter is detached, so every forward checks for
                // null first and drops the click in that case.
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onWriteReviewClick();
            }
        });
        adapter = new NewsReviewAdapter(getActivity());
        adapter.setListener(new NewsReviewAdapter.Listener() {
            @Override
            public void onPositionSelected(int id) {

            }

            @Override
            public void onCommentVoteClick(int id, CommentInfo.Item item) {
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onCommentVoteClick(id, item);
            }

            @Override
            public void onReviewVoteClick(final int id, final ReviewInfo.Item item) {
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onReviewVoteClick(id, item);
            }

            @Override
            public void onReviewLongClick(View view, final ReviewInfo.Item item) {
                // The row is highlighted before the presenter check, so it changes colour even
                // when no menu follows; the dismiss handler in showReviewMenu undoes the
                // highlight.
                view.setBackgroundColor(
                        ContextCompat.getColor(getActivity(), Colors.color_ddd_gray_000_black));
                selectedView = view;
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onReviewLongClick(item);
            }

            @Override
            public void onShowHotReviews() {
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onShowHotReviews();
            }

            @Override
            public void onReportClick(View view, final String content) {
                // No report popup is shown over an activity that is already closing.
                if (getActivity().isFinishing()) {
                    return;
                }

                PopupHelper.showReportPopup(view, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Any failure while encoding the text or starting the web activity is only
                        // printed, and the popup callback still completes normally.
                        try {
                            // The reported text is URL-encoded as UTF-8 into the report_url query
                            // parameter so that spaces and non-ASCII text survive; for example, "a
                            // b" becomes "a+b".
                            final String reportUrl = new StringBuilder().append("https://www.reading-app.example/web/report?").
                                    append("report_url=").
                                    append(URLEncoder.encode(content, "UTF-8")).
                                    toString();
                            Intent intent = new WebPageIntentBuilder(getActivity())
                                    .setUrl(reportUrl)
                                    .setHandler(DefaultWebViewListener.class)
                                    .build();
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The callback is typed to Kotlin's Unit, and this Java implementation
                        // returns null for it.
                        return null;
                    }
                });
            }

            @Override
            public void onArticleClick(final String articleId) {
                // Article clicks open the article directly and do not go through the presenter.
                getActivity().startActivity(NewsArticleWebActivity.createIntent(getActivity(), articleId));
            }

            @Override
            public void onHeaderClick() {
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onHeaderClick();
            }

            @Override
            public void onRetryClick() {
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onRetryClick();
            }

            @Override
            public void onCommentClick(CommentInfo.Item commentItem, String reviewId) {
                if (getPresenter() == null) {
                    return;
                }
                getPresenter().onCommentClick(commentItem, reviewId);
            }
        });

        reviewList = (LoadingRecyclerView)activity.findViewById(ViewIds.review_list);
        DividerItemDecoration ld = new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(),
                DrawableRes.divider_recycler_view_eee);
        // If the divider drawable cannot be resolved, the decoration keeps its default divider.
        if(drawable != null){
            ld.setDrawable(drawable);
        }
        reviewList.getView().addItemDecoration(ld);
        // Change animations are turned off so that a row redrawn through notifyItemChanged, such
        // as after a vote, updates in place without a cross-fade; the cast assumes the list's
        // animator is a SimpleItemAnimator.
        SimpleItemAnimator animator = (SimpleItemAnimator) reviewList.getView().getItemAnimator();
        if(animator != null){
            animator.setSupportsChangeAnimations(false);
        }
        reviewList.setAdapter(adapter);
    }

    @Override
    protected int getHandleViewId() {
        return ViewIds.indicator_wrapper;
    }

    @Override
    public void openHotReviews(HotNewsReviewActivity.ReviewArgs args) {
        Intent intent = HotNewsReviewActivity.createIntent(getActivity(), args);
        getActivity().startActivity(intent);
    }

    @Override
    public void openWriteReview(WriteNewsReviewActivity.ReviewDraft draft) {
        getActivity().startActivity(WriteNewsReviewActivity.createIntent(getActivity(), draft));
    }

    @Override
    public void showArticleStats(UserArticleStats stats, boolean force) {
        if (force || !stats.checked) {
            if (getActivity().isFinishing()) {
                return;
            }
        }
    }

    @Override
    public void showReviews(List<AdapterItem> items, boolean isRefresh) {
        // A refresh replaces all adapter items, while any other call appends the new page after
        // the existing rows, so the presenter's flag decides which happens.
        if(isRefresh) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void loadReviews() {
        // Load progress is reported to the listener registered through setLoadListener.
        reviewList.startRefresh();
    }

    @Override
    public void setLoadListener(PlaybackListenerRegistry listener) {
        reviewList.setListener(listener);
    }

    @Override
    public void updateWriteReviewButton(boolean show) {
        writeReviewButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar menu icon routes here, and clicks from other views are ignored.
        if(view.getId() == ViewIds.id_iv_toolbar_menu){
            ReviewMenuHelper.showMenu(getActivity());
            toolbarMenu.setImageResource(DrawableRes.icon_declare_menu);
        }
    }

    @Override
    public void showReviewMenu(final String content, String title) {
        // The layout is inflated with a null parent because the dialog supplies its own window,
        // and only the copy entry is wired here.
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_article_report, null);
        View copyView = contentView.findViewById(ViewIds.tv_article_menu_copy);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        copyView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Copies the full review text through the android.text ClipboardManager's
                        // setText, then shows a toast and closes the dialog, which in turn
                        // triggers the background reset.
                        ClipboardManager cmb =
                                (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(content);
                        showToast("读后感已经复制到剪切板");
                        dialog.dismiss();
                    }
                });

        // Restore the background of the review highlighted on long click
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (selectedView != null) {
                            int colorBgGray =
                                    ContextCompat.getColor(getActivity(), Colors.color_base_bg2);
                            selectedView.setBackgroundColor(colorBgGray);
                        }
                    }
                });
        // The window is resized only after show(), because by then the dialog's window and decor
        // padding are in place. The width is the width97 dimension plus the decor's left and right
        // padding, so the content gets the full dimension; for example, 300px plus 16px on each
        // side gives 332px.
        dialog.show();
        final Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            int paddingLeft = decorView.getPaddingLeft();
            int paddingRight = decorView.getPaddingRight();
            window.setLayout(
                    getActivity().getResources().getDimensionPixelSize(DimenRes.width97)
                            + paddingLeft + paddingRight,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void notifyReviewChanged(int position) {
        // Redraws only the row at this position, for example after its vote count changes, and
        // leaves the rest of the list untouched.
        adapter.notifyItemChanged(position);
    }

}
