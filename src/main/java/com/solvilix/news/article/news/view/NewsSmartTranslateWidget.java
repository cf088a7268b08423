/*
 * Drives a floating popup over a text selection in an article reader: it shows the selected
 * sentence's translation and lets the user highlight (mark) or unmark it, pick a sticker, copy,
 * share or ask for an AI explanation. bind is the entry point. It stores the SmartTranslateData,
 * caches a mark request built from the callback's current Selection, picks the first view mode,
 * and starts the translation and AI-button requests, whose handlers render the bubble and fade it
 * in. updateViewState alone maps the three display modes onto view visibility, and
 * updatePopupPosition places the bubble above or below the selection whenever its height may have
 * changed. Response handlers change the shared data, translation and pendingMarkReq fields, and
 * every request goes into one composite subscription that hidePopup acts on. The SelectionCallback
 * must be set before bind, because the selection is read through it without a null check.
 */
package com.solvilix.news.article.news.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.AppContext;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.api.service.ReadingApi;
import com.solvilix.biz.reading.bilingual.DragContainerLayout;
import com.solvilix.biz.reading.cview.BubbleLayout;
import com.solvilix.biz.reading.cview.SpaceItemDecoration;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.solvilix.biz.reading.model.api.AISentenceAnalysisSettingsResp;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.MarkSentenceReq;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.texas.renderer.selection.Selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;

import baseres.DimenRes;

import app.payment2.ErrorMessages;

import logging.Logger;

import prefs.Preferences;

import readingres.ColorIds;
import readingres.DrawableRes;
import readingres.IdRes;
import readingres.LayoutIds;
import readingres.StringRes;

import rx.Subscription;
import rx.schedulers.Schedulers;

import sentence.SentenceSpan;

import smarttranslate.SelectionCallback;
import smarttranslate.SmartTranslateData;
import smarttranslate.StickerAdapter;

import spans.ArrowSpan;

import tracking.ActionTracker;

/**
 * Serves as the one click listener for the tab, translate, copy, highlight, share and AI buttons;
 * the sticker entry and cancel buttons use lambdas instead, and any drag on the container hides
 * the popup.
 */
public class NewsSmartTranslateWidget implements View.OnClickListener {

    /**
     * Mark request built from the current selection and cached so marking and copying share one
     * result. It is built in bind, cleared by hidePopup, dropped when a translation response
     * carries sentence ids for locked data, and rebuilt when the server stores a different span
     * after marking.
     */
    @Nullable
    private MarkSentenceReq pendingMarkReq;

    private final Activity activity;
    private final ImageLoader imageLoader;
    /**
     * Root of the inflated popup: the view that attachTo adds to a parent, that fades in and out,
     * and whose width and height bound the bubble placement.
     */
    @NonNull
    private final DragContainerLayout container;
    private final BubbleLayout bubbleLayout;
    private final View translateLayout;
    private final TextView translateText;
    private final TextView titleText;
    private final View bilingualLabel;
    private final View tabBg;
    private final View tabBilingual;
    private final View tabMt;
    private final View divider;
    private final View translateBtn;
    private final View copyBtn;
    private final View translateBtnBg;
    private final TextView highlightBtn;
    private final View shareBtn;
    private final View aiExplainBtn;
    @Nullable
    private View aiHint;

    private final View contentLayout;

    private final View dividerUser;
    private final ImageView userAvatar1;
    private final ImageView userAvatar2;
    private final ImageView userAvatar3;
    private final TextView highlightTotal;

    private final View stickerTitle;
    private final View stickerCancel;
    private final View stickerBtn;
    private final RecyclerView stickerList;
    private final StickerAdapter stickerAdapter;

    /**
     * May be null; renderUsers checks it before filtering out or prepending the current user's
     * avatar.
     */
    private final User currentUser;
    /**
     * Vertical gap between the selection and the bubble. The constructor sets it equal to margin,
     * which is the horizontal inset taken off each side when the bubble is measured.
     */
    private final float padding;
    private final float margin;

    @Nullable
    private SelectionCallback callback;

    /**
     * Created lazily by addSubscription and shared by every request the widget starts, so
     * hidePopup can act on all of them with one b() call.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Latest translation response after convertTranslation. It is null before loading, after a
     * failure, and after a mark whose stored span differs from the request. isTranslateEnabled
     * returns false while it is null.
     */
    @Nullable
    private SentenceTranslation translation;

    /**
     * Data for the current selection, set by bind and changed in place by the mark and unmark
     * handlers (marked, id, sentenceIds, stickerId, underlineId).
     */
    @Nullable
    private SmartTranslateData data;

    /**
     * Set when the fade animation starts, not when show or hide is requested, so isShowing still
     * returns the old value between start() and the animator's first callback.
     */
    private boolean isShown = false;
    /**
     * Sticky placement flag. Once the bubble has gone below the selection it stays there while
     * room remains, so it does not jump above when its content changes height; bind resets it for
     * each new selection.
     */
    private boolean isBelowSelection;
    /**
     * Which tab the user prefers. Preferences is written only on tab clicks, while loadTranslation
     * may flip this field for a response that lacks the preferred kind; the flip stays in memory
     * for later binds.
     */
    private boolean isBilingualSelected;

    private static final int MODE_MT = 1;
    private static final int MODE_BILINGUAL = 2;
    private static final int MODE_STICKER = 3;

    /**
     * Source-retention marker for the values held in displayMode.
     */
    @IntDef({MODE_MT, MODE_BILINGUAL, MODE_STICKER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UIMode {
    }

    private final boolean isVip;

    /**
     * Written only by updateViewState. MODE_BILINGUAL means the translation section is open,
     * MODE_STICKER means the sticker row is open, and MODE_MT means contentLayout is hidden and
     * neither section shows.
     */
    private int displayMode = MODE_MT;
    private boolean translateEnabled = true;
    private boolean stickerEnabled = true;
    /**
     * Defaults to false, and updateViewState applies it on every call, so it overrides the
     * isVip-based share visibility set in the constructor as soon as the first state update runs.
     */
    private boolean shareEnabled = false;

    /**
     * Converted texts copied from the latest translation. bind clears them to null until a
     * response arrives, and renderTranslation reads them instead of reading the response directly.
     */
    private String bilingualText = "";
    private String mtText = "";

    /**
     * Inflates and wires every view once. The popup starts GONE and appears only through
     * showPopup. The saved tab preference defaults to true, meaning the bilingual tab, when
     * nothing has been stored.
     */
    public NewsSmartTranslateWidget(Activity activity, boolean isVip) {
        this.activity = activity;
        this.isVip = isVip;

        imageLoader = new ImageLoader(activity);
        currentUser = UserHelper.getUser(activity);
        isBilingualSelected = Preferences.getBoolean(activity, "is_bilingual_selected", true);

        Resources res = activity.getResources();
        margin = res.getDimension(DimenRes.margin10);
        padding = margin;

        // Inflated with no parent so that attachTo decides where the popup lives.
        container = (DragContainerLayout) LayoutInflater.from(activity)
                .inflate(LayoutIds.layout_widget_popup_smart_translate, null);
        container.setListener(new DragContainerLayout.OnDragListener() {

            @Override
            public void onDrag(MotionEvent ev) {
                hidePopup();
            }
        });

        int arrowOffset = res.getDimensionPixelSize(DimenRes.width34);
        // translate bubble
        translateLayout = container.findViewById(IdRes.layout_translate);
        bubbleLayout = (BubbleLayout) translateLayout;
        bubbleLayout.setArrowOffset(arrowOffset, false);
        translateText = container.findViewById(IdRes.tv_translate);
        // Lets a long translation scroll inside its text view. renderTranslation switches to
        // LinkMovementMethod for bilingual content so the tip's ClickableSpan gets taps, and
        // nothing here switches it back.
        translateText.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleText = container.findViewById(IdRes.tv_title);
        titleText.setVisibility(View.VISIBLE);
        bilingualLabel = container.findViewById(IdRes.tv_bilingual_label);
        bilingualLabel.setVisibility(View.GONE);

        tabBg = container.findViewById(IdRes.bg_tab);
        tabBilingual = container.findViewById(IdRes.tab_bilingual);
        tabMt = container.findViewById(IdRes.tab_mt);
        tabMt.setOnClickListener(this);
        tabBilingual.setOnClickListener(this);
        divider = container.findViewById(IdRes.divider);
        translateBtn = container.findViewById(IdRes.tv_translate_btn);
        translateBtn.setOnClickListener(this);
        translateBtnBg = container.findViewById(IdRes.bg_translate_btn);
        translateBtnBg.setVisibility(View.GONE);
        copyBtn = container.findViewById(IdRes.tv_copy);
        copyBtn.setOnClickListener(this);
        highlightBtn = container.findViewById(IdRes.tv_highlight);
        highlightBtn.setOnClickListener(this);
        shareBtn = container.findViewById(IdRes.tv_share_btn);
        shareBtn.setOnClickListener(this);
        aiHint = container.findViewById(IdRes.tv_ai_hint);
        aiExplainBtn = container.findViewById(IdRes.iv_ai_explain);
        aiExplainBtn.setOnClickListener(this);
        // Only the starting share visibility; the first updateViewState call replaces it with
        // shareEnabled.
        shareBtn.setVisibility(isVip ? View.VISIBLE : View.GONE);

        dividerUser = container.findViewById(IdRes.divider_user);
        userAvatar1 = container.findViewById(IdRes.iv_user_1);
        userAvatar2 = container.findViewById(IdRes.iv_user_2);
        userAvatar3 = container.findViewById(IdRes.iv_user_3);
        highlightTotal = container.findViewById(IdRes.tv_highlight_total);
        // The user row stays hidden until updateViewState finds hotMarked data.
        setUserViewsVisible(false);
        contentLayout = container.findViewById(IdRes.content_layout);

        stickerTitle = container.findViewById(IdRes.tv_sticker_title);
        stickerCancel = container.findViewById(IdRes.tv_sticker_cancel);
        stickerBtn = container.findViewById(IdRes.tv_sticker_btn);
        // The sticker entry button starts hidden; updateViewState shows it only for a marked
        // sentence while the sticker row is closed.
        stickerBtn.setVisibility(View.GONE);
        stickerBtn.setOnClickListener(v -> onStickerClick(v));
        stickerList = container.findViewById(IdRes.rv_sticker);
        RecyclerView.ItemAnimator itemAnimator = stickerList.getItemAnimator();
        // Item change animations are turned off only when the animator is a SimpleItemAnimator,
        // the only type that exposes this switch.
        if (itemAnimator instanceof SimpleItemAnimator) {
            // 禁用RecyclerView自带的条目变更动画
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        stickerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        stickerList.addItemDecoration(new SpaceItemDecoration(
                res.getDimensionPixelSize(DimenRes.margin7),
                res.getDimensionPixelSize(DimenRes.margin4),
                res.getDimensionPixelSize(DimenRes.margin7)));
        stickerAdapter = new StickerAdapter(activity);
        stickerCancel.setOnClickListener(v -> onStickerCancelClick(v));
        stickerAdapter.setOnStickerListener(new StickerAdapter.OnStickerListener() {
            @Override
            public void onStickerSelected(int position, int stickerId, @Nullable Sticker sticker) {

                // The adapter is updated first so the cancel button reflects the new position. The
                // choice then goes to the callback and is sent to the server with the marked
                // sentence id, or with a null sticker id when the adapter passes no sticker.
                stickerAdapter.setSelectedPosition(position);
                stickerCancel.setVisibility(stickerAdapter.getSelectedPosition() != -1 ? View.VISIBLE : View.GONE);
                if (callback != null) {
                    callback.onStickerChanged(data.id, data.sentenceIds, sticker);
                }
                reportSticker(data.id, sticker != null ? sticker.id : null);
            }

            @Override
            public void onStickerRemoved(int position) {
            }
        });
        stickerList.setAdapter(stickerAdapter);

        // Kept GONE until a bind completes and showPopup fades it in.
        container.setVisibility(View.GONE);
    }

    /**
     * Adds a request to the shared composite through a(), creating the composite on first use so a
     * widget that never sends a request allocates none.
     */
    private void addSubscription(rx.Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Walks every item of every selected sentence in order to build the start and end positions,
     * the distinct sentence ids and the selected text. Returns null when data is missing or the
     * selection is empty; the callback must already be set, because getSelection is called on it
     * directly.
     */
    @Nullable
    private MarkSentenceReq buildMarkRequest() {
        if (data == null) {
            Logger.warn("MarkSentence", "mData or selection is null!");
            return null;
        }
        Selection selection = callback.getSelection();
        if (selection == null || selection.isEmpty()) {
            return null;
        }
        MarkSentenceReq req = new MarkSentenceReq();

        StringBuilder content = new StringBuilder();
        // LinkedHashSet keeps sentence ids in selection order and drops repeats when one sentence
        // spans several items.
        Set<String> sentenceIds = new LinkedHashSet<>();
        final int len = selection.size();
        for (int i = 0; i < len; i++) {
            List<Object> selectedItems = selection.getSentence(i).getItems();

            final int selectedLen = selectedItems.size();
            for (int j = 0; j < selectedLen; j++) {
                Object item = selectedItems.get(j);
                if (item instanceof SentenceSpan) {
                    SentenceSpan span = (SentenceSpan) item;
                    // The first SentenceSpan met fixes the start: its sentence id and its
                    // position.
                    if (req.start == null) {
                        MarkSentencePos pos = new MarkSentencePos();
                        pos.sentenceId = span.sentenceId;
                        pos.position = span.position;
                        req.start = pos;
                    }
                    // Only the very last item of the last sentence sets the end, so req.end is
                    // null for every earlier span. An offset equal to the text length is sent as
                    // -1, meaning the end of that sentence.
                    if (i == len - 1 && j == selectedLen - 1) {
                        MarkSentencePos pos = new MarkSentencePos();
                        pos.sentenceId = span.sentenceId;
                        pos.position = span.text.length() == span.offset ? -1 : span.offset;
                        req.end = pos;
                    }
                    // A sentence seen before was appended up to its end. If this span is also the
                    // final item, the tail after offset is cut off. Example: text length 12 and
                    // offset 11 give 12 - 11 = 1 trailing character deleted.
                    if (sentenceIds.contains(span.sentenceId)) {
                        if (i == len - 1 && j == selectedLen - 1) {
                            int position = (span.text.length() - span.offset);
                            content.delete(content.length() - position, content.length());
                        }
                    } else {
                        sentenceIds.add(span.sentenceId);

                        // First visit to a sentence appends only the selected part. When the last
                        // item opens a sentence that is both the start and the end, it takes
                        // start.position up to the end position, with -1 resolved to the text
                        // length. Example: start 6 and end 11 on a 12-character text append
                        // characters 6 to 10.
                        if (req.end != null
                                && TextUtils.equals(span.sentenceId, req.start.sentenceId)
                                && TextUtils.equals(span.sentenceId, req.end.sentenceId)) {
                            int end = req.end.position;
                            if (end == -1) {
                                end = span.text.length();
                            }
                            content.append(span.text.subSequence(req.start.position, end));
                        } else if (TextUtils.equals(span.sentenceId, req.start.sentenceId)) {
                            content.append(span.text.subSequence(req.start.position, span.text.length()));
                        } else if (req.end != null && TextUtils.equals(span.sentenceId, req.end.sentenceId)) {
                            int end = req.end.position;
                            if (end == -1) {
                                end = span.text.length();
                            }
                            content.append(span.text.subSequence(0, end));
                        } else {
                            // A fully covered sentence between start and end is appended whole.
                            content.append(span.text);
                        }
                    }
                } else {
                    // When the last item is not a SentenceSpan, the end comes from the nearest
                    // earlier SentenceSpan in that sentence's items. If there is none, req.end
                    // stays null.
                    if (i == len - 1 && j == selectedLen - 1) {
                        SentenceSpan prevSpan = findPrevMarkedSpan(selectedItems, j);
                        if (prevSpan != null) {
                            MarkSentencePos pos = new MarkSentencePos();
                            pos.sentenceId = prevSpan.sentenceId;
                            pos.position = prevSpan.text.length() == prevSpan.offset ? -1 : prevSpan.offset;
                            req.end = pos;

                            // Same rule as for a span: an already appended sentence has its tail
                            // after offset trimmed, and a new one contributes its text up to
                            // offset.
                            if (sentenceIds.contains(prevSpan.sentenceId)) {
                                int position = (prevSpan.text.length() - prevSpan.offset);
                                content.delete(content.length() - position, content.length());
                            } else {
                                content.append(prevSpan.text.subSequence(0, prevSpan.offset));
                            }
                        }
                    }
                }
            }
        }
        req.sentenceIds = new ArrayList<>(sentenceIds);

        // sourceContent is the fallback text for copy and share while no translation is loaded.
        req.sourceContent = content.toString();
        logMessage("marked source content:" + req.sourceContent);
        return req;
    }

    /**
     * Two-line notice shown when bilingual text is supported but not enabled; the wording differs
     * for VIP and non-VIP users.
     */
    private CharSequence buildBilingualTip() {
        SpannableString spannableString = new SpannableString(isVip ?
                "中文翻译均由权威出版社提供\n试用已结束，立即购买继续学习  " :
                "官方翻译均由蓝鲸内容团队专业编写\n试用已结束，开通会员继续学习  ");
        int color = ContextCompat.getColor(activity, ColorIds.biz_reading_color_bilingual_title);
        int len = spannableString.length();
        // Both strings end with two spaces. len - 10 to len - 2 therefore covers the eight
        // characters before them, the purchase prompt, which gets the colour, the underline and
        // the click span. The final character, len - 1 to len, carries the ArrowSpan icon.
        spannableString.setSpan(new ForegroundColorSpan(color), len - 10, len - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), len - 10, len - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ArrowSpan(activity, DrawableRes.biz_reading_icon_bilingual_white_arrow), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span gets taps only while translateText uses LinkMovementMethod, which
        // renderTranslation sets before it shows the tip.
        ClickableSpan cs = new ClickableSpan() {

            @SensorsDataInstrumented
            @Override
            public void onClick(@NonNull View widget) {
                if (callback != null) {
                    callback.onBilingualTipClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        spannableString.setSpan(cs, len - 10, len - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void logMessage(String msg) {
        Logger.debug("SmartTranslateWidget", msg);
    }

    /**
     * Hides the AI button at once when there is no text. Otherwise it asks the server whether to
     * show the button for this text and hides it on failure; a null response leaves the visibility
     * unchanged.
     */
    private void loadAiExplainVisibility() {
        boolean needQuery = data != null && !TextUtils.isEmpty(data.text);
        if (!needQuery) {
            aiExplainBtn.setVisibility(View.GONE);
            return;
        }
        Subscription s = ReadingApi.getApi(activity)
                .getAiSentenceSettings(data.text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(
                        activity, new SBRespHandler<AISentenceAnalysisSettingsResp>() {
                            @Override
                            public void onSuccess(AISentenceAnalysisSettingsResp data) {
                                if (data != null) {
                                    aiExplainBtn.setVisibility(data.getDisplay_button() ? View.VISIBLE : View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                aiExplainBtn.setVisibility(View.GONE);
                            }
                        }));
        addSubscription(s);
    }

    /**
     * Fetches the translations of data.text, with convertTranslation applied through z before the
     * handler runs. Every outcome (null, success, failure) renders and then calls showPopup, so
     * when translation is enabled the popup appears only after this request finishes. data must be
     * non-null.
     */
    private void loadTranslation() {
        Subscription s = ReadingApi.getApi(activity)
                .getSentenceTranslation(null, data.text, isVip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(translation -> convertTranslation(translation))
                .subscribe(SBRespController.create(
                        activity, new SBRespHandler<SentenceTranslation>() {
                            @Override
                            public void onSuccess(SentenceTranslation data) {
                                // A null response is treated like a failure: the bubble is
                                // rendered without translation and still shown.
                                if (data == null) {
                                    translation = null;
                                    renderTranslation();
                                    showPopup();
                                    return;
                                }

                                bilingualText = data.bilingualText;
                                mtText = data.mtText;
                                // Falls back to the other kind when the preferred one is missing
                                // from this response but the other is present; if neither is
                                // present, the selection is left as it is.
                                if (isBilingualSelected) {
                                    if (!data.bilingualSupport() && data.mtSupport()) {
                                        isBilingualSelected = false;
                                    }
                                } else {
                                    if (!data.mtSupport() && data.bilingualSupport()) {
                                        isBilingualSelected = true;
                                    }
                                }

                                // The parameter data hides the field here, so the widget's
                                // SmartTranslateData is reached through
                                // NewsSmartTranslateWidget.this. Sentence ids from the server
                                // replace the local set.
                                if (data.sentenceIds != null) {
                                    NewsSmartTranslateWidget.this.data.sentenceIds
                                            = new HashSet<>(data.sentenceIds);
                                }
                                if (callback != null) {
                                    callback.onTranslationLoaded(data, data.sourceContent);
                                }

                                // When the server returns sentence ids and the data is locked, the
                                // cached mark request is dropped, and toggleHighlight rebuilds it
                                // from the selection when needed.
                                List<String> ids = data.sentenceIds;
                                if (ids != null && !ids.isEmpty()
                                        && NewsSmartTranslateWidget.this.data.sentenceLocked) {
                                    pendingMarkReq = null;
                                }

                                translation = data;
                                renderTranslation();
                                showPopup();
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                translation = null;
                                renderTranslation();
                                showPopup();
                            }
                        }));
        addSubscription(s);
    }

    /**
     * Runs each text through Bays4Handler.convert only for the kinds the response supports. It
     * changes and returns the same object, and passes null through unchanged.
     */
    private static SentenceTranslation convertTranslation(SentenceTranslation translation) {
        if (translation == null) {
            return null;
        }

        if (translation.bilingualSupport()) {
            translation.bilingualText = Bays4Handler.convert(translation.bilingualText);
        }
        if (translation.mtSupport()) {
            translation.mtText = Bays4Handler.convert(translation.mtText);
        }
        return translation;
    }

    /**
     * Stickers count only when they are enabled and data carries a non-empty list.
     */
    private boolean hasStickers() {
        return stickerEnabled && (data != null && data.stickers != null && !data.stickers.isEmpty());
    }

    /**
     * Opens the sticker row, or falls back to the collapsed bar when there are no stickers, then
     * repositions the bubble because its height changes.
     */
    @SensorsDataInstrumented
    private void onStickerClick(View v) {
        updateViewState(false, hasStickers(), isTranslateEnabled());
        updatePopupPosition();
        if (data != null) {
            ActionTracker.getInstance().track(isVip, data.pageId, data.pageType, data.articleId, data.articleType, "贴纸", data.channel);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears the selection locally, tells the callback there is no sticker, and sends a null
     * sticker id to the server for the marked sentence.
     */
    @SensorsDataInstrumented
    private void onStickerCancelClick(View v) {
        stickerAdapter.setSelectedPosition(-1);
        stickerCancel.setVisibility(View.GONE);
        if (callback != null) {
            callback.onStickerChanged(data.id, data.sentenceIds, null);
        }
        reportSticker(data.id, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the list of users who marked the sentence as a web page. An empty URL does nothing,
     * and the click is still tracked on both paths.
     */
    @SensorsDataInstrumented
    private void openUserList(String userListUrl, View v) {
        if (TextUtils.isEmpty(userListUrl)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Intent intent = new WebPageIntentBuilder(activity)
                .setUrl(userListUrl)
                .setHandler(DefaultWebViewListener.class)
                .build();
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unmarks when data.marked is set and otherwise marks with the cached request. The marked
     * state changes only in the response handlers, so data.marked still holds the old value right
     * after this returns.
     */
    private void toggleHighlight() {
        if (data == null) {
            return;
        }
        if (data.marked) {
            Subscription s = ReadingApi.getApi(activity)
                    .unmarkSentence(data.id, isVip)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SBRespController.create(activity, new SBRespHandler<JsonElement>() {

                        @Override
                        public void onSuccess(JsonElement data) {
                            if (callback != null) {
                                callback.onSentenceUnmarked(NewsSmartTranslateWidget.this.data.id, NewsSmartTranslateWidget.this.data.sentenceIds);
                            }
                            NewsSmartTranslateWidget.this.data.marked = false;
                            renderHighlightButton(false);
                            renderUsers(false);
                            // After an unmark, the sticker row and sticker selection are cleared,
                            // and the translation section stays open only if it was open.
                            updateViewState(displayMode == MODE_BILINGUAL, false, isTranslateEnabled());
                            stickerAdapter.setSelectedPosition(-1);
                            updatePopupPosition();
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            showToast(ErrorMessages.getErrorMessage(error));
                        }
                    }));
            addSubscription(s);
            return;
        }

        // Reuses the request built at bind time and builds one only if it was cleared. A null
        // result means the selection could not be turned into positions, which is reported as a
        // data error.
        if (pendingMarkReq == null) {
            pendingMarkReq = buildMarkRequest();
        }
        MarkSentenceReq req = pendingMarkReq;
        if (req == null) {
            showToast(AppContext.get().getString(StringRes.biz_reading_data_exception));
            return;
        }
        Subscription s = ReadingApi.getApi(activity)
                .markSentence(data.articleId, req, isVip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<MarkedSentence>() {

                    @Override
                    public void onSuccess(MarkedSentence data) {
                        // Compares the server's start and end with what was sent. A difference
                        // means the server stored another span, so the data is told its selection
                        // changed, the request is rebuilt, and the cached translation is dropped.
                        boolean newSelection = !(req.start.equals(data.start) && req.end.equals(data.end));
                        if (callback != null) {
                            callback.onSentenceMarked(data);
                        }
                        if (newSelection) {
                            NewsSmartTranslateWidget.this.data.onSelectionChanged();

                            pendingMarkReq = buildMarkRequest();
                            translation = null;
                        }

                        NewsSmartTranslateWidget.this.data.marked = true;
                        NewsSmartTranslateWidget.this.data.id = data.id;
                        NewsSmartTranslateWidget.this.data.underlineId = data.underlineId;
                        NewsSmartTranslateWidget.this.data.sentenceIds = new HashSet<>(data.sentenceIds);
                        // A missing sticker is stored as an empty string rather than null before
                        // it is handed to the adapter.
                        NewsSmartTranslateWidget.this.data.stickerId = data.sticker != null ? data.sticker.id : "";
                        stickerAdapter.setSelectedStickerId(NewsSmartTranslateWidget.this.data.stickerId);
                        renderHighlightButton(true);
                        renderUsers(true);
                        // A marked sentence shows the sticker row when stickers exist and the
                        // collapsed bar otherwise.
                        updateViewState(false, hasStickers(), isTranslateEnabled());
                        updatePopupPosition();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        showToast(ErrorMessages.getErrorMessage(error));
                    }
                }));
        addSubscription(s);
    }

    /**
     * Picks the text for the current tab, then either collapses the bubble when the text is empty
     * or keeps the current mode. isTranslateEnabled is false whenever translation is null, so the
     * else branch only reads a non-null translation.
     */
    private void renderTranslation() {
        final CharSequence translateText;
        if (!isTranslateEnabled()) {
            translateText = "";
        } else {
            // Bilingual tab with bilingual support shows the text when it is enabled and the
            // purchase tip otherwise. The link movement method and the transparent highlight let
            // the tip's span take taps without a tinted background.
            if (isBilingualSelected && translation.bilingualSupport()) {
                if (translation.bilingualEnable()) {
                    translateText = this.bilingualText;
                } else {
                    translateText = buildBilingualTip();
                }
                this.translateText.scrollTo(0, 0);
                this.translateText.setMovementMethod(LinkMovementMethod.getInstance());
                this.translateText.setLinkTextColor(ContextCompat.getColor(activity, ColorIds.biz_reading_color_bilingual_title));  // set link style
                this.translateText.setHighlightColor(Color.TRANSPARENT);  // hide background when click
            } else if (translation.mtSupport()) {
                translateText = this.mtText;
            } else {
                translateText = "";
            }
        }

        // With no text, the bubble drops to the collapsed bar unless sticker mode is active, which
        // is kept.
        if (TextUtils.isEmpty(translateText)) {
            updateViewState(false, displayMode == MODE_STICKER, isTranslateEnabled());
            return;
        }

        // Keeps the mode already chosen; calling updateViewState again refreshes the tabs and the
        // hint now that the translation is known.
        updateViewState(displayMode == MODE_BILINGUAL, displayMode == MODE_STICKER, isTranslateEnabled());

        this.translateText.setText(translateText);
        // Scrolls back to the top so a new text starts at its first line.
        this.translateText.scrollTo(0, 0);
    }

    /**
     * Updates hotMarked in place to reflect the user's own mark. It removes the user from
     * recentUsers, changes markedNum by one only when hasMarked disagrees with isMarked, and
     * prepends the user again when marked. Example: markedNum 5, hasMarked false, isMarked true
     * gives 6; a second call with true leaves 6 because hasMarked is now true.
     */
    private void renderUsers(boolean isMarked) {
        if (data == null) {
            return;
        }

        HotMarkedSentence hotMarked = data.hotMarked;
        if (hotMarked == null) return;
        if (hotMarked.recentUsers != null) {
            // filter out the current user
            for (Iterator<HotMarkedSentence.HotMarkedUser> iterator = hotMarked.recentUsers.iterator();
                 iterator.hasNext(); ) {
                HotMarkedSentence.HotMarkedUser user = iterator.next();

                if (currentUser != null && TextUtils.equals(user.userId, currentUser.userIdStr)) {
                    iterator.remove();
                    // Only the first matching entry is removed.
                    break;
                }
            }

            int markedNum = hotMarked.markedNum;
            Logger.debug("SmartTranslateWidget", "underlineNum:" + markedNum + "\thasMarked:" + hotMarked.hasMarked);
            if (isMarked) {
                if (!hotMarked.hasMarked) {
                    markedNum++;
                }
            } else {
                if (hotMarked.hasMarked) {
                    markedNum--;
                }
            }
            hotMarked.hasMarked = isMarked;
            hotMarked.markedNum = markedNum;
            Logger.debug("SmartTranslateWidget", "isMarked:" + isMarked + "\t\tmarkedNum:" + markedNum);

            highlightTotal.setText(String.format(Locale.CHINA, "%d人已划线", markedNum));

            if (isMarked && currentUser != null) {
                HotMarkedSentence.HotMarkedUser user = new HotMarkedSentence.HotMarkedUser();
                user.avatarUrl = currentUser.avatar;
                user.userId = currentUser.userIdStr;
                user.nickname = currentUser.nickname;
                // Prepended so the current user fills the first avatar slot.
                hotMarked.recentUsers.add(0, user);
            }

            int userSize = hotMarked.recentUsers.size();
            // Three avatar slots: slots past the list size are hidden, and an empty avatar URL
            // falls back to the default drawable.
            for (int i = 0; i < 3; i++) {
                ImageView userAvatar;
                if (i == 0) {
                    userAvatar = this.userAvatar1;
                } else if (i == 1) {
                    userAvatar = this.userAvatar2;
                } else {
                    userAvatar = this.userAvatar3;
                }
                if (userSize <= i) {
                    userAvatar.setVisibility(View.GONE);
                } else {
                    userAvatar.setVisibility(View.VISIBLE);
                    String avatarUrl = hotMarked.recentUsers.get(i).avatarUrl;
                    if (TextUtils.isEmpty(avatarUrl)) {
                        imageLoader.loadResource(DrawableRes.biz_reading_icon_avatar).circleCrop().into(userAvatar);
                    } else {
                        imageLoader.loadUrl(avatarUrl).circleCrop().into(userAvatar);
                    }
                }
            }
        }
    }

    /**
     * Shows the server's count and recent avatars as received, without the own-mark adjustment
     * renderUsers applies, and makes the total open the user list.
     */
    private void renderUserInfo(HotMarkedSentence hotMarked) {
        if (hotMarked == null) return;
        Logger.debug("SmartTranslateWidget", "renderUserInfo underlineNum:" + hotMarked.markedNum + "\thasMarked:" + hotMarked.hasMarked);

        final String userListUrl = hotMarked.userListUrl;
        highlightTotal.setText(String.format(Locale.CHINA, "%d人已划线", hotMarked.markedNum));
        highlightTotal.setOnClickListener(v -> openUserList(userListUrl, v));

        if (hotMarked.recentUsers != null) {
            int userSize = hotMarked.recentUsers.size();
            for (int i = 0; i < 3; i++) {
                ImageView userAvatar;
                if (i == 0) {
                    userAvatar = this.userAvatar1;
                } else if (i == 1) {
                    userAvatar = this.userAvatar2;
                } else {
                    userAvatar = this.userAvatar3;
                }
                if (userSize <= i) {
                    userAvatar.setVisibility(View.GONE);
                } else {
                    userAvatar.setVisibility(View.VISIBLE);
                    HotMarkedSentence.HotMarkedUser hotUser = hotMarked.recentUsers.get(i);
                    if (TextUtils.isEmpty(hotUser.avatarUrl)) {
                        imageLoader.loadResource(DrawableRes.biz_reading_icon_avatar).circleCrop().into(userAvatar);
                    } else {
                        imageLoader.loadUrl(hotUser.avatarUrl).circleCrop().into(userAvatar);
                    }
                }
            }
        }
    }


    /**
     * Scans backwards from index - 1 and returns the nearest SentenceSpan, or null when none comes
     * before index.
     */
    @Nullable
    private SentenceSpan findPrevMarkedSpan(List<Object> items, int index) {
        for (int i = index - 1; i >= 0; i--) {
            Object item = items.get(i);
            if (item instanceof SentenceSpan) {
                return (SentenceSpan) item;
            }
        }
        return null;
    }

    /**
     * The button text and top icon switch together between mark and cancel-mark.
     */
    private void renderHighlightButton(boolean isMarked) {
        highlightBtn.setText(isMarked ?
                StringRes.biz_reading_translate_btn_delete_mark :
                StringRes.biz_reading_translate_btn_mark);
        highlightBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isMarked ?
                DrawableRes.biz_reading_icon_bilingual_cancel_highlight :
                DrawableRes.biz_reading_icon_bilingual_highlight, 0, 0);
    }

    /**
     * Maps the requested state to displayMode and to the visibility of every section.
     * showBilingual and showSticker exclude each other, and passing both throws. The translation
     * section counts only when translateEnabled is true, so (true, false, false) yields MODE_MT.
     */
    private void updateViewState(boolean showBilingual, boolean showSticker, boolean translateEnabled) {
        if (showBilingual && showSticker) {
            throw new IllegalArgumentException("Cannot be shown together!");
        }

        displayMode = showBilingual && translateEnabled ? MODE_BILINGUAL
                : showSticker ? MODE_STICKER : MODE_MT;
        contentLayout.setVisibility((showBilingual && translateEnabled) || showSticker
                ? View.VISIBLE : View.GONE);
        titleText.setVisibility(showBilingual && translateEnabled ? View.VISIBLE : View.GONE);
        // Without translation, every translation control is hidden, the toggle button included.
        if (!translateEnabled) {
            this.tabBg.setVisibility(View.GONE);
            this.tabBilingual.setVisibility(View.GONE);
            this.tabMt.setVisibility(View.GONE);
            this.translateText.setVisibility(View.GONE);
            this.translateBtnBg.setVisibility(View.GONE);
            this.translateBtn.setVisibility(View.GONE);
            this.aiHint.setVisibility(View.GONE);
        } else {
            boolean hasBilingual = translation != null && translation.bilingualSupport();
            boolean hasMt = translation != null && translation.mtSupport();
            boolean bilingualEnabled = isBilingualSelected && hasBilingual;
            // Tabs appear only when both kinds exist and the translation section is open; with
            // bilingual text alone there is nothing to switch between.
            if (hasMt) {
                this.tabBg.setVisibility(showBilingual && hasBilingual ? View.VISIBLE : View.GONE);
                this.tabBilingual.setVisibility(showBilingual && hasBilingual ? View.VISIBLE : View.GONE);
                this.tabMt.setVisibility(showBilingual && hasBilingual ? View.VISIBLE : View.GONE);
                this.tabBilingual.setSelected(isBilingualSelected);
                this.tabMt.setSelected(!isBilingualSelected);
            } else {
                this.tabBg.setVisibility(View.GONE);
                this.tabBilingual.setVisibility(View.GONE);
                this.tabMt.setVisibility(View.GONE);
            }
            this.translateBtn.setVisibility(View.VISIBLE);
            this.translateText.setVisibility(showBilingual ? View.VISIBLE : View.GONE);
            this.translateBtnBg.setVisibility(showBilingual ? View.VISIBLE : View.GONE);
            // The hint shows in the open section when the bilingual text is not the one in use.
            this.aiHint.setVisibility(showBilingual && !bilingualEnabled ? View.VISIBLE : View.GONE);
        }

        stickerTitle.setVisibility(showSticker ? View.VISIBLE : View.GONE);
        stickerList.setVisibility(showSticker ? View.VISIBLE : View.GONE);
        // -1 means no sticker is selected; the list then scrolls to the first item.
        int position = stickerAdapter.getSelectedPosition();
        stickerCancel.setVisibility(showSticker && position != -1 ? View.VISIBLE : View.GONE);
        if (stickerEnabled) {
            // The sticker entry appears only for a marked sentence while the row itself is closed.
            stickerBtn.setVisibility(!showSticker && data.marked ? View.VISIBLE : View.GONE);
        } else {
            stickerBtn.setVisibility(View.GONE);
        }
        if (showSticker) {
            stickerList.smoothScrollToPosition(Math.max(position, 0));
        }

        // The user row depends on hotMarked being present, not on the marked state. When the user
        // row shows, the plain divider is hidden, and it is also hidden when no section is open.
        boolean isMarked = data != null && data.hotMarked != null;
        divider.setVisibility(!showBilingual && !showSticker ? View.GONE : (isMarked ? View.GONE : View.VISIBLE));
        setUserViewsVisible(isMarked);
        shareBtn.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
    }

    private void setUserViewsVisible(boolean visible) {
        int count = visible && data != null && data.hotMarked != null && data.hotMarked.recentUsers != null
                ? data.hotMarked.recentUsers.size() : 0;
        dividerUser.setVisibility(visible ? View.VISIBLE : View.GONE);
        userAvatar1.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        userAvatar2.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        userAvatar3.setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        highlightTotal.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * While already shown it only moves to the (new) selection. The container is made visible at
     * alpha 0 before positioning so it has a size to measure against, then fades in over 200 ms;
     * any running hide animation is cancelled first.
     */
    private void showPopup() {
        if (isShowing()) {
            updatePopupPosition();
            return;
        }

        container.setVisibility(View.VISIBLE);
        container.setAlpha(0F);
        updatePopupPosition();

        ViewPropertyAnimator anim = container.animate();
        anim.cancel();
        anim.alpha(1F)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility is set again at start in case a cancelled fade-out's end
                        // listener has set the container GONE.
                        container.setVisibility(View.VISIBLE);
                        isShown = true;

                        if (callback != null) {
                            callback.onShown();
                        }
                    }
                })
                .setDuration(200)
                .start();
    }

    /**
     * Sets the bubble's triangle direction for placement below the selection and moves the bubble
     * by its top margin inside the container.
     */
    private void positionBelowSelection(float y) {
        bubbleLayout.setTriangleDirection(2);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) translateLayout.getLayoutParams();
        params.topMargin = (int) y;
        translateLayout.requestLayout();
    }

    private void showToast(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as positionBelowSelection with the triangle direction used above the selection; y is
     * the bubble's top, not the selection's.
     */
    private void positionAboveSelection(float y) {
        bubbleLayout.setTriangleDirection(4);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) translateLayout.getLayoutParams();
        params.topMargin = (int) y;
        translateLayout.requestLayout();
    }

    /**
     * Sends the sticker choice for a marked sentence; success needs no UI change because the
     * adapter was updated already, and failure shows a toast.
     */
    private void reportSticker(String markedSentenceId, @Nullable String stickerId) {
        Subscription s = ReadingApi.getApi(activity)
                .setSticker(markedSentenceId, stickerId, isVip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<MarkedSentence>() {

                    @Override
                    public void onSuccess(MarkedSentence data) {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        showToast(ErrorMessages.getErrorMessage(error));
                    }
                }));
        addSubscription(s);
    }

    /**
     * Detaches the popup from any earlier parent first, because a view can have only one parent
     * and addView would otherwise throw.
     */
    public void attachTo(ViewGroup container) {
        final ViewGroup parent = (ViewGroup) this.container.getParent();
        if (parent != null) {
            parent.removeView(this.container);
        }
        container.addView(this.container);
    }

    /**
     * Clears the cached mark request and fades out over 200 ms; isShown drops when the animation
     * starts and the container goes GONE when it ends. It also calls b() on the composite holding
     * every request started through addSubscription.
     */
    public void hidePopup() {
        pendingMarkReq = null;
        ViewPropertyAnimator anim = container.animate();
        anim.cancel();
        anim.alpha(0F)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isShown = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        container.setVisibility(View.GONE);
                    }
                })
                .setDuration(200)
                .start();

        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    public boolean isShowing() {
        return isShown;
    }

    public void setCallback(@Nullable SelectionCallback callback) {
        this.callback = callback;
    }

    public void setShareEnabled(boolean enabled) {
        this.shareEnabled = enabled;
    }

    public void setShareButtonVisible(boolean visible) {
        setShareEnabled(visible);
    }

    public void show(SmartTranslateData data) {
        bind(data);
    }

    public void dismiss() {
        hidePopup();
    }

    /**
     * Entry point for a new selection; null data or an empty selection is ignored without touching
     * the popup. It resets placement and translation state, loads stickers, chooses sticker or
     * translation mode from data.sticker, renders the user row and highlight button, and caches
     * the mark request. It then fetches the translation, whose handler shows the popup, or renders
     * and shows at once.
     */
    public void bind(SmartTranslateData data) {
        if (data == null) {
            return;
        }

        Selection selection = callback.getSelection();
        if (selection == null || selection.isEmpty()) {
            return;
        }

        isBelowSelection = false;
        translation = null;

        this.data = data;
        bilingualText = null;
        mtText = null;
        translateText.setText("");

        stickerAdapter.setStickers(data.stickers);
        stickerAdapter.setSelectedStickerId(data.stickerId);

        // translation is still null here, so this is a first state; renderTranslation adjusts it
        // once the result is known.
        updateViewState(!data.sticker && translateEnabled, data.sticker && hasStickers(), translateEnabled);
        renderUserInfo(data.hotMarked);
        renderHighlightButton(data.marked);
        pendingMarkReq = buildMarkRequest();
        loadAiExplainVisibility();

        if (translateEnabled && !TextUtils.isEmpty(data.text)) {
            loadTranslation();
        } else {
            translation = null;
            renderTranslation();
            showPopup();
        }

        // Records whether the popup opened for stickers or for translation.
        ActionTracker.getInstance().track(isVip, data.pageId, data.pageType, data.articleId, data.articleType, data.sticker ? "贴纸" : "翻译", data.channel);
    }

    /**
     * Skipped without data or a selection; a missing selection point counts as 0,0.
     */
    private void updatePopupPosition() {
        if (data == null) return;

        Selection selection = callback.getSelection();
        if (selection == null || selection.isEmpty()) {
            return;
        }

        float selectionY = 0F;
        Selection.Point point = selection.getPoint();
        if (point != null) {
            selectionY = point.y;
        }

        int bodyWidth = container.getWidth();
        int bodyHeight = container.getHeight();

        // The bubble is measured at the container width minus margin on each side, with a zero
        // height spec, which leaves its height unspecified, so translateHeight is its natural
        // height.
        translateLayout.measure(
                View.MeasureSpec.makeMeasureSpec(
                        (int) (bodyWidth - margin * 2), View.MeasureSpec.EXACTLY),
                0);
        int translateHeight = translateLayout.getMeasuredHeight();

        float topSpace = selectionY - padding;
        float bottomSpace = bodyHeight - selectionY - padding;

        // Once placed below, the bubble stays below while the space under the selection still fits
        // it. Example: body height 2000, selection y 1500, padding 30 and bubble 400 give 2000 -
        // 1500 - 30 = 470 > 400, so its top goes to 1530.
        if (isBelowSelection && bottomSpace > translateHeight) {
            positionBelowSelection(selectionY + padding);
            return;
        }

        // Order of preference: above when there is room, then below (remembered in
        // isBelowSelection), otherwise pinned to the top of the container.
        if (topSpace > translateHeight) {
            positionAboveSelection(topSpace - translateHeight);
        } else if (bottomSpace > translateHeight) {
            positionBelowSelection(selectionY + padding);
            isBelowSelection = true;
        } else {
            positionAboveSelection(0F);
        }
    }

    /**
     * True only when a translation is loaded, translation is enabled both by the response and
     * locally, and bilingual text is unlocked; share includes the bilingual text only then.
     */
    private boolean isBilingualEnabled() {
        return translation != null && translation.translateEnable()
                && translateEnabled
                && translation.bilingualEnable();
    }

    /**
     * Requires a loaded translation, so this is false during loading and after a failure.
     */
    private boolean isTranslateEnabled() {
        return translation != null && translation.translateEnable() && translateEnabled;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == container) {
            // clicks on the container itself are ignored
        } else if (v == highlightBtn) {
            toggleHighlight();
            if (data != null) {
                // toggleHighlight only starts a request, so data.marked here is the state before
                // the click, and a marked sentence is tracked as an unmark.
                ActionTracker.getInstance().track(isVip, data.pageId, data.pageType, data.articleId, data.articleType, data.marked ? "取消划线" : "划线", data.channel);
            }
        } else if (v == copyBtn) {
            // Copy prefers the server's source text and falls back to the text rebuilt from the
            // selection.
            String content = this.translation != null ? this.translation.sourceContent : null;
            if (TextUtils.isEmpty(content)) {
                if (pendingMarkReq == null) {
                    pendingMarkReq = buildMarkRequest();
                }
                MarkSentenceReq req = this.pendingMarkReq;
                content = req != null ? req.sourceContent : null;
            }

            if (TextUtils.isEmpty(content)) {
                showToast("选中文本没有内容，请联系管理员");
                // Tracked here because the early return skips the final tracking line.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            ClipboardManager clipboardManager = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, content);
            clipboardManager.setPrimaryClip(clipData);
            showToast("复制成功！");

            if (data != null) {
                ActionTracker.getInstance().track(isVip, data.pageId, data.pageType, data.articleId, data.articleType, "复制", data.channel);
            }
        } else if (v == translateBtn) {
            // Toggles the translation section: from bilingual mode back to the collapsed bar, and
            // from any other mode, sticker included, to bilingual.
            updateViewState(displayMode != MODE_BILINGUAL, false, isTranslateEnabled());
            updatePopupPosition();
            if (data != null) {
                ActionTracker.getInstance().track(isVip, data.pageId, data.pageType, data.articleId, data.articleType, "翻译", data.channel);
            }
        } else if (v == shareBtn) {
            if (callback != null) {
                // Shares the source text with the same fallback as copy, and the bilingual text
                // only when it is unlocked.
                callback.onShare(translation != null ? translation.sourceContent :
                        (pendingMarkReq != null ? pendingMarkReq.sourceContent : ""), isBilingualEnabled() ? bilingualText : "");
            }
            if (data != null) {
                ActionTracker.getInstance().track(isVip, data.pageId, data.pageType, data.articleId, data.articleType, "分享", data.channel);
            }
        } else if (v == aiExplainBtn) {
            if (callback != null) {
                callback.onAiExplainClick(data.text);
            }
            if (data != null) {
                ActionTracker.getInstance().track(isVip, data.pageId, data.pageType, data.articleId, data.articleType, "AI讲解", data.channel);
            }
        } else if (v == tabBilingual) {
            // Tab clicks only act on a real change; they re-render, reposition for the new text
            // height and save the choice for later sessions.
            if (!isBilingualSelected) {
                isBilingualSelected = true;
                renderTranslation();
                updatePopupPosition();
                Preferences.putBoolean(activity, "is_bilingual_selected", true);
            }
        } else if (v == tabMt) {
            if (isBilingualSelected) {
                isBilingualSelected = false;
                renderTranslation();
                updatePopupPosition();
                Preferences.putBoolean(activity, "is_bilingual_selected", false);
            }
        }
        // Every click is reported to the auto-track helper, ignored container clicks included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
