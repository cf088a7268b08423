/*
 * Acts as the passive view of the news article screen for NewsArticlePresenter. render() takes the
 * loaded ArticleData and either builds or reuses an ArticleReader for pager page 0. When the data
 * carries a handbook web URL, it also adds a WebViewHolder as page 1. Taps, selections, audio
 * actions and dialog results come back through readerListener, webViewListener, the word popup,
 * note view, audio player and smart-translate callbacks, and most of them are forwarded to the
 * presenter behind a null check on getPresenter(). Shared state (article, sentence notes, word
 * groups, audio flags, popupStack) ties these paths together, and detach() releases the reader,
 * web view, audio controller and word popup.
 */
package com.solvilix.news.article.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.ApplicationHolder;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.book.article.WebViewHolder;
import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.SentenceShareConfigModel;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.book.article.view.NoteView;
import com.solvilix.biz.reading.utils.GuideHelper;
import com.solvilix.biz.reading.utils.GuideRecord;
import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.biz.reading.utils.SpUtils;
import com.solvilix.biz.reading.utils.WordsFilterUtils;
import com.solvilix.school.misc.ws.model.VocabWrapper;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.news.article.news.dialog.NewsArticleSentenceShareDialog;
import com.solvilix.news.article.news.dialog.WordsTransferDialog;
import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.WordsTransferBean;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.common.web.WebLauncher;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.cview.RoundBackgroundSpan;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.news.article.news.ScreenIntents;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.review.news.activity.NewsAchievementActivity;
import com.solvilix.news.review.news.activity.NewsReviewActivity;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tracking.ActionTracker;
import analysis.SentenceAnalysisDialog;
import articlepresenter.NewsArticlePresenter;
import audio.AudioController;
import audio.AudioSentence;
import popup.BasePopup;
import dialog.ConfirmDialog;
import display.DisplayUtils;
import tracking.EventTracker;
import fonts.FontUtils;
import guidestate.GuideState;
import newsres.R;
import padmode.PadMode;
import popup.PopupStack;
import poster.PosterUtils;
import readerhost.ReaderHost;
import analytics.ReadingTracker;
import screen.ScreenUtils;
import sharechannel.ShareChannels;
import stateview.FailureListener;
import stateview.StateViewHelper;
import helper.ViewPagerHelper;
import tabindicator.PagerIndicator;
import tabnavigator.NavigatorAdapter;
import tabnavigator.PagerTitleView;
import tabutil.UIUtil;
import textspan.ParagraphSpan;
import sentence.SentenceSpan;
import smarttranslate.SelectionCallback;
import smarttranslate.SmartTranslateData;
import videofull.VideoFullscreenHelper;
import wordwindow.WordPopup;
import wordpopup.WordPopupConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds on BaseArticleViewImpl, which supplies the toolbar, magicIndicator, bar toggling and the
 * like/audio/font hooks overridden here. The final widgets are all created in the constructor.
 * readerView, webViewHolder and the article fields stay empty until the first render().
 */
public class NewsArticleWebViewImpl extends BaseArticleViewImpl<NewsArticlePresenter> implements NewsArticleView {
    /**
     * Stack of open popups shared with the reader. handleBack, handleBackPress and onBlankClick
     * treat popBack()'s boolean result as "a popup was closed", so the back chain stops there when
     * it returns true.
     */
    private final PopupStack popupStack = new PopupStack();
    /**
     * Created lazily in render(), and only when the article has a handbook with a non-empty web
     * URL. Otherwise it stays null, which is why most uses go through hasWebViewHolder().
     */
    private WebViewHolder webViewHolder = null;

    /**
     * Callbacks from the handbook web page at pager position 1. They mirror the reader callbacks,
     * but word data here is built by the presenter from the ids the page reports.
     */
    private final WebViewHolder.Listener webViewListener = new WebViewHolder.Listener() {
        @Override
        public void onPageTouched() {
            // Any touch on the web page closes an open sentence analysis dialog, so the dialog
            // cannot linger over content the user has moved on to.
            NewsArticleWebViewImpl.this.dismissSentenceDialog();
        }

        @Override
        public void onWordClick(@NotNull String rid, @Nullable String label, @Nullable String word, @Nullable String sentenceId, @Nullable String sentenceEn, @Nullable String uvOid, @Nullable String dataType) {
            // The presenter builds the popup's word data. Without an attached presenter the tap is
            // dropped and no popup is pushed.
            if (NewsArticleWebViewImpl.this.getPresenter() == null) return;

            WordPopup.WordData wordData = getPresenter().buildWordData(rid, label, word, sentenceId, sentenceEn, uvOid, dataType);
            wordPopup.setData(wordData);
            popupStack.push(wordPopup);
            // Tells the page the popup is up. The word popup's onDismiss later calls
            // clearWordSelection on this same holder to undo the selection.
            if (hasWebViewHolder()) {
                webViewHolder.onWordPopupShown();
            }
            EventTracker.getInstance().event("RDnews_NewsContent_Click").put("action_term", "点击查词").send();
        }

        @Override
        public void onViewTapped(@NotNull View view, float x, float y) {

        }

        @Override
        public void onNoteClick(@NotNull String text) {
            if (webViewHolder == null) return;

            // topInset (the status bar height) is subtracted from the touch point's y before it is
            // passed as the dialog position. For example, a touch at y=600 with a 72px inset opens
            // the note dialog at 528.
            float h = webViewHolder.getTouchPoint().y - topInset;
            // A paragraph already listed in article.noteParas opens the dialog in update mode. Any
            // other paragraph, or a missing list, opens it for a new note.
            boolean hasNote = article != null && article.noteParas != null && article.noteParas.contains(text);
            showNoteDialog(text, hasNote, (int) h);
            EventTracker.getInstance().event("RDnews_NewsContent_Click").put("action_term", "点击笔记").send();
        }

        @Override
        public void onParagraphShown(int position) {
            if (getPresenter() != null) {
                // Web page paragraphs are reported through reportParagraph, while the reader page
                // reports through the presenter's onParagraphShown.
                getPresenter().reportParagraph(position, true);
            }
        }

        @Override
        public void onSentenceLongPress(@NonNull String sentenceId) {
            // Remembers the long-pressed id so showSentenceAnalysis analyzes this sentence instead
            // of falling back to the first sentence id in the article HTML.
            selectedSentence = sentenceId;
            showSentenceAnalysis("长按句子");
        }

        @Override
        public void onContentReady() {
            if (getPresenter() != null) {
                getPresenter().onContentReady();
            }
        }

        @Override
        public void onBlankClick() {
            // A blank tap on the web page closes the topmost popup and the note view. Unlike the
            // reader's blank tap, it never toggles the bars.
            popupStack.popBack();
            noteView.dismiss();
        }
    };

    /**
     * Diversion configs keyed by their position string. indexDiversionConfigs rebuilds this map on
     * each render, and lookups fall back to a fixed link when a key is missing or its button URL
     * is empty.
     */
    private final Map<String, DiversionConfig> diversionConfigs = new HashMap<>();
    /**
     * Callbacks from ArticleReader, the native reading page shown at pager position 0.
     */
    private final ArticleReader.Listener readerListener = new ArticleReader.Listener() {
        // Picks the link for a configured diversion slot. A non-empty button URL in the config
        // wins, otherwise urlFallback is used; with no "intricate_tip" entry in the map, for
        // example, the fallback passed by the caller opens.
        private void openDiversion(String configKey, String urlFallback) {
            DiversionConfig config = diversionConfigs.get(configKey);
            String url = config == null || TextUtils.isEmpty(config.getButtonUrl()) ? urlFallback : config.getButtonUrl();
            openWebLink(url);
        }

        // Returns Void so it can serve as the completion callback handed to refreshLectureNotes.
        // It makes the reader re-read its lecture notes.
        private Void reloadLectureNotes() {
            readerView.refreshLectureNotes();
            return null;
        }

        @Override
        public void onDiversionClick(String urlFallback, String configKey) {
            // Uses the same config-or-fallback rule as openDiversion, but receives its arguments
            // in the opposite order.
            DiversionConfig config = diversionConfigs.get(configKey);
            String url = config == null || TextUtils.isEmpty(config.getButtonUrl()) ? urlFallback : config.getButtonUrl();
            openWebLink(url);
        }

        @Override
        public void onIntricateSentenceClick(boolean preview) {
            // A preview click resolves the "intricate_tip" slot and a non-preview click resolves
            // "intricate_answer", each with its own fallback link.
            if (preview) {
                openDiversion("intricate_tip", "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=demo_app&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%95%BF%E9%9A%BE%E5%8F%A5-%E6%8F%90%E7%A4%BA&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=PwHOK4WF");
            } else {
                openDiversion("intricate_answer", "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=demo_app&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%95%BF%E9%9A%BE%E5%8F%A5-%E7%AD%94%E6%A1%88&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=FpDYrOPx");
            }
        }

        @Override
        public void onScrolled(int dx, int dy) {
            // A 10px dead zone ignores small scroll jitter. dy=12 hides the bars, dy=-12 shows
            // them, and any dy from -10 to 10 changes nothing. Both directions close the bilingual
            // tip.
            if (dy > 10) {
                hideBars();
                bilingualView.hideTip();
            } else if (dy < -10) {
                showBars();
                bilingualView.hideTip();
            }
        }

        @Override
        public void onReachEnd() {
            if (getPresenter() != null) {
                getPresenter().onReachEnd();
            }
        }

        @Override
        public void onContentReady() {
            if (getPresenter() != null) {
                getPresenter().onContentReady();
            }
        }

        @Override
        public void onWordClick(String wordVocab, String label, CharSequence sentRawTextEn, int startOffsetInTotal, int wordLength, CharSequence sentTextCn, List<int[]> group) {
            if (getPresenter() != null) {
                getPresenter().onWordClick(wordVocab, label, sentRawTextEn, startOffsetInTotal, wordLength, sentTextCn, group);
            }
        }

        @Override
        public void onLectureNotesEntryClick() {
            // In pad mode the lecture-notes entry only reveals the bars. On phones it opens the
            // lecture-notes web page for this article.
            if (PadMode.isPad()) {
                showBars();
            } else {
                // Requires a loaded article, although the link is formatted with the articleId
                // given to the constructor rather than article.id.
                if (article == null) return;

                Activity activity = getActivity();
                String url = "https://web.reading.example/reading-next/app/news/lecture-notes?article_id=%s&solvilix_immersive_mode=true&bay_is_oinwv=true";
                activity.startActivity(new WebPageIntentBuilder(activity)
                        .setUrl(String.format(url, articleId))
                        .setHandler(DefaultWebViewListener.class)
                        .build()
                );
            }
        }

        @Override
        public void onCollectClick(boolean collected) {
            // Shows the loading state and reports the collect action. Whether key points exist and
            // whether the membership is valid are passed along as tracking attributes.
            showLoading();
            ReadingTracker.get()
                    .trackCollect(
                            articleId, article.titleEn, article.titleCn, collected,
                            articleData.keyPoints != null && !articleData.keyPoints.isEmpty(),
                            articleData.membership != null && articleData.membership.isValid());
            if (getPresenter() != null) {
                getPresenter().toggleLike();
            }
            hideLoading();
        }

        @Override
        public void onRetryClick() {
            // A reload needs both a presenter and a loaded article id. The delayed hide below is
            // posted in every case.
            if (getPresenter() != null && article != null) {
                getPresenter().reloadArticle(article.id);
            }
            // The loading view is hidden 100ms after this call, posted on the pager, regardless of
            // when the reload itself completes.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 100);
        }

        @Override
        public void onLectureNotesClick() {
            if (article == null) return;

            Activity activity = getActivity();
            String url = "https://web.reading.example/reading-next/app/news/lecture-notes?article_id=%s&solvilix_immersive_mode=true&bay_is_oinwv=true";
            activity.startActivity(new WebPageIntentBuilder(activity)
                    .setUrl(String.format(url, articleId))
                    .setHandler(DefaultWebViewListener.class)
                    .build()
            );
            // After the lecture-notes page is launched, the presenter refreshes the notes, and
            // reloadLectureNotes pushes them back into the reader.
            NewsArticlePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.refreshLectureNotes(() -> reloadLectureNotes());
            }
        }

        @Override
        public void onAchievementClick() {
            if (getPresenter() == null) return;

            // Review parameters come from the presenter and are serialized to JSON for the
            // achievement screen's intent.
            ReviewPageData reviewParams = getPresenter().getReviewParams();
            Intent intent = NewsAchievementActivity.createIntent(getActivity(), article.id);
            getActivity().startActivity(intent);
        }

        @Override
        public void onVideoFullscreenChanged(boolean large, ViewGroup rootView, View customView) {
            // Stores the reader's inline video container and the custom view. switchVideoMode
            // needs both before it can move the view between that container and
            // largeVideoContainer.
            normalContainer = rootView;
            videoView = customView;
            // videoHelper reports changes through onFullscreenChanged, which the constructor
            // overrides to call switchVideoMode. Leaving fullscreen also reapplies the portrait or
            // unrestricted orientation rule.
            videoHelper.setFullscreen(large);
            if (!large) {
                updateOrientation();
            }
        }

        @Override
        public void onToast(String word) {
            showToast(word);
        }

        @Override
        public void onWordGroupAdded(String wordVocab, String label, WordGroup wordGroup) {
            addWordGroup(wordVocab, label, wordGroup);
        }

        @Override
        public void onReviewClick() {
            NewsArticleWebViewImpl.this.goReview(article);
        }

        @Override
        public void onDeleteMarks(List<String> words) {
            if (getPresenter() != null) {
                getPresenter().deleteMarkedSentences(words);
            }
        }

        @Override
        public void onBlankClick() {
            // A blank tap in the reader runs the whole back chain: topmost popup first, then the
            // note view, and only then a bar toggle.
            handleBack();
        }

        @Override
        public void onSentenceSelected(SmartTranslateData data) {
            // A selection made while the translate card is showing binds the card to it anew.
            hideBars();
            // The share button appears only if a translation exists and the article config's
            // sentence-share info asks for the button. Any missing object along that chain hides
            // it.
            boolean showShareBtn = !TextUtils.isEmpty(data.translation) && articleData != null
                    && articleData.articleConfig != null && articleData.articleConfig.getSentenceShareInfo() != null
                    && articleData.articleConfig.getSentenceShareInfo().getDisplayButton();
            smartTranslate.setShareButtonVisible(showShareBtn);
            smartTranslate.show(data);
        }

        @Override
        public void onWordVocabClick(String wordVocab) {
            // The reader is created only by render(), so a click arriving before the first render
            // is ignored.
            if (readerView == null) return;

            ActionTracker.get().trackWordVocabClick(true, article.id, article.titleEn, article.titleCn, readerView.getTrackSource(), "", "");
            readerView.showWordDefinition(wordVocab, true);
        }

        @Override
        public void onCategoryClick(String categoryId, String categoryName) {
            getActivity().startActivity(ScreenIntents.categoryNews(getActivity(), categoryId, categoryName, false));
            ReadingTracker.get().trackCategoryClick("短文阅读页", categoryName);
        }

        @Override
        public void onTranslateClosed() {
            // Closing the translate card or the selection clears the reader's highlight. Audio
            // resumes only if pauseAudioForDialog paused it.
            readerView.clearPlaySelection();
            resumeAudioAfterDialog();
        }

        @Override
        public void onSelectionClosed() {
            readerView.clearSelection();
            resumeAudioAfterDialog();
        }

        @Override
        public void onNoteClick(ParagraphSpan span, float y) {
            // The paragraph id serves as the note key. It is matched against article.noteParas to
            // decide between update mode and new-note mode.
            String content = span.getParagraphId();
            hideBars();
            showNoteDialog(content, article != null && article.noteParas != null && article.noteParas.contains(content), (int) y);
        }

        @Override
        public void onParagraphShown(int paraId) {
            if (getPresenter() != null) {
                getPresenter().onParagraphShown(paraId);
            }
        }
    };

    /**
     * Views of the poster layout. renderPoster fills them and savePoster captures them.
     */
    private ScrollView posterScrollView;
    private ImageView bannerView, avatarView, aiExplainView;
    private TextView nicknameView, titleEnView, titleCnView, monthView, dayView;
    /**
     * Last data passed to render(). It is assigned even when null, so later null checks on
     * articleData see the newest call.
     */
    private NewsArticleView.ArticleData articleData;
    private ArticleContent article;
    /**
     * Sentence translations from the last render. A null or empty map makes the bilingual switcher
     * unavailable.
     */
    private Map<String, String> sentenceNotes;
    private WordsTransferBean wordsTransfer;
    private UserLevelInfo userLevelInfo;
    private ArticleReader readerView;
    /**
     * Whether the audio panel is expanded in audio mode. It is flipped by toggleAudioMode, cleared
     * by the player's close action, and collapsed when the handbook page is selected.
     */
    private boolean audioModeOn = false;
    /**
     * Set only when pauseAudioForDialog actually paused running or preparing audio, so
     * resumeAudioAfterDialog resumes only playback that it stopped itself.
     */
    private boolean audioPausedByDialog;
    private MatchedWordsRes matchedWords;
    private List<WordGroup> wordGroups;

    private SentenceAnalysisDialog sentenceAnalysisDialog;
    /**
     * Sentence id for the analysis dialog. It is set by a long-press or the translate card's
     * analyze action, otherwise filled once from the article HTML, and it is kept for later
     * openings.
     */
    private String selectedSentence;

    private final TextView notebookNumView;
    private final VideoFullscreenHelper videoHelper;
    private final ImageLoader imageLoader;
    private final StateViewHelper stateViewHelper;
    private final NoteView noteView;
    private final WordPopup wordPopup;
    private final AudioController audioController;
    private final ArticleAudioPlayer audioPlayer;
    private final BilingualSwitcher bilingualView;
    private final ViewGroup largeVideoContainer;
    private UserRecordResult userRecord;
    private final String articleId, source;
    private final SolvilixViewPager viewPager;
    private final ArticlePagerAdapter pagerAdapter;
    /**
     * Status bar height, read once in the constructor and subtracted from web touch points.
     */
    private final float topInset;
    private final boolean extraFlag;
    /**
     * Supplied by onVideoFullscreenChanged. switchVideoMode moves nothing until both this
     * container and videoView are set.
     */
    private ViewGroup normalContainer;
    private View videoView;
    private PreviewNewWordsDialog previewNewWordsDialog;
    private final NewsSmartTranslateWidget smartTranslate;
    private NewsArticleSentenceShareDialog sentenceShareDialog;

    /**
     * Pager with at most two pages: position 0 is the reader's view and position 1 is the handbook
     * web view. The page count follows the titles array, so render() must set one title per page
     * that can be instantiated.
     */
    private class ArticlePagerAdapter extends PagerAdapter {
        private String[] titles;

        @Override
        public int getCount() {
            // With no titles yet there are zero pages, so the pager instantiates nothing before
            // render() runs.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position returns an empty title instead of throwing, for example
            // position 1 when only the reading title exists.
            return titles == null || position >= titles.length ? "" : titles[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null when the page's owner has not been created yet. Because
            // isViewFromObject compares by identity, the returned view itself serves as the page
            // key.
            View view = null;
            if (position == 0 && readerView != null) {
                view = readerView.getView();
            } else if (position == 1 && webViewHolder != null) {
                view = webViewHolder.getView();
            }

            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view object that instantiateItem added to the container.
            container.removeView((View) object);
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }
    }

    /**
     * Wires every long-lived widget to the activity layout: pager, tab indicator, note view,
     * bilingual switcher, word popup, audio player, state views, video helper and smart translate.
     * The reader itself is created later, on the first render().
     */
    public NewsArticleWebViewImpl(AppCompatActivity activity, String articleId, String source, boolean extraFlag) {
        super(activity);
        this.articleId = articleId;
        this.source = source;
        this.extraFlag = extraFlag;
        topInset = DisplayUtils.getStatusBarHeight(activity);
        viewPager = activity.findViewById(R.id.vp_article);
        pagerAdapter = new ArticlePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Swiping between pages is disabled, so pages change only through setCurrentItem from a
        // tab title click.
        viewPager.setScrollable(false);
        // The tab indicator starts hidden, and both branches of render() keep it hidden.
        magicIndicator.setVisibility(View.GONE);
        initTabIndicator(magicIndicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page change closes the note dialog and word popup and re-enables the tools.
                // If the handbook page is selected, onReadingPageSelected then disables the tools
                // and bilingual mode again.
                noteView.onPageSelected(position);
                dismissNoteDialog();
                dismissWordPopup();
                readerView.onPageSelected(position);
                setToolsEnabled(true);
                bilingualView.setAvailable(sentenceNotes != null && !sentenceNotes.isEmpty());
                if (position == 1) {
                    onReadingPageSelected();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        aiExplainView = activity.findViewById(R.id.iv_open_ai_explain);
        aiExplainView.setOnClickListener(this::onAiExplainClick);

        // The note view takes the host activity cast to NewsActivity, so this view needs to live
        // inside that activity type.
        noteView = new NoteView((NewsActivity) getActivity(), false);
        noteView.setArticleId(articleId);
        noteView.setListener(new NoteView.Listener() {

            @Override
            public void onShareTarget(String target) {
                ReadingTracker.get().trackNoteShare(false, article.titleCn, target);
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onStateChanged() {
                // When the note view reports it has been dismissed, the reader selection that
                // opened it is cleared.
                if (noteView.isDismissed() && readerView != null) {
                    readerView.clearSelection();
                }
            }

            @Override
            public void onNoteSaved(String sentence) {
                // Saving or deleting a note refreshes the web page's note markers. The reader
                // receives new note paragraphs through onNoteAdded.
                if (hasWebViewHolder())
                    webViewHolder.refreshNotes();
            }

            @Override
            public void onNoteDeleted(String content) {
                if (hasWebViewHolder())
                    webViewHolder.refreshNotes();
            }

            @Override
            public void onClosed() {
                // Closing the note view clears the reader selection and resumes audio that a
                // dialog had paused.
                readerView.clearSelection();
                resumeAudioAfterDialog();
            }
        });

        bilingualView = new BilingualSwitcher(getActivity().findViewById(R.id.layout_bilingual),
                new int[]{R.drawable.icon_bilingual_en_book, R.drawable.icon_bilingual_all_book});
        activity.findViewById(R.id.tv_bilingual_label).setVisibility(View.GONE);
        bilingualView.setOnSwitchListener(this::onFullTranslateClick);

        // Enables speech, adding single words and adding word groups in the popup. The word
        // listener below handles the add actions.
        WordPopupConfig config = new WordPopupConfig();
        config.enableSpeech = true;
        config.enableAddWord = true;
        config.enableWordGroup = true;
        wordPopup = new WordPopup(getActivity(), config);
        // Registers the popup with the stack that push and popBack operate on.
        popupStack.attach(wordPopup);
        wordPopup.setBackgroundColor(ContextCompat.getColor(activity, bizres.R.color.color_fff_white_222222_white));
        wordPopup.setPopupListener(new BasePopup.Listener() {
            @Override
            public void onShow(BasePopup<?> popup, WindowAttribute attribute) {

            }

            @Override
            public void onDismiss(BasePopup<?> popup) {
                // Dismissing the popup clears word and text selection in the reader and, when it
                // exists, the web page.
                readerView.clearWordSelection();
                readerView.clearSelection();
                if (hasWebViewHolder()) {
                    webViewHolder.clearWordSelection();
                }
            }
        });

        wordPopup.setWordListener(new WordPopup.WordListener() {
            @Override
            public void onAddWord(String word) {
                // addNewWord updates the presenter and the reader. The word is then also marked in
                // the web page when one exists.
                addNewWord(word);
                if (hasWebViewHolder()) {
                    webViewHolder.markNewWord(word);
                }
            }

            @Override
            public void onAddWordGroup(String rid, String label, @NonNull WordGroupInfo group, VocabWrapper vocabWrapper) {
                // The group is first recorded locally and in the reader through addWordGroup,
                // whether or not a web page exists.
                addWordGroup(rid, label, group.toWordGroup());
                if (hasWebViewHolder()) {
                    // Only the first entry of indexAnnotation is used, and its value is the
                    // position list passed to markWordGroup. An empty map skips the web marking
                    // entirely.
                    Iterator iterator = group.indexAnnotation.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        webViewHolder.markWordGroup(rid, vocabWrapper.getContent(), vocabWrapper.getFirstHasCnDefinitionPos(), vocabWrapper.getFirstDefinition(), group.sentenceId, (List) entry.getValue());
                    }
                }
            }
        });

        // The audio panel starts collapsed. Its listener forwards each playback action to the
        // presenter, which owns the sentence list and the playback state.
        View audioView = getActivity().findViewById(R.id.layout_article_audio_player);
        audioController = new AudioController(getActivity());
        audioPlayer = new ArticleAudioPlayer(articleId, audioView, audioController);
        audioPlayer.setExpanded(false);
        audioPlayer.setListener(new ArticleAudioPlayer.Listener() {

            @Override
            public void onSentenceClick(AudioSentence sentence, int index) {
                if (getPresenter() != null) {
                    getPresenter().playSentence(sentence, index);
                }
            }

            @Override
            public List<AudioSentence> getSentences() {
                // Returns null instead of a list when no presenter is attached.
                return getPresenter() != null ? getPresenter().getAudioSentences() : null;
            }

            @Override
            public void onPrevious() {
                if (getPresenter() != null) {
                    getPresenter().playPrevious();
                }
            }

            @Override
            public void onNext() {
                if (getPresenter() != null) {
                    getPresenter().playNext();
                }
            }

            @Override
            public void onClose() {
                // Closing the player turns audio mode off and reports true as the first argument.
                // The toolbar toggle in onAudioModeClick reports false, so the presenter can tell
                // the two paths apart.
                updateAudioModeIcon(false);
                audioModeOn = false;
                if (getPresenter() != null) {
                    getPresenter().onAudioModeChanged(true, audioModeOn);
                }
            }

            @Override
            public void onProgress(int totalPortion, int playPortion) {
                if (getPresenter() != null) {
                    getPresenter().onPlayProgress(totalPortion, playPortion);
                }
            }

            @Override
            public void onSentenceChanged(int currIndex, int totalNum) {
                if (getPresenter() != null) {
                    getPresenter().onSentenceChanged(currIndex, totalNum);
                }
            }

            @Override
            public void onPlayUrl(String url) {
                if (getPresenter() != null) {
                    getPresenter().playUrl(url);
                }
            }

            @Override
            public void onSeek(float progress) {
                if (getPresenter() != null) {
                    getPresenter().seekTo(progress);
                }
            }

            @Override
            public void onContentTypeChanged(@PlayerContentType int contentType) {
                if (getPresenter() != null) {
                    getPresenter().setContentType(contentType);
                }
            }

            @Override
            public void onPause() {
                if (getPresenter() != null) {
                    getPresenter().onPause();
                }
            }
        });

        // The retry action on the failure state asks the presenter to retry loading.
        stateViewHelper = StateViewHelper.create(getActivity());
        stateViewHelper.setFailureListener(new FailureListener() {
            @Override
            public void onRetry() {
                if (getPresenter() != null) {
                    getPresenter().retry();
                }
            }
        });

        imageLoader = new ImageLoader(getActivity());

        // bindViews must run before renderPoster or savePoster touch the poster views.
        bindViews(activity);

        notebookNumView = getActivity().findViewById(R.id.menu_notebook_num);
        largeVideoContainer = activity.findViewById(R.id.container_video_large);
        // Anonymous subclass that routes every fullscreen change into switchVideoMode.
        videoHelper = new VideoFullscreenHelper(activity) {
            @Override
            public void onFullscreenChanged(boolean screenMode) {
                switchVideoMode(screenMode);
            }
        };
        // Locks phones to portrait and leaves tablets unrestricted from the start.
        updateOrientation();

        smartTranslate = new NewsSmartTranslateWidget(activity, false);
        smartTranslate.setCallback(new SelectionCallback() {
            @Override
            public void onTranslated(SentenceTranslation sentenceTranslation, String translation) {
                // Highlights every SentenceSpan whose sentenceId is among the translated sentence
                // ids. accepts returns true for any object.
                com.solvilix.lib.texas.renderer.SpanFilter filter = new com.solvilix.lib.texas.renderer.SpanFilter() {
                    @Override
                    public boolean matches(@Nullable Object text) {
                        if (!(text instanceof SentenceSpan)) {
                            return false;
                        }
                        SentenceSpan sentenceSpan = (SentenceSpan) text;
                        return sentenceTranslation.sentenceIds.contains(sentenceSpan.sentenceId);
                    }

                    @Override
                    public boolean accepts(@Nullable Object text) {
                        return true;
                    }
                };
                readerView.highlight(filter);
            }

            @Override
            public void onMark(MarkedSentence data) {
                if (getPresenter() != null) {
                    getPresenter().markSentence(data);
                }
                readerView.addMarkedSentence(data.sentenceIds, data);
            }

            @Override
            public Selection getSelection() {
                return readerView.getSelection();
            }

            @Override
            public void onSticker(String content, @Nullable Set<String> sentenceIdList, Sticker svgSticker) {
                if (getPresenter() != null) {
                    getPresenter().addSticker(content, svgSticker);
                }
                // As with marks, the sticker is drawn in the reader whether or not a presenter
                // exists.
                readerView.addSticker(content, sentenceIdList, svgSticker);
            }

            @Override
            public void onRemoveMark(String word, @Nullable Set<String> sentIds) {
                if (getPresenter() != null) {
                    getPresenter().deleteMarkedSentences(Collections.singletonList(word));
                }
                // Removal goes to the presenter as a single-item list, matching the list form that
                // deleteMarkedSentences expects.
                readerView.removeMarkedSentence(word, sentIds);
            }

            @Override
            public void onOpenMembership() {
                WebLauncher.open(getActivity(), "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=demo_app&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E5%8F%A5%E5%AD%90%E5%AE%98%E6%96%B9%E7%BF%BB%E8%AF%91&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=tGvk9kK7");
            }

            @Override
            public void onShown() {
                // Showing the translate card pauses running audio. The close paths call
                // resumeAudioAfterDialog to undo it.
                pauseAudioForDialog();
            }

            @Override
            public void onAnalyze(String sentId) {
                // aiExplainView is visible only for handbook articles and is hidden while the
                // analysis dialog is open. When visible, the native dialog analyzes the sentence
                // and the card closes; otherwise the analysis web page opens with the sentence id.
                if (aiExplainView.getVisibility() == View.VISIBLE) {
                    selectedSentence = sentId;
                    showSentenceAnalysis("长按句子");
                    smartTranslate.dismiss();
                } else {
                    String url = "https://web.reading.example/reading-next/app/news/sentence-analysis?is_pad=false&sentence_id=" + sentId;
                    getActivity().startActivity(new WebPageIntentBuilder(getActivity()).setUrl(url).setHandler(DefaultWebViewListener.class).build());
                }
            }

            @Override
            public void onShare(String text, String related) {
                // Sharing requires loaded article data, a logged-in user, no share dialog already
                // showing, and an activity that is not finishing.
                if (articleData == null) return;
                if (!UserHelper.isLoggedIn(getActivity())) return;

                if (sentenceShareDialog != null && sentenceShareDialog.isShowing()) return;
                if (activity.isFinishing()) return;

                String avatar = UserHelper.getUser(getActivity()).avatar;
                String nickName = UserHelper.getUser(getActivity()).nickname;
                // The first thumbnail becomes the card cover. The info line joins word count,
                // category name and grade, so a length of 320 with category "Science" and grade
                // "B1" gives "320词 Science B1".
                String articleCover = articleData.article.thumbnailUrls.get(0);
                String articleTitle = articleData.article.titleCn;
                String articleInfo = articleData.article.length + "词 " + articleData.article.category.name + " " + articleData.article.gradeInfo;
                // Background and text colors come from the sentence-share config. When there is no
                // config, both are passed as null.
                SentenceShareConfigModel shareConfigModel = articleData.articleConfig == null ? null : articleData.articleConfig.getSentenceShareInfo();
                String bgColor = shareConfigModel == null ? null : shareConfigModel.getBgColor();
                String textColor = shareConfigModel == null ? null : shareConfigModel.getTextColor();
                NewsArticleSentenceShareDialog.ShareData data = new NewsArticleSentenceShareDialog.ShareData(avatar, nickName, articleCover, articleTitle, articleInfo, text, related, bgColor, textColor);
                // The dialog is created once with its listener and reused. Later shares only
                // replace its data.
                if (sentenceShareDialog == null) {
                    sentenceShareDialog = new NewsArticleSentenceShareDialog(getActivity(), data, new NewsArticleSentenceShareDialog.Listener() {
                        @Override
                        public void onShare(int channelType, @NonNull String text, @NonNull NewsArticleSentenceShareDialog dialog, @NonNull ArrayList<File> files) {
                            // The presenter does the actual sharing. Tracking records the
                            // channel's name and whether sentence notes and key points exist.
                            getPresenter().shareSentence(text, files, channelType);
                            ReadingTracker.get().trackSentenceShare(text, articleId, articleData.article.titleEn, articleData.article.titleCn, hasSentenceNotes(),
                                    (articleData.keyPoints != null) && (articleData.keyPoints.size() > 0), ShareChannels.INSTANCE.getName(channelType));
                        }

                        @Override
                        public void onSave(@NonNull String text, @NonNull NewsArticleSentenceShareDialog dialog) {
                            ReadingTracker.get().trackSentenceShare(text, articleId, articleData.article.titleEn, articleData.article.titleCn, hasSentenceNotes(),
                                    (articleData.keyPoints != null) && (articleData.keyPoints.size() > 0), "保存图片");
                        }
                    });
                } else {
                    sentenceShareDialog.setData(data);
                }

                sentenceShareDialog.setData(data);
                sentenceShareDialog.show();
                ReadingTracker.get().trackSentenceShareShow(text, articleId, articleData.article.titleEn, articleData.article.titleCn, hasSentenceNotes(),
                        (articleData.keyPoints != null) && (articleData.keyPoints.size() > 0)
                );
            }
        });
        // Sets the initial words-filter label. updateMatchedWords refreshes it when matched words
        // change.
        setWordsFilterLabel(WordsFilterUtils.INSTANCE.getLabel(getActivity(), true));
    }

    private void updateReaderText(String text) {
        readerView.setTextStyle(text);
    }

    /**
     * Shows the video controls in fullscreen and hides them otherwise, using INVISIBLE so the
     * layout space is kept. Each child is looked up inside videoView and skipped if absent, and
     * the controller is toggled only when it is a ControllerView.
     */
    private void setVideoControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        View curtainView = null;
        View subView = null;
        View controller = null;
        if (videoView != null) {
            curtainView = videoView.findViewById(R.id.curtain_view);
            subView = videoView.findViewById(R.id.subtitle_view);
            controller = videoView.findViewById(R.id.controller);
        }

        if (curtainView != null) {
            curtainView.setVisibility(visibility);
        }

        if (subView != null) {
            subView.setVisibility(visibility);
        }

        if (controller instanceof ControllerView) {
            ((ControllerView) controller).setShowing(visible);
        }
    }

    private void pauseReaderView() {
        if (readerView != null) {
            readerView.pause();
        }
    }

    private void resetReaderPages() {
        viewPager.getCurrentItem();
        // Clears both word and text selection in the reader. handleBackPress calls this before
        // closing the translate card.
        readerView.clearWordSelection();
        readerView.clearSelection();
    }

    private void dismissSentenceDialog() {
        if (sentenceAnalysisDialog != null) {
            sentenceAnalysisDialog.dismiss();
        }
    }

    /**
     * Also reapplied after fullscreen ends, restoring portrait on phones and unrestricted
     * orientation on tablets.
     */
    private void updateOrientation() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setRequestedOrientation(ScreenUtils.isTablet(activity) ?
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Prefixes the Chinese title with the category name, drawn as a rounded grey pill at 15dp. For
     * category "Tech" both spans cover indices 0 to 4 and the title is appended from index 4. An
     * empty category returns the plain title.
     */
    private SpannableStringBuilder buildTitleSpan(String titleCn, String categoryName, float height) {

        if (TextUtils.isEmpty(categoryName)) {
            return new SpannableStringBuilder(titleCn);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(categoryName);
        builder.setSpan(new RoundBackgroundSpan(Color.parseColor("#cccccc"), Color.parseColor("#333333"), height),
                0, categoryName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, categoryName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(titleCn);
        return builder;
    }

    /**
     * Sentence notes count only once an article has been loaded.
     */
    private boolean hasSentenceNotes() {
        return article != null && sentenceNotes != null && !sentenceNotes.isEmpty();
    }

    /**
     * Returns the id of the first <sent id="..."> tag; the lazy group stops at the first closing
     * quote. For '<sent id="s7">Hi</sent><sent id="s8">' it returns "s7", and HTML with no such
     * tag gives null.
     */
    private String extractSentenceId(String html) {
        String pattern = "<sent id=\"(.*?)\">";
        // 创建一个 Pattern 对象
        Pattern r = Pattern.compile(pattern);

        // 现在创建 matcher 对象
        Matcher m = r.matcher(html);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * Closes the topmost popup first, then an open note view. Only when neither was open does it
     * toggle the bars.
     */
    private void handleBack() {
        if (popupStack.popBack()) {
            return;
        }
        if (noteView != null && !noteView.isDismissed()) {
            noteView.dismiss();
            return;
        }
        toggleBars();
    }

    /**
     * The handbook page resets the bars and disables the tools and bilingual mode. If audio mode
     * is on, it replays the toolbar toggle, which collapses the panel and notifies the presenter.
     */
    private void onReadingPageSelected() {
        resetBars();
        setToolsEnabled(false);
        bilingualView.setAvailable(false);
        if (hasWebViewHolder()) {
            webViewHolder.onShown();
        }


        if (audioModeOn) {
            onAudioModeClick();
        }
    }

    /**
     * Control visibility is updated even before the containers are known. Both containers are then
     * emptied, detaching videoView from its current parent before it is added to the target, and
     * only the target stays visible.
     */
    private void switchVideoMode(boolean isFull) {
        setVideoControlsVisible(isFull);
        if (normalContainer == null || videoView == null) return;

        ViewGroup container = isFull ? largeVideoContainer : normalContainer;
        largeVideoContainer.removeAllViews();
        normalContainer.removeAllViews();
        largeVideoContainer.setVisibility(isFull ? View.VISIBLE : View.GONE);
        normalContainer.setVisibility(isFull ? View.GONE : View.VISIBLE);
        container.addView(videoView);
    }

    /**
     * Returns whether a note view was actually closed, so back handling knows whether the press
     * was consumed.
     */
    private boolean dismissNoteDialog() {
        if (noteView != null && !noteView.isDismissed()) {
            noteView.dismiss();
            return true;
        }
        return false;
    }

    private boolean dismissWordPopup() {
        if (wordPopup != null && wordPopup.isShowing()) {
            wordPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Leaves fullscreen, restores the orientation rule and hides the controls. It returns true so
     * the back press that triggered it is consumed.
     */
    private boolean exitVideoFullscreen() {
        if (videoHelper.isFullscreen()) {
            videoHelper.setFullscreen(false);
            updateOrientation();
            setVideoControlsVisible(false);
            return true;
        }
        return false;
    }

    /**
     * Builds adjust-mode tab titles from pagerAdapter. render() calls the navigator's
     * notifyDataSetChanged after changing titles so the tab count follows the pages.
     */
    private void initTabIndicator(MagicIndicator tabIndicator) {
        Typeface typeface = Typeface.create("sans-serif", Typeface.BOLD);
        int selectedColor = ContextCompat.getColor(getActivity(), R.color.color_222222);
        int normalColor = ContextCompat.getColor(getActivity(), R.color.color_222222_24p);
        int indicatorColor = ContextCompat.getColor(getActivity(), R.color.color_222222);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView t = new ColorTransitionPagerTitleView(context);
                t.setText(pagerAdapter.getPageTitle(index));
                t.setPadding(0, 0, 0, 0);
                t.setTextSize(15);
                t.setTypeface(typeface);
                t.setNormalColor(normalColor);
                t.setSelectedColor(selectedColor);
                t.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // Tapping a title is the only way to change pages, because swiping is
                        // disabled on the pager.
                        viewPager.setCurrentItem(index);
                        ActionTracker.get().trackTabClick(String.valueOf(pagerAdapter.getPageTitle(index)), false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return t;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(indicatorColor);
                // The indicator line is 14dp wide and 3dp tall with 1.5dp corners, each converted
                // to pixels for the current display.
                indicator.setLineWidth(UIUtil.dip2px(getActivity(), 14.0));
                indicator.setLineHeight(UIUtil.dip2px(getActivity(), 3.0));
                indicator.setRoundRadius(UIUtil.dip2px(getActivity(), 1.5));
                return indicator;
            }
        });
        tabIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    /**
     * Looks up the poster views once. renderPoster and savePoster depend on this having run.
     */
    private void bindViews(Activity activity) {
        posterScrollView = activity.findViewById(R.id.id_layout_news_detail_poster);
        bannerView = activity.findViewById(R.id.id_iv_banner);
        avatarView = activity.findViewById(R.id.id_iv_avatar);
        nicknameView = activity.findViewById(R.id.id_tv_nickname);
        titleEnView = activity.findViewById(R.id.id_tv_title_en);
        titleCnView = activity.findViewById(R.id.id_tv_title_cn);
        monthView = activity.findViewById(R.id.tv_month);
        dayView = activity.findViewById(R.id.tv_day);

        // The English title uses the title font, and the month and day views use the date font.
        Typeface bodyTypeface = FontUtils.getTypeface(activity, FontUtils.FONT_TITLE);
        Typeface titleTypeface = FontUtils.getTypeface(activity, FontUtils.FONT_DATE);
        titleEnView.setTypeface(bodyTypeface);
        monthView.setTypeface(titleTypeface);
        dayView.setTypeface(titleTypeface);
    }

    @SensorsDataInstrumented
    private void onAiExplainClick(View v) {
        showSentenceAnalysis("左侧点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private boolean hasWebViewHolder() {
        return webViewHolder != null;
    }

    /**
     * Reports the added word to the presenter, appends the group to wordGroups from the last
     * render, and shows its label and group in the reader. It then asks the presenter to refresh
     * the groups.
     */
    private void addWordGroup(String word, String label, WordGroup wordGroup) {
        getPresenter().onWordAdded(articleId);
        wordGroups.add(wordGroup);
        readerView.addWordGroupLabel(word, label);
        readerView.addWordGroup(wordGroup);
        if (getPresenter() != null) {
            getPresenter().refreshWordGroups();
        }
    }

    /**
     * Reports the added word to the presenter and shows it as a new word in the reader.
     */
    private void addNewWord(String word) {
        getPresenter().onWordAdded(articleId);
        readerView.addNewWord(word, false);
    }

    /**
     * Pauses the reader and flips the bilingual mode. The full translation is loaded only when the
     * toggle lands in bilingual mode, not when switching back.
     */
    private void onFullTranslateClick() {
        pauseReaderView();
        bilingualView.toggle();
        if (bilingualView.isBilingual()) {
            getPresenter().loadFullTranslation();
        }
        ReadingTracker.get().trackFullTranslateClick();
        EventTracker.getInstance().event("RDnews_NewsContent_Click").put("action_term", "点击全文翻译").send();
    }

    /**
     * Creates the dialog and its listener once. While the dialog is open the AI explain button is
     * hidden; dismissal restores it, clears sentence selection in the web page and reader, and
     * closes the translate card.
     */
    private void showSentenceAnalysis(String eventName) {
        if (sentenceAnalysisDialog == null) {
            sentenceAnalysisDialog = new SentenceAnalysisDialog();
            sentenceAnalysisDialog.setListener(new SentenceAnalysisDialog.Listener() {
                @Override
                public void onShow() {
                    aiExplainView.setVisibility(View.GONE);
                }

                @Override
                public void onOpenLink(@NonNull String link) {
                    getActivity().startActivity(new WebPageIntentBuilder(getActivity()).setUrl(link).setHandler(DefaultWebViewListener.class).build());
                }

                @Override
                public void onDismiss() {
                    aiExplainView.setVisibility(View.VISIBLE);
                    webViewHolder.clearSentenceSelection();
                    clearSentenceSelection();
                    if (smartTranslate != null &&
                            smartTranslate.isShowing()) {
                        smartTranslate.dismiss();
                    }
                }
            });
        }
        if (selectedSentence == null) {
            // Falls back to the first sentence tag in the article content. The id then stays in
            // selectedSentence for later openings.
            selectedSentence = extractSentenceId(articleData.article.content);
        }
        FragmentActivity activity = (FragmentActivity) getActivity();
        sentenceAnalysisDialog
                .setSentenceId(selectedSentence)
                .show(activity.getSupportFragmentManager());
        ReadingTracker.get().trackSentenceAnalysisClick(eventName);
    }

    /**
     * Preparing counts as playing, so a track that is about to start is paused as well. onStop
     * calls this too unless a read recovery is in progress.
     */
    private void pauseAudioForDialog() {
        if (audioController.isPlaying() || audioController.isPreparing()) {
            audioPlayer.pause();
            audioPausedByDialog = true;
        }
    }

    /**
     * The flag is cleared before resuming, so a second call does nothing until audio is paused by
     * a dialog again.
     */
    private void resumeAudioAfterDialog() {
        if (audioPausedByDialog) {
            audioPausedByDialog = false;
            audioController.resume();
        }
    }

    /**
     * A null list keeps the previous index, while an empty list clears it. When two configs share
     * a position, the later one replaces the earlier.
     */
    private void indexDiversionConfigs(List<DiversionConfig> configs) {
        if (configs == null) return;

        diversionConfigs.clear();
        for (DiversionConfig config : configs) {
            diversionConfigs.put(config.getPosition(), config);
        }
    }

    private void showCloseConfirm() {
        String navTitle = getActivity().getString(R.string.biz_reading_confirm_close_feature);
        int navTitleColor = R.color.biz_reading_color_222222;
        String desc = getActivity().getString(R.string.biz_reading_close_can_not_reverse);
        String cancelText = getActivity().getString(R.string.biz_reading_let_me_think);
        int cancelColor = R.color.biz_reading_color_007aff;
        String okText = getActivity().getString(R.string.biz_reading_confirm_close);
        int okColor = R.color.biz_reading_color_fe4c4c_db4444;
        // The title color is reused for the description text.
        ConfirmDialog.Config config = new ConfirmDialog.Config(navTitle, navTitleColor, desc, navTitleColor, cancelText, cancelColor, okText, okColor);
        new ConfirmDialog(getActivity(), config, new ConfirmDialog.Listener() {

            @Override
            public void onCancel(@NonNull ConfirmDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(@NonNull ConfirmDialog dialog) {
                dialog.dismiss();
                previewNewWordsDialog.dismiss();
                // Confirming closes the preview dialog and writes a per-user flag: the user id is
                // prefixed to a fixed key in a named preferences file.
                SpUtils.putBooleanInFile(getActivity(), UserHelper.getUserId(getActivity()) + "sp_key_not_show_preview_dialog", true, "solvilix_news_user_reading");
                ActionTracker.get().trackPreviewDisabled();
            }
        }).show();
    }

    /**
     * Tracks the note click, opens the note view at vertical position y, and tells the web page
     * the note view is shown when a handbook exists.
     */
    private void showNoteDialog(String content, boolean update, int y) {
        ReadingTracker.get().trackNoteClick(false);
        EventTracker.getInstance().event("RDnews_NewsContent_Click").put("action_term", "点击笔记").send();

        if (noteView == null) return;

        noteView.show(content, update, y);
        if (!hasWebViewHolder()) {
            return;
        }
        webViewHolder.onNoteShown();
    }

    /**
     * Expands the player to the state the flag is about to take, then flips the flag. For example,
     * off becomes expanded and on.
     */
    private void toggleAudioMode() {
        audioPlayer.setExpanded(!audioModeOn);
        audioModeOn = !audioModeOn;
    }

    private void openWebLink(String url) {
        Intent intent = new WebPageIntentBuilder(getActivity())
                .setUrl(url)
                .setHandler(NewsWebViewListener.class)
                .build();
        getActivity().startActivity(intent);
    }

    private void setReaderTitleVisible(boolean visible) {
        readerView.setTitleVisible(visible);
    }

    private void setReaderFontSize(int size) {
        readerView.setFontSize(size);
    }

    @Override
    public void showCustomTipDialog() {
        new com.solvilix.news.article.news.dialog.ArticleTipDialog(
                getActivity(),
                new com.solvilix.news.article.news.dialog.ArticleTipDialog.Config(),
                true
        ).show();
    }

    @Override
    public void scrollToText(String noteLabel, String noteText) {
        hideBars();
        readerView.scrollToText(noteLabel, noteText, 40);
    }

    /**
     * Presenter-driven: sets the flag and the player's audio mode and updates the icon, without
     * expanding or collapsing the panel.
     */
    @Override
    public void setAudioMode(boolean isOn) {
        audioModeOn = isOn;
        audioPlayer.setAudioModeOn(isOn);
        setAudioModeOn(isOn);
    }

    @Override
    public void setAudioPlaying(boolean playing) {
        if (readerView == null) return;
        readerView.setAudioPlaying(playing);
    }

    @Override
    public void showWordsTransferDialog() {
        // Not shown while the word popup is open. Confirming opens the landing page and finishes
        // the activity, but only when wordsTransfer data exists.
        if (wordPopup.isShowing()) return;

        new WordsTransferDialog(getActivity(), new WordsTransferDialog.Listener() {

            @Override
            public void onConfirm(@NotNull WordsTransferDialog dialog) {
                if (wordsTransfer != null) {
                    WebLauncher.open(getActivity(), wordsTransfer.getLandingPage());
                    dialog.dismiss();
                    getActivity().finish();
                }
            }
        }, true).show();
        ReadingTracker.get().trackWordsTransferShow();
    }

    @Override
    public void finishReading(ArticleContent article, boolean gotoReview) {
        pauseAudioPlayer();
        if (getPresenter() == null) return;

        ReviewPageData reviewParams = getPresenter().getReviewParams();
        // The learn button counts only with a loaded article and a visible notebook badge, which
        // setNotebookCount hides at zero.
        boolean showLearnButton = this.article != null && notebookNumView.getVisibility() == View.VISIBLE;
        Intent intent;
        // Without gotoReview, the learn button leads to the review-word screen, otherwise to the
        // achievement screen. With gotoReview, the review-word screen is launched first when the
        // button applies, followed by the achievement-with-review screen, whose last flag is true
        // only without the button.
        if (!gotoReview) {
            intent = showLearnButton ?
                    ReviewWordActivity.newIntentWithGoReview(getActivity(), this.article.id, Model.toJson(reviewParams), true, false, this.article.titleCn, false) :
                    NewsAchievementActivity.createIntent(getActivity(), article.id);
        } else {
            if (showLearnButton) {
                Intent reviewIntent = ReviewWordActivity.newIntentWithGoReview(getActivity(), this.article.id, Model.toJson(reviewParams), true, false, this.article.titleCn, true);
                getActivity().startActivity(reviewIntent);
            }
            intent = NewsAchievementActivity.createIntent(getActivity(), article.id);
        }

        getActivity().startActivity(intent);
        // The reading activity finishes on every path once the presenter is available.
        getActivity().finish();
    }

    @Override
    protected void onTitleVisibleChanged(boolean visible) {
        setReaderTitleVisible(visible);
    }

    @Override
    public void render(NewsArticleView.ArticleData data) {
        // sentenceNotes is cleared before the null checks, so a render without an article leaves
        // no translations from the previous article.
        articleData = data;
        sentenceNotes = null;

        if (data == null) return;
        if (data.article == null) return;

        userLevelInfo = data.userLevelInfo;
        article = data.article;
        sentenceNotes = data.sentenceNotes;
        wordsTransfer = data.wordsTransfer;
        // Words collected from the popup keep this news article as their source.
        wordPopup.setSource(2, data.article.titleEn, articleId);

        // The diversion index is rebuilt before the reader is rendered, so clicks on the new
        // content resolve against the new configs.
        indexDiversionConfigs(data.diversionConfigs);

        if (data.article.articleDesc != null) {
            setAudioAvailable(data.article.articleDesc.hasAudio);
        } else {
            setAudioAvailable(false);
        }

        updateLikeIcon(data.article.isLiked);
        bilingualView.setAvailable(hasSentenceNotes());
        bilingualView.setMode(data.bilingualMode());
        matchedWords = data.matchedWords;
        Map<String, List<WordGroupInfo>> g = data.wordGroupInfos;
        wordGroups = data.wordGroups;
        userRecord = data.userRecord;
        setNotebookCount(data.notebookCount);

        ArticleReader.Params args = new ArticleReader.Params();
        args.pgcReportUrl = data.article.pgcReportUrl;
        args.article = article;
        args.sentenceNotes = sentenceNotes;
        args.isMember = data.membership != null && data.membership.isValid();
        args.wordGroups = wordGroups;
        args.matchedWords = matchedWords;
        args.source = source;
        args.extraFlag = extraFlag;
        // Only the "data" entry of wordGroupInfos is handed to the reader.
        args.wordGroupInfos = g != null ? g.get("data") : null;
        args.keyPoints = data.keyPoints;
        args.highlights = data.highlights;
        args.stickers = data.stickers;
        args.bilingualMode = data.bilingualMode();
        args.noteInfo = data.noteInfo;
        args.wordsTransfer = data.wordsTransfer;
        args.lectureInfo = data.lectureInfo;
        args.videoInfo = data.videoInfo;
        args.diversionConfigs = data.diversionConfigs;
        args.aiConfig = data.aiConfig;
        boolean hasPoster = data.handbook != null;
        // Expert content requires an article that is free for members and at least one key point.
        boolean showExpert = data.article.freeForMembership
                && data.keyPoints != null
                && !data.keyPoints.isEmpty();
        // The reader is created on the first render only, with its listener attached and the
        // translate card placed on its content view. Later renders reuse it, so showExpert and
        // hasPoster are taken from the first data.
        if (readerView == null) {
            readerView = new ArticleReader((ReaderHost) getActivity(), showExpert, hasPoster, popupStack);
            readerView.setListener(readerListener);
            ViewGroup contentView = (ViewGroup) readerView.getView();
            smartTranslate.attachTo(contentView);
        }
        readerView.render(args);

        String[] titles;
        // A handbook with a non-empty web URL adds the second page. The web view's top padding is
        // the toolbar height plus the height18 dimension, plus 0.5 for rounding: 56 + 18.4 + 0.5 =
        // 74.9, truncated to 74.
        if (hasPoster && !TextUtils.isEmpty(data.handbook.getWebUrl())) {
            if (webViewHolder == null) {
                webViewHolder = new WebViewHolder((BizActivity) getActivity());
                webViewHolder.setListener(webViewListener);
                webViewHolder.getView().setPadding(0, (int) (toolbar.getHeight() + getActivity().getResources().getDimension(bizres.R.dimen.height18) + 0.5f), 0, 0);
            }
            webViewHolder.loadUrl(data.handbook.getWebUrl());
            titles = new String[]{"阅读模式", "手帐模式"};
            magicIndicator.setVisibility(View.GONE);
            aiExplainView.setVisibility(View.VISIBLE);
        } else {
            titles = new String[]{"阅读模式"};
            magicIndicator.setVisibility(View.GONE);
            aiExplainView.setVisibility(View.GONE);
        }
        // Titles must be set before both notifyDataSetChanged calls so that the pager and the
        // navigator count the new pages.
        pagerAdapter.setTitles(titles);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.getNavigator().onChanged();

        audioPlayer.setMember(data.membership != null && data.membership.isValid());

        // onRendered is deferred until the current thread's message queue is idle, after the work
        // queued by this render. Returning false removes the handler after one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                getPresenter().onRendered();
                return false;
            }
        });

        ReadingTracker.get().trackArticleShow(false);
    }

    @Override
    protected void onLikeClick() {
        if (getPresenter() != null) {
            getPresenter().toggleLike();
        }
    }

    /**
     * The toolbar path reports false as the first argument, which separates it from the player's
     * own close action.
     */
    @Override
    protected void onAudioModeClick() {
        toggleAudioMode();
        if (getPresenter() != null) {
            getPresenter().onAudioModeChanged(false, audioModeOn);
        }
    }

    @Override
    protected void onReviewWordsClick() {
        if (article != null && getPresenter() != null) {
            ReviewPageData reviewParams = getPresenter().getReviewParams();
            getActivity().startActivity(ReviewWordActivity.newIntent(getActivity(), article.id, Model.toJson(reviewParams), false, false, article.titleCn));
        } else {
            // Without an article or presenter, a parameter-error toast is shown instead of opening
            // review. The click is still tracked, with a fallback title.
            showToast(ApplicationHolder.get().getString(R.string.param_error));
        }

        ReadingTracker.get().trackReviewWordsClick(false, article != null ? article.titleCn : ApplicationHolder.get().getString(R.string.data_exception));
    }

    @Override
    protected void onShareClick() {
        // Closes the note dialog and word popup before sharing, then tracks the current page's tab
        // title.
        dismissNoteDialog();
        dismissWordPopup();
        if (getPresenter() != null) {
            getPresenter().share();
        }

        ActionTracker.get().trackTabShare(String.valueOf(pagerAdapter.getPageTitle(viewPager.getCurrentItem())), false);
    }

    @Override
    public void clearSentenceSelection() {
        readerView.clearSentenceSelection();
    }

    @Override
    protected void onMoreClick() {
        super.onMoreClick();
        if (article != null) {
            ReadingTracker.get().trackMoreClick(article.id, article.titleEn, article.titleCn);
        }
    }

    @Override
    public void showLoading() {
        if (stateViewHelper != null) {
            stateViewHelper.showLoading();
        }
    }

    @Override
    protected void onFontSizeChanged(int size) {
        setReaderFontSize(size);
    }

    @Override
    public void hideLoading() {
        if (stateViewHelper != null) {
            stateViewHelper.hideLoading();
        }
    }

    @Override
    public void goReview(ArticleContent article) {
        // Audio is paused before the presenter check, so it stops even if the review screen cannot
        // be opened.
        pauseAudioPlayer();
        if (getPresenter() == null) return;

        ReviewPageData reviewParams = getPresenter().getReviewParams();
        Intent intent = NewsReviewActivity.createReviewIntent(getActivity(), Model.toJson(reviewParams));
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void reloadNotes() {
        if (noteView != null) {
            noteView.refresh();
        }
    }

    @Override
    public void showWordsTransferExitDialog() {
        // Every outcome finishes the activity, except a confirm made while wordsTransfer is null.
        new WordsTransferDialog(getActivity(), new WordsTransferDialog.Listener() {

            @Override
            public void onConfirm(@NotNull WordsTransferDialog dialog) {
                if (wordsTransfer != null) {
                    WebLauncher.open(getActivity(), wordsTransfer.getLandingPage());
                    dialog.dismiss();
                    getActivity().finish();
                }
            }

            @Override
            public void onCancel(@NotNull WordsTransferDialog dialog) {
                super.onCancel(dialog);
                getActivity().finish();
            }

            @Override
            public void onClose(@NotNull WordsTransferDialog dialog) {
                super.onClose(dialog);
                getActivity().finish();
            }
        }, false).show();
    }

    /**
     * Releases each owned component that was created. readerView and webViewHolder may never have
     * existed if render() never ran.
     */
    @Override
    public void detach() {
        if (readerView != null) {
            readerView.release();
        }

        if (webViewHolder != null) {
            webViewHolder.release();
        }

        if (audioController != null) {
            audioController.release();
        }

        if (wordPopup != null) {
            wordPopup.release();
        }
    }

    @Override
    public void showFailure() {
        if (stateViewHelper != null) {
            stateViewHelper.showFailure();
        }
    }

    @Override
    public void showKeyPointDialog() {
        // The dialog can be cancelled with back but not by touching outside it, and the OK button
        // dismisses it.
        final EasyDialog dialog = new EasyDialog.Builder(getActivity())
                .setLayoutRes(R.layout.dialog_article_user_keypoint)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.2f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build();
        dialog.setClickListener(R.id.btn_ok, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    @Override
    public void onAudioSentencesLoaded(List<AudioSentence> sentences) {
        audioPlayer.onSentencesLoaded();
    }

    @Override
    public void setAudioAllowed(boolean allowed) {
        audioPlayer.setAllowed(allowed);
    }

    @Override
    public void showWordPopup(WordPopup.WordData wordData) {
        // Same popup as for web taps, but here the presenter already built the word data.
        wordPopup.setData(wordData);
        popupStack.push(wordPopup);
        EventTracker.getInstance().event("RDnews_NewsContent_Click").put("action_term", "点击查词").send();
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void savePoster() {
        // The poster is made visible only for the duration of the save call, then set back to
        // INVISIBLE so it keeps its layout.
        posterScrollView.setVisibility(View.VISIBLE);
        PosterUtils.save(posterScrollView);
        posterScrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateWordGroups(List<WordGroup> groups) {
        readerView.setWordGroups(groups);
    }

    @Override
    public void dismissPreviewDialog() {
        if (previewNewWordsDialog != null) {
            previewNewWordsDialog.dismiss();
        }
    }

    @Override
    public void updateMatchedWords(MatchedWordsRes matchedWords) {
        // The filter label is refreshed and the new matches are stored and shown in the reader.
        // The bars are then hidden.
        setWordsFilterLabel(WordsFilterUtils.INSTANCE.getLabel(getActivity(), true));
        this.matchedWords = matchedWords;
        readerView.setMatchedWords(matchedWords);
        hideBars();
    }

    @Override
    public void refreshMarks() {
        if (hasWebViewHolder()) {
            webViewHolder.refreshMarks();
        }

        if (readerView != null) {
            readerView.refreshMarks();
        }
    }

    @Override
    public void renderPoster(ArticleContent article) {
        if (article == null) return;

        posterScrollView.setVisibility(View.VISIBLE);
        // The first available thumbnail URL is loaded into the banner, with a placeholder while
        // loading. Avatar and nickname are filled only when a user is present.
        imageLoader.loadUrls(article.thumbnailUrls)
                .placeholder(R.drawable.bg_news_share_banner)
                .into(bannerView);
        User user = UserHelper.getUser(getActivity());
        if (user != null) {
            imageLoader.load(user.avatar)
                    .placeholder(R.drawable.icon_avatar)
                    .into(avatarView);
            nicknameView.setText(user.nickname);
        }
        titleEnView.setText(article.titleEn);
        String categoryName = article.getCategoryName();
        titleCnView.setText(buildTitleSpan(article.titleCn, categoryName, titleCnView.getLineHeight()));

        Date date = new Date();
        // Uses the current date in "MMM-dd" with the US locale, which gives an abbreviated English
        // month and a two-digit day. Splitting on "-" puts them into the two views.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd", Locale.US);
        String[] splitDate = dateFormat.format(date).split("-");
        monthView.setText(splitDate[0]);
        dayView.setText(splitDate[1]);
    }

    @Override
    protected void onTextStyleChanged(String text) {
        updateReaderText(text);
    }

    @Override
    public void setNotebookCount(int countNotebook) {
        // A zero count hides the badge while the text is still updated. finishReading reads this
        // visibility to decide whether to offer the learn button.
        if (countNotebook == 0) {
            notebookNumView.setVisibility(View.GONE);
        } else {
            notebookNumView.setVisibility(View.VISIBLE);
        }

        notebookNumView.setText(String.valueOf(countNotebook));
    }

    /**
     * Consumes back in order: fullscreen video, then the translate card, then the note view, then
     * the popup stack. Returning false lets the activity handle back itself.
     */
    public boolean handleBackPress() {
        if (exitVideoFullscreen()) {
            return true;
        }

        // 如果正在展示智能翻译，优先消费返回：收起悬浮卡片
        if (smartTranslate != null && smartTranslate.isShowing()) {
            // Closing the card by back also clears reader selections and resumes audio that the
            // card's onShown had paused.
            resetReaderPages();
            resumeAudioAfterDialog();
            smartTranslate.dismiss();
            return true;
        }

        if (dismissNoteDialog()) {
            return true;
        }

        return popupStack.popBack();
    }

    @Override
    public void showGuide(boolean visible) {
        // Posted to the words-filter button so it runs after that view's pending layout. Once the
        // guide is completed, the reading guide shows except on the first article open, which only
        // clears the first-open flag. Otherwise the level guide is tried, with the reading guide
        // as fallback; visible decides whether magicIndicator is passed as an anchor.
        getActivity().findViewById(R.id.article_bottom_bar_words_filter).post(new Runnable() {
            @Override
            public void run() {
                if (GuideState.INSTANCE.isGuideCompleted(getActivity())) {
                    boolean firstOpenArticle = !GuideRecord.isShown(getActivity(), "biz_reading_guide_")
                            && SpUtils.getBoolean(getActivity(), "sp_key_first_open_article", true);
                    if (!firstOpenArticle) {
                        GuideHelper.INSTANCE.showReadingGuide((AppCompatActivity) getActivity(), null, PadMode.isPad());
                    } else {
                        SpUtils.putBoolean(getActivity(), "sp_key_first_open_article", false);
                    }
                } else if (!GuideHelper.INSTANCE.tryShowLevelGuide((AppCompatActivity) getActivity(), userLevelInfo != null && !userLevelInfo.isOpen(), visible ? magicIndicator : null, PadMode.isPad())) {
                    GuideHelper.INSTANCE.showReadingGuide((AppCompatActivity) getActivity(), visible ? magicIndicator : null, PadMode.isPad());
                }
            }
        });
    }

    @Override
    public void onStart() {
        if (readerView != null) {
            readerView.onStart();
        }
        // Audio is not resumed while the translate card or note view is open, because their close
        // paths resume it.
        if (smartTranslate != null && smartTranslate.isShowing()) {
            return;
        }

        if (noteView != null && !noteView.isDismissed()) {
            return;
        }

        resumeAudioAfterDialog();
    }

    @Override
    public void onStop() {
        if (readerView != null) {
            readerView.onStop();
        }

        // Audio is paused on stop unless this activity is being recovered, in which case playback
        // is left alone.
        if (!ReadRecoverUtil.getInstance().isRecovering(getActivity().getClass().getSimpleName())) {
            pauseAudioForDialog();
        }
    }

    @Override
    public void setLiked(boolean isCollected) {
        updateLikeIcon(isCollected);
    }

    @Override
    public void setUserRecord(UserRecordResult recordResult) {
        userRecord = recordResult;
    }

    @Override
    public void setKeepScreenOn(boolean isOpen) {
        if (isOpen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTipDialog() {
        new com.solvilix.news.article.news.dialog.ArticleTipDialog(getActivity()).show();
    }

    @Override
    public void playParagraph(int paraIndex) {
        audioPlayer.playParagraph(paraIndex);
    }

    @Override
    public void showPreviewNewWordsDialog(PreviewNewWordsDialog.PreviewData noSelectModel) {
        if (noSelectModel == null) {
            return;
        }
        // A new dialog is built on every call. Confirm submits only the checked words, while skip
        // submits null with the skip flag and also reports the skip to the presenter.
        previewNewWordsDialog = new PreviewNewWordsDialog(getActivity(), noSelectModel, new PreviewNewWordsDialog.Listener() {
            @Override
            public void onGuideShown() {
                GuideRecord.markShown(getActivity(), "biz_preview_new_words_guide_");
            }

            @Override
            public void onCloseServiceClick(@NonNull PreviewNewWordsDialog dialog) {
                super.onCloseServiceClick(dialog);
                showCloseConfirm();
                ActionTracker.get().trackPreviewCloseClick();
            }

            @Override
            public void onAddWords(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData model) {
                List<String> temp = new ArrayList<>();
                for (PreviewNewWordsDialog.PreviewWordItem item : model.getItems()) {
                    if (item.isSelected()) {
                        temp.add(item.getWord());
                    }
                }
                if (getPresenter() != null) {
                    getPresenter().submitPreviewWords(articleId, temp, false);
                }
                ActionTracker.get().trackPreviewConfirm();
            }

            @Override
            public void onSkip(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData model) {
                if (getPresenter() != null) {
                    getPresenter().submitPreviewWords(articleId, null, true);
                    getPresenter().onPreviewSkipped();
                }
                dialog.dismiss();
                ActionTracker.get().trackPreviewSkip();
            }
        });

        ActionTracker.get().trackPreviewShow(true, "", article.titleCn, noSelectModel.getWordCount(), noSelectModel.getKnownCount());
        previewNewWordsDialog.show();
    }

    @Override
    public void updateMembership(Membership membership) {
        // Acts only when validity changes. For example, a stored invalid membership followed by a
        // valid one updates the reader, bilingual switcher and audio player and stores the new
        // membership. A null articleData or membership is ignored.
        if (articleData != null && membership != null &&
                (articleData.membership != null && articleData.membership.isValid()) != membership.isValid()) {
            boolean isMember = membership.isValid();
            readerView.setMember(isMember);
            bilingualView.setAvailable(sentenceNotes != null && !sentenceNotes.isEmpty());
            audioPlayer.setMember(isMember);
            articleData.membership = membership;
        }
    }

    public void pauseAudioPlayer() {
        if (audioPlayer != null)
            audioPlayer.pause();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onNoteAdded(String text) {
        // The paragraph joins noteParas so later clicks open it in update mode, and the reader is
        // told to show the note.
        if (article != null && article.noteParas != null) {
            article.noteParas.add(text);
        }
        readerView.addNoteParagraph(text);
    }

    @Override
    public void setAudioModeOn(boolean on) {
        updateAudioModeIcon(on);
    }
}
