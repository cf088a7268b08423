/*
 * Provides the shared view layer for article screens: it binds the bottom settings bar and the
 * toolbar menu icons from the activity's layout, routes their clicks, and animates the top and
 * bottom bars in and out. Clicks on night mode, word filter and text size are handled here. Share,
 * listen, collect, notebook and setting changes are passed to abstract hooks that a subclass
 * implements. Show and hide state is kept in two flags plus the last animator for each bar, so
 * repeated calls do nothing and each new animation starts from where the previous one ends. Every
 * click is reported to the tracker before the method returns.
 */
package com.solvilix.news.article.news.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.ThemeHelper;
import com.solvilix.biz.reading.book.dialog.ReadingDialogs;
import com.solvilix.biz.reading.utils.ReadingSettings;
import com.solvilix.biz.reading.utils.ReadingSettingsDialog;
import com.solvilix.news.article.filter.WordFilterActivity;
import com.solvilix.tools.mvp.MvpPresenter;
import com.solvilix.ui.cview.tab.MagicIndicator;

import articleview.ArticleView;
import nightmode.NightModeChecker;
import resources.ColorIds;
import resources.DrawableRes;
import resources.ViewIds;
import tracking.EventTracker;

/**
 * Views are looked up once in the constructor, so the activity layout must contain every id used
 * there. Most of them get a click listener immediately, and a missing one would throw.
 */
public abstract class BaseArticleViewImpl<E extends MvpPresenter> extends SBMvpView<E> implements
        ArticleView<E>, View.OnClickListener {

    private final View bottomBar;
    private final TextView wordsFilterText;
    private final View wordsFilterLayout;
    private final View nightModeView;
    private final View wordsSizeView;
    private final View noShareLayout;

    private final ImageView collectIcon;
    private final ImageView listenIcon;

    protected final View toolbar;
    protected final MagicIndicator magicIndicator;

    /**
     * Both bars start visible. Each flag is flipped at the start of its show or hide call, not
     * when the animation ends, so the flags describe the target state rather than what is on
     * screen.
     */
    private boolean bottomBarShown = true;
    private boolean topBarShown = true;

    /**
     * Holds the last animation started for each bar, so it can be ended before the next one
     * starts. It is null until the first show or hide.
     */
    private AnimatorSet bottomBarAnimator;
    private AnimatorSet topBarAnimator;

    /**
     * The three setting hooks run after showTextSizeDialog has saved the matching value through
     * ReadingSettings. The four click hooks run from onClick, before the click is tracked.
     */
    protected void onToggleSetting(boolean nightMode) {
    }

    protected void onTextSizeChanged(int size) {
        onFontSizeChanged(size);
    }

    protected void onWordFilterChanged(String filter) {
    }

    protected void onShareClicked() {
        onShareClick();
    }

    protected void onListenClicked() {
        onAudioModeClick();
    }

    protected void onCollectClicked() {
        onLikeClick();
    }

    protected void onNotebookClicked() {
        onReviewWordsClick();
    }

    /*
     * The news reader's names for the hooks above (share, audio mode, like, the notebook's words
     * to review, the text size), and for the more menu, the text style and the title's visibility
     * as the top bar shows and hides.
     */
    protected void onShareClick() {
    }

    protected void onAudioModeClick() {
    }

    protected void onLikeClick() {
    }

    protected void onReviewWordsClick() {
    }

    protected void onFontSizeChanged(int size) {
    }

    protected void onMoreClick() {
    }

    protected void onTextStyleChanged(String text) {
    }

    protected void onTitleVisibleChanged(boolean visible) {
    }

    /**
     * Only the three bottom-bar items and the four menu icons use this class as click listener.
     * Share and notebook are not kept in fields, so onClick tells them apart by id.
     */
    public BaseArticleViewImpl(AppCompatActivity activity) {
        super(activity);
        bottomBar = activity.findViewById(ViewIds.layout_article_bottom_bar);
        wordsFilterText = activity.findViewById(ViewIds.article_bottom_bar_words_filter);
        wordsFilterLayout = activity.findViewById(ViewIds.ll_article_bottom_bar_words_filter);
        nightModeView = activity.findViewById(ViewIds.article_bottom_bar_night_mode);
        wordsSizeView = activity.findViewById(ViewIds.article_bottom_bar_words_size);
        noShareLayout = activity.findViewById(ViewIds.ll_no_share);

        wordsFilterLayout.setOnClickListener(this);
        nightModeView.setOnClickListener(this);
        wordsSizeView.setOnClickListener(this);

        collectIcon = activity.findViewById(ViewIds.menu_collect);
        listenIcon = activity.findViewById(ViewIds.menu_listen);
        toolbar = activity.findViewById(ViewIds.toolbar_white);
        magicIndicator = (MagicIndicator) activity.findViewById(ViewIds.magic_indicator);

        collectIcon.setOnClickListener(this);
        listenIcon.setOnClickListener(this);
        activity.findViewById(ViewIds.menu_share).setOnClickListener(this);
        activity.findViewById(ViewIds.menu_notebook).setOnClickListener(this);
    }

    /**
     * When NightModeChecker asks for a dialog, only the dialog is shown and the theme is left
     * unchanged. Otherwise the theme is flipped and the activity recreated, because a theme only
     * applies to views inflated after the change.
     */
    private void toggleNightMode() {
        if (NightModeChecker.shouldShowDialog()) {
            ReadingDialogs.showNightModeDialog(getActivity());
        } else {
            ThemeHelper.toggleTheme();
            getActivity().recreate();
        }
    }

    private void showTextSizeDialog() {
        ReadingSettingsDialog
                .show(getActivity(), new ReadingSettingsDialog.SettingsListener() {
                    @Override
                    public void onToggleChanged(boolean nightMode) {
                        ReadingSettings.saveToggle(getActivity(), nightMode, true, false);
                        onToggleSetting(nightMode);
                    }

                    @Override
                    public void onFilterChanged(String filter) {
                        ReadingSettings.saveFilter(getActivity(), filter, true);
                        onWordFilterChanged(filter);
                    }

                    @Override
                    public void onSizeChanged(int size) {
                        ReadingSettings.saveTextSize(getActivity(), size, true, false);
                        onTextSizeChanged(size);
                    }
                }, true, true);
    }

    protected void hideBars() {
        hideBottomBar();
        hideTopBar();
    }

    protected void hideBottomBar() {
        if (!bottomBarShown) {
            return;
        }

        bottomBarShown = false;

        // Ending the running animation jumps it to its final translation. Without this, a show
        // still in progress could keep writing translationY while the hide runs.
        AnimatorSet animator = bottomBarAnimator;
        if (animator != null) {
            animator.end();
        }

        AnimatorSet set = new AnimatorSet();
        // Moves the bar down by its own height, just out of its bounds. Before the first layout
        // getHeight() is 0, so the bar stays in place.
        set.play(ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, bottomBar.getHeight()));
        set.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.accelerate_cubic));
        set.setDuration(350);
        bottomBarAnimator = set;
        set.start();
    }

    protected void hideTopBar() {
        if (!topBarShown) {
            return;
        }

        topBarShown = false;

        AnimatorSet animator = topBarAnimator;
        if (animator != null) {
            animator.end();
        }

        AnimatorSet set = new AnimatorSet();
        // The indicator sits below the toolbar, so it must move up by both heights to leave the
        // screen. With a 56px toolbar and a 40px indicator, the toolbar goes to -56 and the
        // indicator to -96.
        set.playTogether(
                ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, -toolbar.getHeight()),
                ObjectAnimator.ofFloat(magicIndicator, View.TRANSLATION_Y, -magicIndicator.getHeight() - toolbar.getHeight())
        );
        set.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.accelerate_cubic));
        set.setDuration(350);
        topBarAnimator = set;
        set.start();
    }

    protected void openWordFilter() {
        // 0x22C is the request code the activity receives back in its result callback for the
        // filter screen.
        getActivity().startActivityForResult(WordFilterActivity.newIntent(getActivity()), 0x22C);
    }

    public void setWordsFilterLabel(String name) {
        // A null, empty or "不标注" name falls back to the label "词汇", so the bar never shows an
        // empty label.
        if (TextUtils.isEmpty(name) || TextUtils.equals("不标注", name)) {
            name = "词汇";
        }
        wordsFilterText.setText(name);
    }

    protected void setCollectChecked(boolean checked) {
        if (collectIcon != null) {
            int icon;
            if (checked) {
                icon = DrawableRes.icon_article_collect_checked;
                // The tint changes together with the drawable; changing only the image would keep
                // the tint of the previous state.
                collectIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),
                        ColorIds.color_fdcb27)));
            } else {
                icon = DrawableRes.icon_article_collect;
                collectIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),
                        ColorIds.color_222222)));
            }

            collectIcon.setImageResource(icon);
        }
    }

    protected void setListenSelected(boolean selected) {
        if (listenIcon == null) {
            return;
        }
        listenIcon.setSelected(selected);
    }

    protected void setListenVisible(boolean visible) {
        if (listenIcon != null) {
            listenIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateLikeIcon(boolean liked) {
        setCollectChecked(liked);
    }

    protected void updateAudioModeIcon(boolean on) {
        setListenSelected(on);
    }

    protected void setAudioAvailable(boolean available) {
        setListenVisible(available);
    }

    /** Puts both bars back on screen (a page change starts with them shown). */
    protected void resetBars() {
        showBars();
    }

    /** The bottom bar's reading tools (word filter, night mode, text size) work only on the reading page. */
    protected void setToolsEnabled(boolean enabled) {
        for (View tool : new View[]{wordsFilterLayout, nightModeView, wordsSizeView}) {
            if (tool != null) {
                tool.setEnabled(enabled);
                tool.setAlpha(enabled ? 1f : 0.4f);
            }
        }
    }

    protected void setNoShareVisible(boolean visible) {
        if (noShareLayout != null) {
            noShareLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Only bottomBarShown decides the direction. If the bottom bar was hidden alone, a toggle
     * shows both bars, and showTopBar returns at once because the top bar is still visible.
     */
    protected void toggleBars() {
        if (!bottomBarShown) {
            showBars();
        } else {
            hideBars();
        }
    }

    protected void showBars() {
        showBottomBar();
        showTopBar();
    }

    protected void showBottomBar() {
        if (bottomBarShown) {
            return;
        }

        bottomBarShown = true;

        AnimatorSet animator = bottomBarAnimator;
        if (animator != null) {
            animator.end();
        }

        AnimatorSet set = new AnimatorSet();
        // Showing animates back to translation 0, the laid-out position. It uses a decelerating
        // curve as the counterpart of the accelerating hide.
        set.play(ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, 0));
        set.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.decelerate_cubic));
        set.setDuration(350);
        bottomBarAnimator = set;
        set.start();
    }

    protected void showTopBar() {
        if (topBarShown) {
            return;
        }

        topBarShown = true;

        AnimatorSet animator = topBarAnimator;
        if (animator != null) {
            animator.end();
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, 0),
                ObjectAnimator.ofFloat(magicIndicator, View.TRANSLATION_Y, 0)
        );
        set.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.decelerate_cubic));
        set.setDuration(350);
        topBarAnimator = set;
        set.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The three bottom-bar views are matched by reference because their fields hold them. The
        // menu icons fall through to an id check, which also covers share and notebook, which have
        // no field.
        if (v == nightModeView) {
            EventTracker.getInstance()
                    .event("RDnews_NewsContent_Click")
                    .put("action_term", "点日夜间模式")
                    .send();
            toggleNightMode();
        } else if (v == wordsFilterLayout) {
            EventTracker.getInstance()
                    .event("RDnews_NewsContent_Click")
                    .put("action_term", "点击词汇标注")
                    .send();
            openWordFilter();
        } else if (v == wordsSizeView) {
            EventTracker.getInstance()
                    .event("RDnews_NewsContent_Click")
                    .put("action_term", "点击字号")
                    .send();
            showTextSizeDialog();
        } else {
            int id = v.getId();
            // For menu items the subclass hook runs before the event is tracked, the reverse of
            // the order in the bottom-bar branches.
            if (id == ViewIds.menu_notebook) {
                onNotebookClicked();
                EventTracker.getInstance()
                        .event("RDnews_NewsContent_Click")
                        .put("action_term", "点击导航栏生词本")
                        .send();
            } else if (id == ViewIds.menu_share) {
                onShareClicked();
                EventTracker.getInstance()
                        .event("RDnews_NewsContent_Click")
                        .put("action_term", "点击导航栏分享")
                        .send();
            } else if (id == ViewIds.menu_collect) {
                onCollectClicked();
                EventTracker.getInstance()
                        .event("RDnews_NewsContent_Click")
                        .put("action_term", "点击导航栏收藏")
                        .send();
            } else if (id == ViewIds.menu_listen) {
                onListenClicked();
                EventTracker.getInstance()
                        .event("RDnews_NewsContent_Click")
                        .put("action_term", "点击导航栏音频")
                        .send();
            }
        }
        // Runs for every click, including a view that matches none of the branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
