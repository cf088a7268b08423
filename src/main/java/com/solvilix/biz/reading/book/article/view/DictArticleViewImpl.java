/*
 * Drives the reading screen for one book chapter. render takes an ArticleState from the presenter,
 * builds the article view on first use and rebinds it on later calls, and wires the toolbar, audio
 * bar, word popup, note panel, word menu, translate widget and purchase window to one another.
 * User actions flow from those widgets' listeners into the presenter, and results come back into
 * the article view as highlights, stickers and marks. Playback state is shared across several
 * callbacks: mediaPlayer, currentTrackIndex, audioSource, audioPosition, audioDuration and
 * pendingResume. Audio type 1 plays the presenter's list of sentence tracks and type 2 plays the
 * single interpretation file. Any panel that pauses audio when it opens resumes it through
 * pendingResume when it closes.
 */
package com.solvilix.biz.reading.book.article.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.bilingual.SmartTranslateWidget;
import com.solvilix.biz.reading.book.article.ArticleFragment;
import com.solvilix.biz.reading.book.article.ArticleHelper;
import com.solvilix.biz.reading.book.article.BookMediaPlayerHelper;
import com.solvilix.biz.reading.book.article.ChapterContentAdapter;
import com.solvilix.biz.reading.book.article.FeatureFlags;
import com.solvilix.biz.reading.book.article.WebViewHolder;
import com.solvilix.biz.reading.book.article.ReviewHeaderItem;
import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsItem;
import com.solvilix.biz.reading.model.api.SentenceShareConfigModel;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.sharing.BookSentenceShareDialog;
import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.biz.reading.utils.PrefUtil;
import com.solvilix.biz.reading.utils.SpUtil;
import com.solvilix.school.misc.ws.model.VocabWrapper;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.lib.texas.renderer.PredicateToFilterConverter;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.tools.media.exception.HttpException;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

import audio.AudioCallback;
import audio.AudioItem;
import audio.AudioListener;

import articlemodel.NoteInfo;
import articlemodel.SentenceTag;

import app.res3.Colors;

import dialog.ConfirmDialog;

import display.DisplayUtils;

import flavor.BuildFlavor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger;

import mediacache.CacheKeys;

import navigation.ReadingNavigator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import popup.BasePopup;

import presenter.ArticlePresenter;

import readingres.ColorIds;
import readingres.IdRes;
import readingres.StringRes;

import sentenceaudio.AudioTrack;
import sentenceaudio.PlayerListener;

import app.registry.ServiceLocator;

import sharechannel.ShareChannels;

import skin.BookLoader;

import stateview.StateViewHelper;

import helper.ViewPagerHelper;

import tabindicator.PagerIndicator;

import tabnavigator.NavigatorAdapter;
import tabnavigator.PagerTitleView;

import tabunits.TabUnits;

import textstyle.TextStyle;

import tracking.ActionTracker;

import translate.SelectionCallback;
import translate.SmartTranslateData;

import wordwindow.PopupConfig;
import wordwindow.WordPopup;

/**
 * Serves as the presenter's ArticleView and as the ReviewHeaderItem callback, which the
 * constructor registers on its ArticleHelper with setCallback(this).
 */
public class DictArticleViewImpl extends SBMvpView<ArticlePresenter> implements ArticleView, ReviewHeaderItem.Callback {
    private final ModePagerAdapter pagerAdapter;
    private final SolvilixViewPager contentPager;
    private final com.solvilix.biz.reading.book.article.view.ArticleToolbar articleToolbar;
    private final BookAudioView audioView;
    private final BookMediaPlayerHelper mediaPlayer;
    private final BookLoader bookLoader;
    private final WordMenu wordMenu;
    private final WordPopup wordPopup;
    private final NoteView noteView;
    private final StateViewHelper progressHelper;
    private final View purchaseWindow;
    private final ArticleHelper articleHelperRef;
    /**
     * Pixel height of the theme's action bar. It is used as a scroll offset: the full height when
     * the toolbar is visible, and half of it for audio highlights or when the toolbar is hidden.
     */
    private final int actionBarHeight;
    private final MagicIndicator tabIndicator;
    private final ShareConfig shareConfig;
    /**
     * Holds the value returned by DisplayUtils.getStatusBarHeight, which onNoteClick subtracts
     * from the web view's last touch y.
     */
    private final float screenDensity;

    /**
     * Starts null. Every use goes through hasWebView or a null check, and pager page 1 shows a
     * view only while it is set.
     */
    private WebViewHolder webViewHolder = null;
    private ArticleFragment articleFragment;
    private BookSentenceShareDialog sentenceShareDialog;
    private SmartTranslateWidget translateWidget;

    private PreviewNewWordsDialog previewDialog;
    /**
     * Set on every render. A page change uses it to keep the bottom bar disabled when the chapter
     * can only be previewed.
     */
    boolean isPreviewOnly;

    public DictArticleViewImpl(BizActivity activity) {
        super(activity);
        screenDensity = DisplayUtils.getStatusBarHeight(activity);
        shareConfig = new ShareConfig();
        articleHelperRef = new ArticleHelper(activity);
        articleHelperRef.setCallback(this);
        bookLoader = new BookLoader(activity);
        final TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true);
        // Converts the resolved actionBarSize dimension to pixels with the current display
        // metrics. For example, 56dp at a density of 3.0 gives 168 px.
        actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, getActivity().getResources().getDisplayMetrics());

        // Applies a default palette to the helper before any book skin arrives. A skin's onLoaded
        // later replaces it with the skin theme, and onReset restores the defaults.
        final TextStyle textStyle = new TextStyle("");
        textStyle.backgroundColor = ContextCompat.getColor(activity, Colors.color_fff_white_111_black);
        textStyle.textColor = ContextCompat.getColor(activity, Colors.color_base_text2);
        textStyle.secondaryTextColor = ContextCompat.getColor(activity, Colors.color_666666_gray_5e5e5e_gray);
        textStyle.accentColor = ContextCompat.getColor(activity, Colors.color_base_text5);
        articleHelperRef.applyTheme(textStyle);

        contentPager = activity.findViewById(IdRes.vp_article);
        // Swiping is turned off, so the page changes only through setCurrentItem, for example from
        // a tab title click.
        contentPager.setScrollable(false);
        pagerAdapter = new ModePagerAdapter();
        contentPager.setAdapter(pagerAdapter);
        tabIndicator = activity.findViewById(IdRes.magic_indicator);
        // The tab strip stays hidden, and render hides it again after it sets the single title, so
        // one page is normally shown.
        tabIndicator.setVisibility(View.GONE);
        initTabIndicator(tabIndicator);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page switch closes the note panel and the word popup and re-enables the
                // top bar. The bottom bar is enabled only when the chapter is not preview-only.
                noteView.onPageSelected(position);
                dismissNoteView();
                dismissWordPopup();
                if (articleFragment != null) {
                    articleFragment.onPageSelected(position);
                }
                articleToolbar.setTopBarEnabled(true);
                articleToolbar.setBottomBarEnabled(!isPreviewOnly);
                // Page 1 is the web-view page. restoreAudioState disables both bars there and
                // re-runs the play method for the active audio type.
                if (position == 1) {
                    restoreAudioState();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        mediaPlayer = new BookMediaPlayerHelper(getActivity());
        sharingService = ServiceLocator.getInstance().get(ReadingNavigator.class);
        articleToolbar = new com.solvilix.biz.reading.book.article.view.ArticleToolbar(activity, this);
        articleToolbar.setListener(new com.solvilix.biz.reading.book.article.view.ArticleToolbar.Listener() {
            @Override
            public void onAudioClick(View v) {
                // Taps are ignored until render has stored a state.
                if (articleState == null) {
                    return;
                }
                if (getPresenter() != null) {
                    // Sentence tracks are loaded lazily on the first tap. Playback starts only
                    // after onTracksLoaded; onLocked shows the unlock toast and plays nothing.
                    // Later taps play immediately from the cached list.
                    if (getPresenter().getAudioTracks().isEmpty()) {
                        getPresenter().loadAudioTracks(new ChapterContentAdapter.AudioListCallback() {
                            @Override
                            public void onLocked() {
                                showToast(getActivity().getString(StringRes.biz_reading_article_unlock_chapter));
                            }

                            @Override
                            public void onTracksLoaded(List<AudioTrack> list) {
                                playOriginalAudio();
                            }
                        });
                    } else {
                        playOriginalAudio();
                    }
                    ActionTracker.getInstance().trackFunctionClick("音频播放");
                }
            }

            @Override
            public void onTranslateClick() {
                // The translation toggle runs even without a state, but tracking needs the chapter
                // to be present because it reports the chapter id.
                showTranslateAll();
                if (articleState != null && articleState.chapterRecord != null && articleState.chapterRecord.chapter != null) {
                    ActionTracker.getInstance().trackTranslateAll(articleState.translateMode, articleState.isMember && articleState.hasTranslation, articleState.bookId, articleState.articleId, articleState.chapterRecord.chapter.id, articleState.translationSource);
                    ActionTracker.getInstance().trackFunctionClick("全文翻译");
                }
            }

            @Override
            public void onInterpretationClick(View v) {
                if (articleState == null) {
                    return;
                }
                // Interpretation audio plays only when the state says it exists. Otherwise the
                // same unlock toast as for locked chapters is shown.
                if (articleState.hasInterpretation) {
                    playInterpretationAudio();
                } else {
                    showToast(getActivity().getString(StringRes.biz_reading_article_unlock_chapter));
                }
            }
        });

        audioView = new BookAudioView(activity);
        audioView.setListener(new BookAudioView.PlayerCallback() {
            @Override
            public void onSpeedChange(float rate) {
                mediaPlayer.setSpeed(rate);
            }

            @Override
            public void onPrevious() {
                if (getPresenter() == null) {
                    return;
                }
                // For sentence tracks, rewind moves to the previous track. For example, index 3
                // replays track 2. After completion the index is -1, so rewind replays the last
                // track. When index 0 is current, index becomes -1 and nothing happens.
                int playerType = mediaPlayer.getAudioType();
                if (playerType == 1) {
                    final List<AudioTrack> tracks = getPresenter().getAudioTracks();
                    int index = currentTrackIndex - 1;
                    if (currentTrackIndex == -1) {
                        index = tracks.size() - 1;
                    }
                    if (index < 0) {
                        return;
                    }
                    mediaPlayer.playFrom(tracks, index, playerListener);
                } else if (playerType == 2) {
                    // For the interpretation file, rewind seeks 5000 units back from the last
                    // progress report and clamps at 0. For example, a position of 3200 restarts at
                    // 0.
                    long position = audioPosition - 5000L;
                    if (audioSource == null) {
                        return;
                    }
                    if (position < 0) {
                        position = 0;
                    }
                    mediaPlayer.playAudio(audioSource, position, audioListener);
                }
            }

            @Override
            public void onClose() {
                mediaPlayer.pause();
                resetArticleState();
                articleToolbar.showAudioStopped(mediaPlayer.getAudioType() == 1);
            }

            @Override
            public void onNext() {
                if (getPresenter() == null) {
                    return;
                }
                int playerType = mediaPlayer.getAudioType();
                if (playerType == 1) {
                    // Forward moves to the next track and does nothing past the end. For example,
                    // with 10 tracks and index 9, nextIndex 10 returns.
                    int nextIndex = currentTrackIndex + 1;
                    final List<AudioTrack> tracks = getPresenter().getAudioTracks();
                    if (nextIndex >= tracks.size()) {
                        return;
                    }
                    mediaPlayer.playFrom(tracks, nextIndex, playerListener);
                } else if (playerType == 2) {
                    // Interpretation forward seeks 5000 units ahead, clamped to the duration from
                    // the last progress report. For example, 58000 + 5000 with a duration of 60000
                    // gives 60000.
                    long position = audioPosition + 5000L;
                    if (audioSource == null) {
                        return;
                    }
                    if (position > audioDuration) {
                        position = audioDuration;
                    }
                    mediaPlayer.playAudio(audioSource, position, audioListener);
                }
            }

            @Override
            public void onPlay() {
                // Decision order: a playing player is paused; a paused or preparing player
                // resumes; a player that has started but is now stopped restarts from the current
                // track (negative index treated as 0) or from the start of the file; one that
                // never started plays from track 0 or position 0.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    int playerType = mediaPlayer.getAudioType();
                    if (mediaPlayer.isPaused() || mediaPlayer.isPreparing()) {
                        mediaPlayer.resume();
                    } else if (mediaPlayer.hasStarted()) {
                        if (playerType == 1) {
                            if (getPresenter() == null) {
                                return;
                            }
                            final List<AudioTrack> tracks = getPresenter().getAudioTracks();
                            if (currentTrackIndex < 0) {
                                currentTrackIndex = 0;
                            }
                            mediaPlayer.resumeFrom(tracks, currentTrackIndex, playerListener);
                        } else if (playerType == 2) {
                            if (audioSource == null) {
                                return;
                            }
                            mediaPlayer.playAudio(audioSource, 0, audioListener);
                        }
                    } else {
                        if (playerType == 1) {
                            if (getPresenter() == null) {
                                return;
                            }
                            final List<AudioTrack> tracks = getPresenter().getAudioTracks();
                            mediaPlayer.playFrom(tracks, 0, playerListener);
                        } else if (playerType == 2) {
                            if (audioSource == null) {
                                return;
                            }
                            mediaPlayer.playAudio(audioSource, 0, audioListener);
                        }
                    }
                }
            }
        });
        // Hidden until render shows it for states that need purchase. A click opens the book
        // detail page.
        purchaseWindow = activity.findViewById(IdRes.dict_article_purchase_window);
        purchaseWindow.setVisibility(View.GONE);
        purchaseWindow.setOnClickListener(this::onPurchaseClick);
        wordMenu = new WordMenu(activity);
        wordMenu.setListener(new WordMenu.Listener() {
            @Override
            public void onChapterClick(String word, boolean locked) {
                // A chapter picked from the word menu goes through onWordSelected, which shows the
                // unlock toast when the flag is false and loads the chapter otherwise.
                onWordSelected(word, locked);
            }
        });
        progressHelper = StateViewHelper.create(activity);
        // The retry button on the error view asks the presenter to reload.
        progressHelper.setOnRetryListener(this::onPurchaseRetry);

        PopupConfig config = new PopupConfig();
        config.draggable = true;
        config.expandable = true;
        wordPopup = new WordPopup(getActivity(), config);
        wordPopup.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.biz_reading_color_ffffff_1f1f1f));
        wordPopup.setPopupListener(new BasePopup.Listener() {
            @Override
            public void onAttributeChanged(BasePopup<?> popup, WindowAttribute attr) {
                // Without a loaded skin, attribute changes do nothing. With one, the popup theme
                // is reapplied on every change, and the two expanded themes are added only when
                // the popup expands.
                if (loadedContent == null) {
                    return;
                }
                wordPopup.addSpan(loadedContent.popupTheme);
                if (attr == WindowAttribute.EXPAND) {
                    wordPopup.addSpan(loadedContent.expandedTheme);
                    wordPopup.addSpan(loadedContent.expandedExtraTheme);
                }
            }

            @Override
            public void onDismissed(BasePopup<?> basePopup) {
                // Closing the popup removes the translation highlight and the text selection, then
                // tells the web view when one exists.
                clearTranslationHighlight();
                clearSelection();
                if (hasWebView()) {
                    webViewHolder.onWordPopupDismissed();
                }
            }
        });
        wordPopup.setWordListener(new WordPopup.Listener() {
            @Override
            public void onWordAdded(String word) {
                // A collected word first updates the presenter and the article marks, then the web
                // view.
                addSingleWord(word);
                if (hasWebView()) {
                    webViewHolder.onWordAdded(word);
                }
            }

            @Override
            public void onWordGroupAdded(String word, String wordId, @NotNull WordGroupInfo wordGroup, VocabWrapper vocabWrapper) {
                // The popup's WordGroupInfo is converted to a WordGroup before it is marked and
                // highlighted in the article.
                addWordGroup(word, wordId, wordGroup.toWordGroup());
                if (hasWebView()) {
                    // only the first annotated entry is sent to the web view
                    for (Map.Entry<?, ?> entry : wordGroup.indexAnnotation.entrySet()) {
                        webViewHolder.onWordGroupAdded(
                                word,
                                vocabWrapper.getContent(),
                                vocabWrapper.getFirstHasCnDefinitionPos(),
                                vocabWrapper.getFirstDefinition(),
                                wordGroup.sentenceId,
                                (List) entry.getValue()
                        );
                        break;
                    }
                }
            }
        });

        noteView = new NoteView((BizActivity) getActivity(), true);
        noteView.setListener(new NoteView.Listener() {
            @Override
            public void onStateChanged() {
                // When the panel becomes hidden, the selection is cleared and audio paused by
                // onShown is resumed.
                if (noteView.isHidden()) {
                    clearSelection();
                    resumeAudioIfPending();
                }
            }

            @Override
            public void onNoteCreated(String s) {
                // Reads articleState for the title, so notes are expected to be created only after
                // render.
                ActionTracker.getInstance().trackNoteCreated(true, articleState.articleTitle, s);
            }

            @Override
            public void onNoteUpdated(String s) {
                if (hasWebView()) {
                    webViewHolder.onNotesChanged();
                }
            }

            @Override
            public void onDismissed() {
                clearSelection();
                resumeAudioIfPending();
            }

            @Override
            public void onNoteDeleted(String s) {
                if (hasWebView()) {
                    webViewHolder.onNotesChanged();
                }
            }

            @Override
            public void onShown() {
                // Showing the note panel pauses playback and sets pendingResume, so dismissal or
                // hiding can resume it.
                pausePlaybackTemporarily();
            }
        });
    }

    /**
     * Must be called before render to take effect. render creates a default FeatureFlags when none
     * is set, then ANDs each flag with the state's permissions.
     */
    public void setFeatureFlags(FeatureFlags sFeatureFlags) {
        this.featureFlags = sFeatureFlags;
    }

    @Nullable
    private FeatureFlags featureFlags;

    @Override
    public void detach() {
        if (articleFragment != null) {
            articleFragment.release();
        }
        if (webViewHolder != null) {
            webViewHolder.release();
        }
        if (bookLoader != null) {
            bookLoader.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (articleToolbar != null) {
            articleToolbar.release();
        }
        if (wordPopup != null) {
            wordPopup.release();
        }
        showContent();
    }

    private boolean hasWebView() {
        return webViewHolder != null;
    }

    @SensorsDataInstrumented
    private void onPurchaseClick(View v) {
        if (articleState == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        openBookDetail(articleState.bookId);
        ActionTracker.getInstance().trackPurchaseClick(articleState.bookId, articleState.bookName, articleState.articleId, articleState.isUnlocked);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPurchaseRetry() {
        if (getPresenter() != null) {
            getPresenter().reload();
        }
    }

    @Override
    public void refresh() {
        if (hasWebView()) {
            webViewHolder.refresh();
        }
        if (articleFragment != null) {
            wordMenu.reload(articleState.articleId);
            articleFragment.refresh();
        }
    }

    @Override
    public void onPermissionLoaded(UserBookPermission perm) {
        if (perm == null) {
            return;
        }
        if (perm.getPermissionStatus() != 3) {
            return;
        }
        showToast(getActivity().getString(StringRes.biz_reading_article_unlock_chapter));
    }

    @Override
    public void scrollToTop() {
        if (articleFragment != null) {
            articleFragment.scrollToPosition(0, false);
        }
    }

    @Override
    public void setMatchedWords(MatchedWordsRes res) {
        if (articleFragment != null) {
            articleFragment.setMatchedWords(res);
        }
        articleToolbar.onWordsMatched();
    }

    @Override
    public void loadSkin(String bookId, List<String> words) {
        shareConfig.bookId = bookId;
        shareConfig.words = (ArrayList) words;
        bookLoader.load(words, bookId);
        bookLoader.setCallback(new BookLoader.Callback() {
            @Override
            public void onReset() {
                // Clearing loadedContent makes later popup attribute changes skip skin spans.
                // Every themed component then returns to its default look.
                loadedContent = null;
                articleToolbar.resetTheme();
                audioView.applyTheme();
                articleHelperRef.resetTheme();
                wordMenu.resetTheme();
                if (articleFragment != null) {
                    articleFragment.resetTheme();
                }
                if (wordPopup != null) {
                    wordPopup.resetTheme();
                }
            }

            @Override
            public void onLoaded(BookLoader.LoadedContent content) {
                // The content is kept for popup attribute changes. Each theme part is applied only
                // when present, and the article theme reaches the article view only if render has
                // already built it.
                loadedContent = content;
                if (content.baseTheme != null) {
                    articleToolbar.applyTheme(content.baseTheme);
                    audioView.applyTheme(content.baseTheme, content.themeVariant);
                    articleHelperRef.applyTheme(content.baseTheme);
                }
                if (content.articleTheme != null) {
                    if (articleFragment != null) {
                        articleFragment.applyTheme(content.articleTheme, content.baseTheme, content.themeVariant);
                    }
                }
                if (content.menuTheme != null) {
                    wordMenu.applyTheme(content.menuTheme);
                }
                if (wordPopup != null) {
                    if (content.baseTheme != null) {
                        wordPopup.addSpan(content.baseTheme);
                    }
                    if (content.articleTheme != null) {
                        wordPopup.addSpan(content.articleTheme);
                    }
                }
            }

            @Override
            public void onFailed() {
                // Skin failures are handed to the presenter. No view state changes here.
                if (getPresenter() != null) {
                    getPresenter().onSkinLoadFailed();
                }
            }
        });
        syncShareConfig();
    }

    @Override
    public boolean dismissWordMenu() {
        if (wordMenu != null && wordMenu.isShowing()) {
            wordMenu.toggle();
            return true;
        } else {
            return false;
        }
    }

    private final WebViewHolder.Callback webListener = new WebViewHolder.Callback() {
        @Override
        public void onReady() {

        }

        @Override
        public void onSentenceClick(@NonNull final String sentenceId) {

        }

        @Override
        public void onNoteClick(@NotNull String sentenceId) {
            // Turns the web view's touch y into a panel offset. For example, a touch at y 400 with
            // a stored value of 60 opens the note menu at 340.
            float offsetY = webViewHolder.getLastTouchPoint().y - screenDensity;
            showNoteMenu(sentenceId, articleState.notedSentenceIds.contains(sentenceId), (int) offsetY);
        }

        @Override
        public void onScrollChanged(int selectedScrollY) {
            if (getPresenter() != null) {
                // Scroll positions from the web view are saved with the flag set to true.
                getPresenter().saveScrollY(selectedScrollY, true);
            }
        }

        @Override
        public void onWordClick(@NotNull String word, @Nullable String pos, @Nullable String cn, @Nullable String face, @Nullable String pronunciation, @Nullable String sentenceId, @Nullable String wordId) {
            if (getPresenter() != null) {
                // The presenter builds the popup content from the web view's word fields. The web
                // view is then told the popup is showing, which pairs with onWordPopupDismissed.
                WordPopup.WordInfo info = getPresenter().buildWordInfo(word, pos, cn, face, pronunciation, sentenceId, wordId);
                wordPopup.update(info);
                if (webViewHolder != null) {
                    webViewHolder.onWordPopupShown();
                }
            }
        }

        @Override
        public void onFinish() {
            if (getPresenter() != null) {
                getPresenter().finishReading();
            }
        }

        @Override
        public void onBlankClick() {
            // A blank tap in the web view closes both the word popup and the note panel without
            // toggling the bars.
            wordPopup.dismiss();
            noteView.dismiss();
        }

        @Override
        public void onViewClick(@NotNull View view, float x, float y) {
        }
    };

    /**
     * Opens any link in the shared in-app web activity, using the default web listener.
     */
    private void openWebUrl(Activity activity, String url) {
        activity.startActivity(new WebPageIntentBuilder(activity)
                .setHandler(DefaultWebViewListener.class)
                .setUrl(url)
                .build());
    }

    /**
     * Index of the last track reported by onPlay; -1 means none. It suppresses repeated onPlay
     * reports for the same track.
     */
    private int lastPlayingIndex = -1;

    private final ArticleFragment.WebListener articleListener = new ArticleFragment.WebListener() {
        @Override
        public void onLoading(boolean scrollDown) {
            // Shows the progress view; onRendered later switches back to content.
            DictArticleViewImpl.this.showLoading();
        }

        @Override
        public void onMenuClick() {
            articleToolbar.toggleMenu();
        }

        @Override
        public void onBlankClick() {
            handleBlankClick();
        }

        @Override
        public void onError(String text) {
            // Shows the error view, adding a toast only when the message is not empty.
            showError();
            if (!TextUtils.isEmpty(text)) {
                showToast(text);
            }
        }

        @Override
        public void onSentenceChecked(String text, String position, CharSequence level, int correct, int incorrect, CharSequence word, List<int[]> edits) {
            if (getPresenter() != null) {
                getPresenter().onSentenceChecked(text, position, level, correct, incorrect, word, edits);
            }
        }

        @Override
        public void onRendered() {
            if (getPresenter() != null) {
                getPresenter().onArticleRendered();
            }
            // Content is revealed 100 ms after rendering, not immediately.
            contentPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            }, 100);
            // With auto-play on and highlight words given, scrolls to the first word. For example,
            // with an action bar of 168 px the offset is 168 while the toolbar is visible and 84
            // while it is hidden.
            if (autoPlayEnabled && highlightWords != null && !highlightWords.isEmpty()) {
                showWordAnnotation(highlightWords.get(0), articleToolbar.isVisible() ? actionBarHeight : actionBarHeight / 2);
            }
        }

        @Override
        public void onFinishClick() {
            if (getPresenter() != null) {
                getPresenter().finishReading();
            }
            ActionTracker.getInstance().trackFunctionClick("完成阅读");
        }

        @Override
        public void onWordGroupAdded(String word, String wordId, WordGroup wordGroup) {
            addWordGroup(word, wordId, wordGroup);
        }

        @Override
        public void onSentenceClick(String sentenceId) {
            // Ignored before the article view exists. Otherwise the click is tracked with the
            // current read progress, then the sentence is selected.
            if (articleFragment == null) {
                return;
            }
            ActionTracker.getInstance().trackSentenceClick(
                    false,
                    articleState.articleId,
                    articleState.articleType,
                    articleState.articleTitle,
                    articleFragment.getReadProgress(),
                    articleState.bookId,
                    articleState.bookName
            );
            articleFragment.selectSentence(sentenceId, true);
        }

        @Override
        public void onSelectionCleared() {
            if (articleFragment != null) {
                articleFragment.clearSelection();
            }
            // Clearing a selection resumes audio that a panel paused.
            resumeAudioIfPending();
        }

        @Override
        public void onNoteClosed() {
            if (articleFragment != null) {
                articleFragment.clearNoteHighlight();
            }
            resumeAudioIfPending();
        }

        @Override
        public void onNotesDeleted(List<String> sentenceIds) {
            if (getPresenter() != null) {
                getPresenter().deleteNotes(sentenceIds);
            }
        }

        @Override
        public void onParagraphNoteClick(NoteInfo info, float offsetY) {
            if (articleState == null) {
                return;
            }
            // Closes the other panels first, so the note menu is the only one open.
            dismissAll();
            String sentenceId = info.getSentenceId();
            showNoteMenu(sentenceId, articleState.notedSentenceIds.contains(sentenceId), offsetY);
            ActionTracker.getInstance().trackFunctionClick("段落笔记");
        }

        @Override
        public void onNextChapterClick() {
            // Passes nextChapterId != null as the unlock flag. The last chapter, with a null id,
            // therefore gets the unlock toast instead of a load.
            onWordSelected(articleState.nextChapterId, articleState.nextChapterId != null);
            ActionTracker.getInstance().trackFunctionClick("下一章");
        }

        @Override
        public void onTranslate(SmartTranslateData data) {
            updateTranslation(data);
        }

        @Override
        public void onLinkClick(String url) {
            openWebUrl(getActivity(), url);
        }
    };

    /**
     * Does nothing for locked chapters. When the state carries preview words, the preview dialog
     * is shown.
     */
    private void showPreviewIfNeeded(ArticleState announce) {
        if (!announce.isUnlocked) {
            return;
        }
        PreviewNewsWordsInfoBean previewer = announce.previewWords;
        if (previewer != null) {
            showPreviewNewWords(previewer);
            return;
        }
        refreshPreview(articleState);
    }

    private void refreshPreview(ArticleState state) {
    }

    private void showNoteMenu(String sentenceId, boolean hasNote, float offsetY) {
        // The menu is tracked even when noteView is null. The offset is truncated to int before
        // the panel is shown.
        ActionTracker.getInstance().trackNoteMenuShown(true);
        if (noteView == null) {
            return;
        }
        noteView.show(sentenceId, hasNote, (int) offsetY);
        if (!hasWebView()) {
            return;
        }
        webViewHolder.onNoteMenuShown();
    }

    /**
     * Last position and total reported by the interpretation player's onProgress. Rewind and
     * forward step by 5000 of these units and clamp to 0 and to the duration.
     */
    private long audioPosition;
    private long audioDuration;

    /**
     * Index of the current sentence track. It starts at 0 and is set to -1 on completion or reset;
     * play and resume paths treat a negative value as 0.
     */
    private int currentTrackIndex;

    @SuppressLint("FieldCodeStyle")
    private final AudioCallback audioListener = new AudioCallback() {
        @Override
        public void onCompleted(AudioItem data) {
            audioView.setPlaying(false);
            if (getPresenter() != null) {
                getPresenter().onAudioCompleted();
            }
            if (articleState != null && articleState.chapterRecord != null && articleState.chapterRecord.chapter != null) {
                ActionTracker.getInstance().trackAudioCompleted(
                        articleState.bookName,
                        articleState.chapterRecord.chapter.titleCn,
                        "音频讲解",
                        articleState.articleId,
                        articleState.bookId,
                        articleState.chapterRecord.chapter.id
                );
            }
        }

        @Override
        public void onStarted(AudioItem data) {
            audioView.setPlaying(true);
        }

        @Override
        public void onPaused(AudioItem data) {
            audioView.setPlaying(false);
        }

        @Override
        public void onProgress(long position, long sum) {
            // Stores the position and total for rewind and forward before the audio bar draws them
            // as ints.
            audioPosition = position;
            audioDuration = sum;
            audioView.setAudioMax((int) sum);
            audioView.setAudioProgress((int) position);
        }
    };

    /**
     * Receives events for sentence-track (type 1) playback. lastErrorTime throttles audio URL
     * refreshes after HTTP errors.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @SuppressLint("FieldCodeStyle")
        long lastErrorTime = 0L;

        @Override
        public void onPlay(AudioTrack track) {
            // The player may report the same track more than once. Only a change of index moves
            // the highlight.
            if (track.getIndex() == lastPlayingIndex) {
                return;
            }
            lastPlayingIndex = track.getIndex();
            currentTrackIndex = track.getIndex();
            Logger.debug("onPlay", "onPlay: " + track.getIndex());
            // Highlights the track's span from its start tag to its end tag and scrolls it half an
            // action bar below the top.
            showSentenceAnnotation(track.getStartTag(), track.getEndTag(), actionBarHeight / 2);
            audioView.setPlaying(true);
        }

        @Override
        public void onStopped(AudioTrack item) {
            // Resetting the index lets a replay of the same track fire onPlay again.
            lastPlayingIndex = -1;
            audioView.setPlaying(false);
        }

        @Override
        public void onCompleted() {
            // Index -1 makes rewind replay the last track and playNextTrack start at 0. Duration
            // and position of 100 draw the bar as full.
            currentTrackIndex = -1;
            audioView.setPlaying(false);
            audioView.setAudioMax(100);
            audioView.setAudioProgress(100);
            resetArticleState();
            if (articleState != null && articleState.chapterRecord != null && articleState.chapterRecord.chapter != null) {
                ActionTracker.getInstance().trackAudioCompleted(
                        articleState.bookName,
                        articleState.chapterRecord.chapter.titleCn,
                        "原声音频",
                        articleState.articleId,
                        articleState.bookId,
                        articleState.chapterRecord.chapter.id
                );
            }
            if (getPresenter() != null) {
                getPresenter().onAudioCompleted();
            }
        }

        @Override
        public void onError(Throwable err) {
            // A 404 or 403 error triggers a URL refresh at most once per 600000 ms (ten minutes).
            // For example, a second error 5 minutes later is dropped and one at 11 minutes
            // refreshes again. These errors return without a toast or a highlight reset.
            if (err instanceof HttpException) {
                HttpException ex = ((HttpException) err);
                if (ex.getCode() == 404 || ex.getCode() == 403) {
                    long ms = System.currentTimeMillis();
                    if (ms-lastErrorTime < 60 * 10 * 1000L) {
                        return;
                    }
                    final ArticlePresenter presenter = getPresenter();
                    if (presenter != null) {
                        // The time is recorded only when a presenter exists to refresh, so an
                        // error with no presenter does not start the ten-minute window.
                        lastErrorTime = ms;
                        presenter.refreshAudioUrls();
                    }
                    return;
                }
            }
            // Any other error shows its message and removes the audio highlight.
            if (err != null) {
                showToast(err.getMessage());
            }
            resetArticleState();
        }

        @Override
        public void onProgress(long position, long max) {
            audioView.setAudioMax((int) max);
            audioView.setAudioProgress((int) position);
        }
    };

    /**
     * Actions from the translate widget on the current selection: analysis, book opening,
     * translation highlight, marks, stickers and sharing.
     */
    private final SelectionCallback sentenceActionListener = new SelectionCallback() {
        @Override
        public Selection getSelection() {
            // The widget gets no selection until render has built the article view.
            if (articleFragment != null) {
                return articleFragment.getSelection();
            }
            return null;
        }

        @Override
        public void onAnalyzeSentence(String sentenceId) {
            // The sentence id is appended as a query parameter to the analysis page address, which
            // opens in the in-app web activity.
            String url = "https://web.reading.example/reading-next/app/news/sentence-analysis?is_pad=false&sentence_id=" + sentenceId;
            getActivity().startActivity(new WebPageIntentBuilder(getActivity())
                    .setUrl(url)
                    .setHandler(DefaultWebViewListener.class)
                    .build());
        }

        @Override
        public void onOpenBook() {
            if (sharingService != null && articleState != null) {
                sharingService.openBook(getActivity(), articleState.bookId, true, 2);
            }
        }

        @Override
        public void onShowTranslation(SentenceTranslation translation, String reason) {
            // Highlights every SentenceTag whose id is in the translation's sentence list.
            // acceptChildren always returns true, so the filter checks nested elements too.
            PredicateToFilterConverter predicate = new PredicateToFilterConverter() {
                @Override
                public boolean accept(@Nullable Object param) {
                    if (!(param instanceof SentenceTag)) {
                        return false;
                    }
                    SentenceTag entry = (SentenceTag) param;
                    return translation.sentenceIds.contains(entry.sentenceId);
                }

                @Override
                public boolean acceptChildren(@Nullable Object param) {
                    return true;
                }
            };
            if (articleFragment != null) {
                articleFragment.highlightSentences(predicate);
            }
        }

        @Override
        public void onSentenceMarked(MarkedSentence sentence) {
            // A mark is sent to the presenter and also drawn locally at once.
            if (getPresenter() != null) {
                getPresenter().markSentence(sentence);
            }
            saveMarkedSentence(sentence);
        }

        @Override
        public void onStickerAdded(String sentenceId, @Nullable Set<String> tags, Sticker hover) {
            if (getPresenter() != null) {
                getPresenter().addSticker(sentenceId, hover);
            }
            applySticker(sentenceId, tags, hover);
        }

        @Override
        public void onShown() {
            pausePlaybackTemporarily();
        }

        @Override
        public void onStickerRemoved(String sentenceId, @Nullable Set<String> tags) {
            if (getPresenter() != null) {
                // Removing a sticker deletes the note for that one sentence through the presenter
                // and removes the sticker from the view.
                getPresenter().deleteNotes(Collections.singletonList(sentenceId));
            }
            removeWordAnnotation(sentenceId, tags);
        }

        @Override
        public void onShareSentence(String avatar, String share) {
            if (articleState != null) {
                // Sharing requires a logged-in user, and a second request is ignored while the
                // dialog is showing.
                if (!UserHelper.isLoggedIn(getActivity())) {
                    return;
                }
                if (sentenceShareDialog != null && sentenceShareDialog.isShowing()) {
                    return;
                }
                String userAvatar = UserHelper.getUser(getActivity()).avatar;
                String userName = UserHelper.getUser(getActivity()).nickname;
                Book book = articleState.userBook.bookRecord.book;
                String bookImgUrl = book.coverUrls.get(0);
                String bookName = book.nameCn;
                // The author is the first listed author's Chinese name, or empty when no authors
                // exist.
                String author = book.authors.isEmpty() ? "" : book.authors.get(0).nameCn;
                // Background and text colors stay null when the article has no sentence share
                // settings.
                SentenceShareConfigModel shareConfig = articleState.articleShareConfig != null ? articleState.articleShareConfig.getSentenceShareInfo() : null;
                String bgColor = shareConfig == null ? null : shareConfig.getBgColor();
                String textColor = shareConfig == null ? null : shareConfig.getTextColor();
                BookSentenceShareDialog.Config config = new BookSentenceShareDialog.Config(
                        userAvatar,
                        userName,
                        bookImgUrl,
                        bookName,
                        author,
                        avatar,
                        share,
                        bgColor,
                        textColor
                );
                // The dialog is created once and reused, with later shares only replacing its
                // config.
                if (sentenceShareDialog == null) {
                    sentenceShareDialog = new BookSentenceShareDialog(getActivity(), config, new BookSentenceShareDialog.Listener() {
                        @Override
                        public void onShare(int type, @NonNull String text, String sent, @NonNull BookSentenceShareDialog dialog, @NonNull ArrayList<File> downloaded) {
                            // Shares go through the presenter first. Tracking follows only when
                            // the chapter is present.
                            getPresenter().shareSentence(text, downloaded, type);
                            if (articleState == null || articleState.chapterRecord == null || articleState.chapterRecord.chapter == null) {
                                return;
                            }
                            ActionTracker.getInstance().trackShareChannel(
                                    text,
                                    ShareChannels.INSTANCE.nameOf(type),
                                    articleState.bookId,
                                    articleState.articleId,
                                    articleState.chapterRecord.chapter.id,
                                    articleState.isUnlocked
                            );
                        }

                        @Override
                        public void onSaveImage(@NonNull String share, @Nullable String sent, @NonNull BookSentenceShareDialog dialog) {
                            if (articleState == null || articleState.chapterRecord == null || articleState.chapterRecord.chapter == null) {
                                return;
                            }
                            ActionTracker.getInstance().trackShareChannel(
                                    share,
                                    "保存图片",
                                    articleState.bookId,
                                    articleState.articleId,
                                    articleState.chapterRecord.chapter.id,
                                    articleState.isUnlocked
                            );
                        }
                    });
                } else {
                    sentenceShareDialog.update(config);
                }
                sentenceShareDialog.show();
                // The dialog is shown either way. Tracking of the display needs the chapter id.
                if (articleState == null || articleState.chapterRecord == null || articleState.chapterRecord.chapter == null) {
                    return;
                }
                ActionTracker.getInstance().trackShareShown(
                        share,
                        articleState.bookId,
                        articleState.articleId,
                        articleState.chapterRecord.chapter.id,
                        articleState.isUnlocked
                );
            }
        }
    };

    /**
     * Read by onRendered to decide whether to scroll to the first highlight word.
     */
    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    private boolean autoPlayEnabled;

    /**
     * Passed to the article view on each render, so it must be set before render.
     */
    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    private String searchKeyword;

    /**
     * Given to the article view on bind. Its first entry is also the scroll target when auto-play
     * is on.
     */
    public void setHighlightWords(List<String> words) {
        highlightWords = words;
    }

    private List<String> highlightWords;

    private void restoreAudioState() {
        // Both bars are disabled and hidden on this page. When audio is active, the play method
        // for the current type runs again; that method treats an active player of its own type as
        // a stop request, so it pauses and hides the bar.
        articleToolbar.setTopBarEnabled(false);
        articleToolbar.setBottomBarEnabled(false);
        articleToolbar.hide();
        if (hasWebView()) {
            webViewHolder.onSelected();
        }
        if (audioView.isWindowShown() || mediaPlayer.isPlaying() || mediaPlayer.isPreparing()) {
            int audioType = mediaPlayer.getAudioType();
            if (audioType == 2) {
                playInterpretationAudio();
            } else if (audioType == 1) {
                playOriginalAudio();
            }
        }
    }

    ArticleHelper getArticleHelper() {
        return articleHelperRef;
    }

    @Override
    public void showWordInfo(WordPopup.WordInfo wordInfo) {
        // Updating the word popup also closes the note panel, so the two do not overlap.
        wordPopup.update(wordInfo);
        dismissNoteView();
    }

    @Override
    public void lookupWord(String word) {
        // Closes the helper popup, then shows a popup built only from the word, with type 1, and
        // tracks the lookup.
        closeHelperPopup();
        WordPopup.WordInfo wordInfo = new WordPopup.WordInfo();
        wordInfo.word = word;
        wordInfo.type = 1;
        wordPopup.show(wordInfo, true);
        ActionTracker.getInstance().trackWordLookup(word);
    }

    void showWordMenu() {
        // Only opens the menu; it never closes an open one.
        if (!wordMenu.isShowing()) {
            wordMenu.toggle();
        }
    }

    private void showWordAnnotation(Object id, int offsetY) {
        if (articleFragment != null) {
            articleFragment.scrollToTag(id, offsetY);
        }
    }

    private void showSentenceAnnotation(Object sentenceId, Object wordId, int offsetY) {
        // The toolbar collapses before the range is highlighted.
        articleToolbar.collapse();
        if (articleFragment != null) {
            articleFragment.highlightRange(sentenceId, wordId, offsetY);
        }
    }

    private void showPreviewNewWords(PreviewNewsWordsInfoBean previewInfo) {
        // Nothing is shown when the data or its word list is null or empty.
        if (previewInfo == null || previewInfo.getObjects() == null || previewInfo.getObjects().isEmpty()) {
            return;
        }
        final List<PreviewNewWordsDialog.PreviewWordItem> wordItems = new ArrayList<>();
        for (PreviewNewsWordsItem previewWord : previewInfo.getObjects()) {
            // Every preview word starts selected.
            wordItems.add(new PreviewNewWordsDialog.PreviewWordItem(previewWord.getWord(), previewWord.getVocabId(), true));
        }
        // The guide shows until the dialog reports it via onGuideShown, which sets the same
        // preference mark.
        boolean shouldGuide = !PrefUtil.isMarked(getActivity(), "biz_preview_new_words_guide_");
        PreviewNewWordsDialog.PreviewData data = new PreviewNewWordsDialog.PreviewData(previewInfo.getTotal(),
                previewInfo.getTag(),
                wordItems,
                shouldGuide,
                previewInfo.getShowClosePreviewServiceBtn()
        );
        previewDialog = new PreviewNewWordsDialog(getActivity(), data, new PreviewNewWordsDialog.Listener() {
            @Override
            public void onCloseServiceClick(@NonNull PreviewNewWordsDialog dialog) {
                // Closing the service asks for confirmation instead of closing right away.
                super.onCloseServiceClick(dialog);
                confirmCloseFeature();
                ActionTracker.getInstance().trackPreviewCloseClick();
            }

            @Override
            public void onGuideShown() {
                PrefUtil.mark(getActivity(), "biz_preview_new_words_guide_");
            }

            @Override
            public void onSkip(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData data) {
                // Skipping submits a null word list with the skip flag and closes the dialog.
                if (getPresenter() != null) {
                    getPresenter().submitPreviewWords(articleState.articleId, null, true);
                }
                dialog.dismiss();
                refreshPreview(articleState);
                ActionTracker.getInstance().trackPreviewSkipped();
            }

            @Override
            public void onAddWords(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData data) {
                // Only the words still selected are submitted. This listener does not dismiss the
                // dialog.
                List<String> selectedWords = new ArrayList<>();
                for (PreviewNewWordsDialog.PreviewWordItem item : data.getItems()) {
                    if (item.isSelected()) {
                        selectedWords.add(item.getWord());
                    }
                }
                if (getPresenter() != null) {
                    getPresenter().submitPreviewWords(articleState.articleId, selectedWords, false);
                }
                ActionTracker.getInstance().trackPreviewWordsAdded();
            }
        });
        ActionTracker.getInstance().trackPreviewShown(false, articleState.bookName, "", previewInfo.getTag(), previewInfo.getTotal());
        previewDialog.show();
    }

    private void confirmCloseFeature() {
        // Arguments are title, message, cancel label and confirm label, each followed by its
        // color.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(
                getActivity().getString(StringRes.biz_reading_confirm_close_feature),
                ColorIds.biz_reading_color_222222,
                getActivity().getString(StringRes.biz_reading_close_can_not_reverse),
                ColorIds.biz_reading_color_222222,
                getActivity().getString(StringRes.biz_reading_let_me_think),
                ColorIds.biz_reading_color_007aff,
                getActivity().getString(StringRes.biz_reading_confirm_close),
                ColorIds.biz_reading_color_fe4c4c_db4444
        );
        new ConfirmDialog(getActivity(), builder, new ConfirmDialog.Listener() {
            @Override
            public void onConfirm(@NotNull ConfirmDialog dialog) {
                // Confirming closes both dialogs and stores a per-user flag, keyed by the user id,
                // in the named preference file.
                dialog.dismiss();
                previewDialog.dismiss();
                SpUtil.putBoolean(getActivity(), UserHelper.getUserId(getActivity()) + "sp_key_not_show_preview_dialog", true, "solvilix_news_user_reading");
                ActionTracker.getInstance().trackPreviewClosed();
            }

            @Override
            public void onCancel(@NotNull ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onPreviewUpdated() {
        refreshPreview(articleState);
    }

    private void openBookDetail(String bookId) {
        // Without a navigator service the call does nothing. The detail page opens with false and
        // -1.
        ReadingNavigator navigator = sharingService;
        if (navigator == null) {
            return;
        }
        navigator.openBook(getActivity(), bookId, false, -1);
    }

    @Override
    public void updateShareConfig(ShareConfig config) {
        // Only font size and night mode are copied. bookId and words stay as loadSkin set them.
        if (shareConfig != null) {
            shareConfig.fontSize = config.fontSize;
            shareConfig.nightMode = config.nightMode;
            syncShareConfig();
        }
    }

    private void syncShareConfig() {
        // Copies the four share settings onto the word popup's style, so the popup follows the
        // reader's font, night mode and book.
        final WordPopup.Style style = wordPopup.getStyle();
        style.nightMode = shareConfig.nightMode;
        style.fontSize = shareConfig.fontSize;
        style.bookId = shareConfig.bookId;
        style.words = shareConfig.words;
    }

    @Override
    public void setProgress(int percent) {
        articleToolbar.setProgress(percent);
    }

    @Override
    public boolean isAudioIdle() {
        // Returns true when a player exists and is not playing, so a paused player counts as idle.
        // Returns false when mediaPlayer is null.
        return mediaPlayer != null && !mediaPlayer.isPlaying();
    }

    private BookLoader.LoadedContent loadedContent;
    private ArticleState articleState;
    private AudioItem audioSource;

    @Override
    public void render(ArticleState state, ArticleDataListener listener) {
        // An incomplete state shows the error view and keeps any previously stored state.
        if (state == null ||
                state.chapterRecord == null ||
                state.userBook == null) {
            showError();
            return;
        }
        this.articleState = state;
        // Words collected from the popup keep this book's article as their source.
        wordPopup.setSource(1, state.bookName, state.articleId);
        // Original audio is playable when free, or when member-only and the user is a member. For
        // example, free=false, forMember=true and isMember=false gives false.
        boolean canPlayOriginal = state.originalAudioFree || (state.originalAudioForMember && state.isMember);
        boolean canPlayInterpretation = state.interpretationFree || (state.interpretationForMember && state.isMember);
        mediaPlayer.setAvailable(state.hasOriginalAudio, state.hasInterpretation);
        audioView.setAudioAvailable(canPlayOriginal, canPlayInterpretation);
        // Preview-only unless resourceMap is non-empty and no purchase is needed. For example, a
        // null map gives true, and a filled map with needsPurchase=true also gives true.
        isPreviewOnly = !((listener.resourceMap != null && !listener.resourceMap.isEmpty()) && !state.needsPurchase);
        // Translation is allowed when free, when member-only for a member, or when not marked paid
        // at all.
        boolean canTranslate = state.translationFree || (state.translationForMember && state.isMember) || !state.translationPaid;
        articleToolbar.configure(
                isPreviewOnly,
                canTranslate
        );
        if (featureFlags == null) {
            featureFlags = new FeatureFlags();
        }
        // Each flag is ANDed with the state and written back. A flag turned off by one render
        // therefore stays off for later renders unless setFeatureFlags supplies a new object.
        featureFlags.notesEnabled = featureFlags.notesEnabled && state.notesAllowed;
        featureFlags.bilingualEnabled = featureFlags.bilingualEnabled && state.bilingualAllowed;
        featureFlags.audioEnabled = featureFlags.audioEnabled && state.audioAllowed;
        featureFlags.lookupEnabled = featureFlags.lookupEnabled && state.isUnlocked;
        featureFlags.shareEnabled = featureFlags.shareEnabled && state.isUnlocked;
        // Debug needs an unlocked chapter and a test build flavor in addition to the flag.
        featureFlags.debugEnabled = featureFlags.debugEnabled && state.isUnlocked && BuildFlavor.INSTANCE.isTest(getActivity());
        articleToolbar.setFeatureFlags(featureFlags);
        wordMenu.setBook(state.userBook);
        noteView.setArticleId(state.articleId);
        noteView.setEnabled(state.isUnlocked);
        purchaseWindow.setVisibility(state.needsPurchase ? View.VISIBLE : View.GONE);
        // Cleared on every render. It is rebuilt only when the state has interpretation and the
        // listener supplies its data; otherwise interpretation play shows the missing-audio toast.
        audioSource = null;
        if (state.hasInterpretation) {
            if (listener.interpretation != null) {
                // The file is cached under the user's cache directory, keyed by the interpretation
                // id.
                audioSource = new AudioItem.Builder()
                        .url(listener.interpretation.getAudioUrl())
                        .cache(StorageUtils.getUserCacheDir(UserHelper.getUser(getActivity()).userIdStr, 8, "interpretation"),
                                CacheKeys.forId(listener.interpretation.getId()))
                        .build();
            }
        }
        setProgress(listener.progress);
        boolean hasTransform = state.transformData != null;
        boolean hasFormatPaste = state.textFormatEnabled || state.pasteEnabled;
        // The article view and the translate widget are built once, on the first valid render. The
        // widget's unlock setting comes from that first state only.
        if (articleFragment == null) {
            articleFragment = new ArticleFragment(getActivity(), hasFormatPaste, hasTransform);
            articleFragment.setListener(articleListener);
            ViewGroup targetView = (ViewGroup) articleFragment.getView();
            initTranslateWidget(state.isUnlocked, targetView);
        }
        // Every render rebinds the article view with the new state, search keyword and highlight
        // words.
        articleFragment.bind(state, listener, searchKeyword, highlightWords);
        // One title makes the pager's count 1, so only the article page exists.
        String[] titles = new String[]{
                "阅读模式"
        };
        tabIndicator.setVisibility(View.GONE);
        pagerAdapter.setTitles(titles);
        pagerAdapter.notifyDataSetChanged();
        // The navigator reads its count from pagerAdapter, so it is refreshed after the adapter.
        tabIndicator.getNavigator().onChanged();
        showPreviewIfNeeded(state);
        // Returning false removes the idle handler, so onIdle runs once after the message queue
        // next goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                getPresenter().onIdle();
                return false;
            }
        });
    }

    private void showTranslateAll() {
        if (articleFragment != null) {
            articleFragment.toggleTranslation();
        }
    }

    @Override
    public void setHighlightSentence(String ssl) {
        if (articleFragment != null) {
            articleFragment.setHighlightSentence(ssl);
        }
    }

    @Override
    public void onResume() {
        if (articleFragment != null) {
            articleFragment.onResume();
        }
        // Audio stays paused while the translate widget or the note panel is still open. Their
        // dismissal resumes it instead.
        if (translateWidget != null && translateWidget.isShown()) {
            return;
        }
        if (noteView != null && !noteView.isHidden()) {
            return;
        }
        resumeAudioIfPending();
    }

    @Override
    public void setWordGroups(List<WordGroup> wordGroupList) {
        if (articleFragment != null) {
            articleFragment.setWordGroups(wordGroupList);
        }
    }

    @Override
    public String getCurrentSentenceId() {
        if (articleFragment != null) {
            return articleFragment.getCurrentSentenceId();
        }
        return null;
    }

    @Override
    public int getCurrentItem() {
        return contentPager.getCurrentItem();
    }

    @Override
    public void onPause() {
        if (articleFragment != null) {
            articleFragment.onPause();
        }
        // Playback is not paused while the recover utility reports this activity class as
        // recovering.
        if (!ReadRecoverUtil.getInstance().isRecovering(getActivity().getClass().getSimpleName())) {
            pausePlaybackTemporarily();
        }
    }

    @Override
    public void showLoading() {
        // Each state switch is a no-op when no state view helper exists.
        if (progressHelper == null) {
            return;
        }
        progressHelper.showLoading();
    }

    @Override
    public void showContent() {
        if (progressHelper == null) {
            return;
        }
        progressHelper.showContent();
    }

    @Override
    public void showError() {
        if (progressHelper == null) {
            return;
        }
        progressHelper.showError();
    }

    @Override
    public void refreshNotes() {
        if (noteView != null) {
            noteView.refresh();
        }
    }

    @Override
    public void playNextTrack(List<AudioTrack> list) {
        // Continues after the current track. After completion the index is -1, so this starts at
        // 0.
        mediaPlayer.playFrom(list, currentTrackIndex + 1, playerListener);
    }

    /**
     * Maps page 0 to the article view and page 1 to the web view. The page count follows the
     * titles array.
     */
    private class ModePagerAdapter extends PagerAdapter {
        private String[] titles;

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view;
            // A page whose view is not built yet gets null and nothing is added to the container.
            if (position == 0 && articleFragment != null) {
                view = articleFragment.getView();
            } else if (position == 1 && webViewHolder != null) {
                view = webViewHolder.getView();
            } else {
                view = null;
            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles past the end of the array read as empty text.
            return titles != null && position < titles.length ? titles[position] : "";
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }
    }

    @Override
    public void dismissPreviewDialog() {
        if(previewDialog != null){
            previewDialog.dismiss();
        }
    }

    /**
     * 关闭翻译面板
     */
    public boolean dismissTranslateWidget() {
        // Removes the highlight and selection and resumes audio before hiding the widget. Returns
        // whether it was open.
        if (translateWidget != null && translateWidget.isShown()) {
            clearTranslationHighlight();
            clearSelection();
            resumeAudioIfPending();
            translateWidget.hide();
            return true;
        }
        return false;
    }

    /**
     * 关闭段落笔记面板
     */
    public boolean dismissNoteView() {
        if (noteView != null && !noteView.isHidden()) {
            noteView.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 关闭弹层
     */
    public boolean closeHelperPopup() {
        // Closes the helper popup only when it is showing, and reports whether it did.
        ReviewHeaderItem i = articleHelperRef;
        if (i != null && i.isShowing()) {
            articleHelperRef.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 关闭查词弹窗
     */
    @Override
    public boolean dismissWordPopup() {
        if (wordPopup != null && wordPopup.isShowing()) {
            wordPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 收起工具栏
     */
    public boolean closeBottomBar() {
        if (articleToolbar != null && articleToolbar.isExpanded()) {
            articleToolbar.collapse();
            return true;
        }
        return false;
    }

    public boolean dismissAll() {
        // Closes the menu, the bar, the translate widget and the helper popup regardless of their
        // state, but returns only whether the word popup was closed.
        dismissWordMenu();
        closeBottomBar();
        dismissTranslateWidget();
        closeHelperPopup();
        return dismissWordPopup();
    }

    private final ReadingNavigator sharingService;

    /**
     * 暂停正在播放的音频，并记下稍后需要恢复
     */
    private void pausePlaybackTemporarily() {
        // Only active playback is paused and flagged. An idle player leaves pendingResume as it
        // was.
        if (mediaPlayer.isPlaying() || mediaPlayer.isPreparing()) {
            mediaPlayer.pause();
            pendingResume = true;
        }
    }

    private boolean pendingResume;

    private void resumeAudioIfPending() {
        // The flag is cleared before resuming, so each pause is resumed at most once.
        if (pendingResume) {
            pendingResume = false;
            mediaPlayer.resume();
        }
    }

    private void resetAudio() {
        // Fully stops audio before another chapter loads: the player is released and the track
        // index and interpretation source are cleared.
        articleToolbar.reset();
        audioView.hide();
        mediaPlayer.release();
        currentTrackIndex = -1;
        audioSource = null;
    }

    private void playOriginalAudio() {
        // When audio is active, a second tap on original audio stops it and removes the highlight.
        // When interpretation was active, the toolbar is updated and playback switches to tracks.
        boolean switchingType = mediaPlayer.getAudioType() == 2;
        if (audioView.isWindowShown() || mediaPlayer.isPlaying() || mediaPlayer.isPreparing()) {
            mediaPlayer.pause();
            int audioType = mediaPlayer.getAudioType();
            if (audioType == 1) {
                articleToolbar.showAudioStopped(true);
                audioView.hide();
                resetArticleState();
                return;
            }
            if (audioType == 2) {
                articleToolbar.showAudioStopped(false);
            }
        }
        if (getPresenter() == null) {
            return;
        }
        mediaPlayer.setAudioType(1);
        audioView.setAudioMode(1);
        // A paused or preparing player of the same type resumes. A started but stopped player
        // continues from the current track (negative treated as 0). A fresh player starts at track 0.
        if (switchingType || (!mediaPlayer.isPaused() && !mediaPlayer.isPreparing())) {
            if (mediaPlayer.hasStarted()) {
                List<AudioTrack> tracks = getPresenter().getAudioTracks();
                if (currentTrackIndex < 0) {
                    currentTrackIndex = 0;
                }
                mediaPlayer.resumeFrom(tracks, currentTrackIndex, playerListener);
            } else {
                List<AudioTrack> tracks = getPresenter().getAudioTracks();
                mediaPlayer.playFrom(tracks, 0, playerListener);
            }
        } else {
            mediaPlayer.resume();
        }
        articleToolbar.showAudioPlaying(true);
        audioView.show();
        // Reads articleState without a null check, so this path relies on render having run.
        ChapterRecord record = articleState.chapterRecord;
        if (record != null && record.chapter != null) {
            Chapter chapter = articleState.chapterRecord.chapter;
            ActionTracker.getInstance().trackAudioPlay(articleState.bookName, chapter.titleCn, "原声音频",
                    articleState.bookId, articleState.articleId, chapter.id, mediaPlayer.getSpeed());
        }
    }

    private void playInterpretationAudio() {
        // When audio is active, a second tap on interpretation stops it. When tracks were active,
        // their highlight is removed before switching.
        boolean switchingType = mediaPlayer.getAudioType() == 1;
        if (audioView.isWindowShown() || mediaPlayer.isPlaying() || mediaPlayer.isPreparing()) {
            mediaPlayer.pause();
            int audioType = mediaPlayer.getAudioType();
            if (audioType == 2) {
                articleToolbar.showAudioStopped(false);
                audioView.hide();
                return;
            }
            if (audioType == 1) {
                articleToolbar.showAudioStopped(true);
                resetArticleState();
            }
        }
        // No interpretation source was built by render, so only a toast is shown.
        if (audioSource == null) {
            showToast("音频资源缺失，请联系管理员~");
            return;
        }
        mediaPlayer.setAudioType(2);
        audioView.setAudioMode(2);
        if (switchingType || (!mediaPlayer.isPaused() && !mediaPlayer.isPreparing())) {
            // A fresh or stopped player, or one switching from tracks, starts the file at 0. A
            // paused or preparing one resumes where it was.
            mediaPlayer.playAudio(audioSource, 0L, audioListener);
        } else {
            mediaPlayer.resume();
        }
        articleToolbar.showAudioPlaying(false);
        audioView.show();
        ChapterRecord record = articleState.chapterRecord;
        if (record != null && record.chapter != null) {
            Chapter chapter = articleState.chapterRecord.chapter;
            ActionTracker.getInstance().trackAudioPlay(articleState.bookName, chapter.titleCn, "音频讲解",
                    articleState.bookId, articleState.articleId, chapter.id, mediaPlayer.getSpeed());
        }
    }

    private void resetArticleState() {
        // Only the audio highlight is cleared; player state is untouched.
        if (articleFragment != null) {
            articleFragment.clearAudioHighlight();
        }
    }

    private void onWordSelected(String word, boolean locked) {
        // The flag comes from callers such as the word menu and the next-chapter button. False
        // gives the unlock toast, and an empty value gives the error toast.
        if (!locked) {
            showToast(getActivity().getString(StringRes.biz_reading_article_unlock_chapter));
            return;
        }
        if (TextUtils.isEmpty(word)) {
            showToast(getActivity().getString(StringRes.biz_reading_article_error_tip));
            return;
        }
        if (translateWidget != null && translateWidget.isShown()) {
            translateWidget.hide();
        }
        // Closes the translate widget and stops all audio before the presenter loads the new
        // chapter.
        resetAudio();
        if (getPresenter() != null) {
            getPresenter().loadChapter(word);
        }
    }

    private void applySticker(String sentenceId, @Nullable Set<String> tags, Sticker hover) {
        if (articleFragment != null) {
            articleFragment.addSticker(sentenceId, tags, hover);
        }
    }

    private void removeWordAnnotation(String sentenceId, @Nullable Set<String> tags) {
        if (articleFragment != null) {
            articleFragment.removeSticker(sentenceId, tags);
        }
    }

    private void saveMarkedSentence(MarkedSentence sentence) {
        if (articleFragment != null) {
            articleFragment.markSentence(sentence.sentenceIds, sentence);
        }
        // The saved-location toast appears only on the first mark, because of the preference mark.
        if (!PrefUtil.isMarked(getActivity(), "book_mark_sentence")) {
            showToast("已保存到「我的-笔记&划线」");
            PrefUtil.mark(getActivity(), "book_mark_sentence");
        }
    }

    private void clearSelection() {
        if (articleFragment != null) {
            articleFragment.clearSelection();
        }
    }

    private void clearTranslationHighlight() {
        if (articleFragment != null) {
            articleFragment.clearTranslationHighlight();
        }
    }

    private void handleBlankClick() {
        // Blank taps close the note panel first, then the word popup, and only when neither is
        // open toggle the bars.
        if (dismissNoteView()) {
            return;
        }
        if (wordPopup != null && wordPopup.isShowing()) {
            wordPopup.dismiss();
        } else if (articleToolbar != null) {
            articleToolbar.toggleBars();
        }
    }

    private void highlightWordGroup(WordGroup word) {
        if (articleFragment != null) {
            articleFragment.addWordGroup(word);
        }
    }

    private void addSingleWord(String word) {
        // Calls the presenter without a null check before the single word is marked, so it expects
        // a bound presenter and a rendered state.
        getPresenter().onWordCollected(articleState.articleId);
        if (articleFragment != null) {
            articleFragment.markWord(word, false);
        }
    }

    private void addWordGroup(String word, String wordId, WordGroup wordGroup) {
        // The group is marked, then highlighted, and the word count refresh is requested
        // afterwards.
        getPresenter().onWordCollected(articleState.articleId);
        if (articleFragment != null) {
            articleFragment.markWordGroup(word, wordId, true);
        }
        highlightWordGroup(wordGroup);
        if (getPresenter() != null) {
            getPresenter().refreshWordCount();
        }
    }

    private void initTranslateWidget(boolean hasLocked, ViewGroup targetView) {
        // Attaches the widget to the article view's root and sets its enabled, hint and
        // forced-hidden options all from the same flag.
        translateWidget = new SmartTranslateWidget(getActivity(), true);
        translateWidget.setListener(sentenceActionListener);
        translateWidget.setTranslateEnabled(hasLocked);
        translateWidget.setShowHint(hasLocked);
        translateWidget.setForceHidden(!hasLocked);
        translateWidget.attachTo(targetView);
    }

    /**
     * 更新翻译
     */
    public void updateTranslation(SmartTranslateData data) {
        // Nothing changes while the widget is already showing.
        if (translateWidget.isShown()) {
            return;
        }
        boolean isSupportTranslation = false;
        if (!TextUtils.isEmpty(data.content)) {
            // The hint shows only for non-empty text in an unlocked chapter whose share settings
            // are absent or allow the display button.
            isSupportTranslation = articleState != null &&
                    (articleState.articleShareConfig == null || articleState.articleShareConfig.getSentenceShareInfo() == null || articleState.articleShareConfig.getSentenceShareInfo().getDisplayButton()) &&
                    (articleState == null || articleState.isUnlocked);
        }
        translateWidget.setShowHint(isSupportTranslation);
        if (translateWidget != null) {
            translateWidget.showFor(data);
        }
    }

    private void initTabIndicator(MagicIndicator indicator) {
        // Bold sans-serif titles shift from a faded color to the full color when selected. Adjust
        // mode lets the titles share the width.
        final Typeface titleTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        final int selectedColor = ContextCompat.getColor(getActivity(), ColorIds.biz_reading_color_222222);
        final int normalColor = ContextCompat.getColor(getActivity(), ColorIds.biz_reading_color_222222_24p);
        final int indicatorColor = ContextCompat.getColor(getActivity(), ColorIds.biz_reading_color_222222);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Each title comes from pagerAdapter. A click moves the pager to that page and
                // tracks the title.
                titleView.setText(pagerAdapter.getPageTitle(index));
                titleView.setPadding(0, 0, 0, 0);
                titleView.setTextSize(15);
                titleView.setTypeface(titleTypeface);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        contentPager.setCurrentItem(index);
                        ActionTracker.getInstance().trackTabClick(String.valueOf(pagerAdapter.getPageTitle(index)), true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(indicatorColor);
                indicator.setLineWidth(TabUnits.dipToPx(getActivity(), 14.0));
                indicator.setLineHeight(TabUnits.dipToPx(getActivity(), 3.0));
                indicator.setRoundRadius(TabUnits.dipToPx(getActivity(), 1.5));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        // Binds the indicator to contentPager so it follows page changes.
        ViewPagerHelper.bind(indicator, contentPager);
    }
}
