/*
 * Shows a fading bubble popup with the translation of the reader's current text selection. showFor
 * reads the selection from the listener, builds a MarkSentenceReq from the sentence spans it
 * covers, and then either fetches a translation from ReadingApi or goes straight to refreshContent
 * and show. refreshContent chooses bilingual text, machine-translated text, a purchase prompt or a
 * fixed no-translation text, and updateHeader sets the header views to match. show fades the popup
 * in after layoutPopup places the bubble above or below the selection start, and hide fades it
 * out. setListener must be called before showFor, because showFor and buildMarkRequest call
 * listener.getSelection() without a null check.
 */
package com.solvilix.biz.reading.bilingual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.reading.R;
import com.solvilix.biz.reading.api.service.ReadingApi;
import com.solvilix.biz.reading.cview.BubbleLayout;
import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.MarkSentenceReq;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.lib.texas.renderer.selection.Selection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger;
import app.util2.SharedPrefs;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import sentence.SentenceSpan;
import spans.ArrowSpan;
import translate.SelectionCallback;
import translate.SmartTranslateData;

public class SmartTranslateWidget implements View.OnClickListener {

    /**
     * The three values that updateHeader can store in mode. TRANS needs MT mode plus an enabled
     * translation, and BILINGUAL needs bilingual mode.
     */
    private static final int UI_MODE_NORMAL = 1;

    private static final int UI_MODE_TRANS = 2;

    private static final int UI_MODE_BILINGUAL = 3;

    private static final String TAG = "SmartTranslateWidget";

    private final Activity activity;

    private final boolean purchaseMode;

    private final DragContainerLayout container;

    private final BubbleLayout bubbleLayout;

    private final View translateLayout;

    private final TextView translateText;

    /**
     * Read from the margin10 dimension and reused as padding. layoutPopup subtracts it on both
     * sides of the container width when it measures the bubble.
     */
    private final float margin;

    private final float padding;

    /**
     * Set once layoutPopup has placed the bubble below the selection, so later layouts keep it
     * below while there is room. showFor resets it to false.
     */
    private boolean bubbleBelow;

    private SelectionCallback listener;

    private int mode = UI_MODE_NORMAL;

    private SmartTranslateData data;

    /**
     * Built in showFor. It is cleared by hide, and by a translation response that returns sentence
     * ids for locked data.
     */
    private MarkSentenceReq markRequest;

    private final TextView titleText;

    private final View bilingualLabel, aiHint;

    private final View contentLayout;

    private boolean showHint = true;

    private CompositeSubscription subscriptions;

    private boolean forceHidden = false;

    // 是否选中双语
    private boolean bilingualSelected;

    /**
     * Null when no translation is available, which makes canTranslate false and shows the
     * no-translation text.
     */
    private SentenceTranslation translation;

    private String bilingualText = "";

    private String mtText = "";

    /**
     * Builds the popup hidden (GONE). It only becomes visible through show, and attachTo must
     * place it in a parent first.
     */
    public SmartTranslateWidget(Activity activity, boolean purchaseMode) {
        this.activity = activity;
        this.purchaseMode = purchaseMode;
        this.bilingualSelected = SharedPrefs.getBoolean(activity, "is_bilingual_selected", true);
        final Resources resources = activity.getResources();
        margin = resources.getDimension(R.dimen.margin10);
        padding = margin;
        // Inflated without a parent, so it stays detached until attachTo adds it.
        container = (DragContainerLayout) LayoutInflater.from(activity).inflate(R.layout.biz_reading_layout_widget_popup_smart_translate, null);
        // Any drag on the container closes the popup.
        container.setListener(new DragContainerLayout.DragListener() {
            @Override
            public void onDrag(MotionEvent event) {
                hide();
            }
        });

        int arrowOffset = resources.getDimensionPixelSize(R.dimen.width34);

        translateLayout = container.findViewById(R.id.layout_translate);
        bubbleLayout = (BubbleLayout) translateLayout;
        bubbleLayout.setArrowOffset(arrowOffset, false);

        translateText = (TextView) container.findViewById(R.id.tv_translate);
        // refreshContent replaces this with LinkMovementMethod when it shows bilingual content, so
        // that the purchase link can be clicked.
        translateText.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleText = (TextView) container.findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);

        bilingualLabel = container.findViewById(R.id.tv_bilingual_label);
        bilingualLabel.setVisibility(View.GONE);

        aiHint = container.findViewById(R.id.tv_ai_hint);

        contentLayout = container.findViewById(R.id.content_layout);

        container.setVisibility(View.GONE);
    }

    public void setListener(SelectionCallback listener) {
        this.listener = listener;
    }

    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    private boolean translateEnabled = true;

    public void setTranslateEnabled(boolean translateEnabled) {
        this.translateEnabled = translateEnabled;
    }

    /**
     * Returns silently on null data or an empty selection. Old translation state is cleared before
     * anything new is shown.
     */
    public void showFor(SmartTranslateData data) {
        if (data == null) {
            return;
        }

        Selection selection = listener.getSelection();
        if (selection == null || selection.isEmpty()) {
            return;
        }

        bubbleBelow = false;

        translation = null;
        this.data = data;

        bilingualText = null;
        mtText = null;

        // Clears old text so a popup that is still visible does not keep showing the previous
        // translation while the request is pending.
        this.translateText.setText("");

        markRequest = buildMarkRequest();

        // With translation disabled or no content, no request is made and the popup shows the
        // no-translation text at once.
        if (!translateEnabled || TextUtils.isEmpty(data.content)) {
            translation = null;
            refreshContent();
            show();

            return;
        }
        requestTranslation();
    }

    /**
     * A View can have only one parent, and addView throws if the container is still attached
     * elsewhere, so it is detached first.
     */
    public void attachTo(ViewGroup parent) {
        ViewGroup p = (ViewGroup) container.getParent();
        if (p != null) {
            p.removeView(container);
        }

        parent.addView(container);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Cancels any running fade-in before fading out over 200 ms. shown becomes false when the fade
     * starts, and the container becomes GONE only when the fade ends.
     */
    public void hide() {
        markRequest = null;

        ViewPropertyAnimator animator = container.animate();
        animator.cancel();
        animator.alpha(0.0f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        shown = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        container.setVisibility(View.GONE);
                    }
                })
                .setDuration(200)
                .start();

        // Pending translation requests are held in subscriptions, so hide also acts on them.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    private boolean shown = false;

    public boolean isShown() {
        return shown;
    }

    /**
     * Does nothing while already shown. A second showFor on a visible popup updates the text but
     * does not run layoutPopup again.
     */
    private void show() {
        if (isShown()) {
            return;
        }

        // The container is made visible at alpha 0 before layoutPopup, which reads the container's
        // width and height.
        container.setVisibility(View.VISIBLE);
        container.setAlpha(0.0f);
        layoutPopup();

        ViewPropertyAnimator animator = container.animate();
        animator.cancel();
        animator.alpha(1.0f)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        container.setVisibility(View.VISIBLE);
                        // shown and onShown are set when the fade-in starts, not when it ends.
                        shown = true;
                        if (listener != null) {
                            listener.onShown();
                        }
                    }
                })
                .setDuration(200)
                .start();
    }

    /**
     * Triangle direction 2 is used for the bubble placed below the selection, and the argument
     * becomes the top margin.
     */
    private void positionBelow(float top) {
        bubbleLayout.setTriangleDirection(2);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.translateLayout.getLayoutParams();
        lp.topMargin = (int) top;
        translateLayout.requestLayout();
    }

    /**
     * The argument is also used as the top margin, so callers pass the bubble's computed top edge
     * rather than its bottom.
     */
    private void positionAbove(float bottom) {
        bubbleLayout.setTriangleDirection(4);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) translateLayout.getLayoutParams();
        lp.topMargin = (int) bottom;
        translateLayout.requestLayout();
    }

    /**
     * Creates the composite lazily on the first request, so hide checks it for null.
     */
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Chooses the bubble's position from the selection start and the measured bubble height. If
     * the bubble was below and still fits, it stays below. Otherwise it goes above when topSpace
     * exceeds the height, then below when bottomSpace does, and otherwise it is pinned at top
     * margin 0. Example: container height 1000, start y 600, padding 20 and bubble height 300 give
     * bottomSpace 380, so the bubble goes below at 620 when topSpace is too small.
     */
    private void layoutPopup() {
        if (data == null) {
            return;
        }

        final Selection selection = listener.getSelection();

        if (selection == null || selection.isEmpty()) {
            return;
        }

        Selection.Point start = selection.getStartPoint();
        float top = 0f, left = 0f;

        if (start != null) {
            left = start.x;
            top = start.y;
        }

        int containerWidth = this.container.getWidth();
        int containerHeight = this.container.getHeight();

        // The width is exact and the height spec is 0, which is UNSPECIFIED, so the measured
        // height is the content's natural height.
        translateLayout.measure(View.MeasureSpec.makeMeasureSpec((int) (containerWidth - 2 * margin), View.MeasureSpec.EXACTLY), 0);
        int height = translateLayout.getMeasuredHeight();

        float topSpace = top - padding;
        float bottomSpace = containerHeight - top - padding;

        if (bubbleBelow && bottomSpace > height) {
            positionBelow(top + padding);
            return;
        }

        if (topSpace > height) {
            positionAbove(topSpace - height);
        } else if (bottomSpace > height) {
            positionBelow(top + padding);
            bubbleBelow = true;
        } else {
            positionAbove(0);
        }
    }

    /**
     * Walks every span of every selection segment and joins the selected part of each distinct
     * sentence, in first-seen order, into sourceContent. start comes from the first SentenceSpan.
     * end comes from the very last span, or from the nearest earlier SentenceSpan when the last
     * span is something else. An end position of -1 means the selection runs to the end of the
     * sentence. Example: a 12-character sentence selected from position 6 to offset 11 in a single
     * span gives the characters 6 to 11.
     */
    private MarkSentenceReq buildMarkRequest() {
        if (this.data == null) {
            Logger.w("MarkSentence", "mData or selection is null!");
            return null;
        }

        Selection selection = this.listener.getSelection();
        if (selection == null || selection.isEmpty()) {
            return null;
        }

        // This local shadows the data field, so the null check above uses this.data.
        MarkSentenceReq data = new MarkSentenceReq();

        final StringBuilder sb = new StringBuilder();
        // LinkedHashSet drops repeated sentence ids but keeps the order of first appearance for
        // sentenceIds.
        final Set<String> ids = new LinkedHashSet<>();

        final int groupCount = selection.size();
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            List<Object> spans = selection.getSegment(groupIndex).getSpans();
            int spanCount = spans.size();
            for (int spanIndex = 0; spanIndex < spanCount; spanIndex++) {
                Object span = spans.get(spanIndex);
                if (span instanceof SentenceSpan) {
                    SentenceSpan ss = (SentenceSpan) span;
                    if (data.start == null) {
                        MarkSentencePos pos = new MarkSentencePos();
                        pos.sentenceId = ss.sentenceId;
                        pos.position = ss.position;
                        data.start = pos;
                    }

                    // update end
                    if (groupIndex == groupCount - 1 && spanIndex == spanCount - 1) {
                        MarkSentencePos pos = new MarkSentencePos();
                        pos.sentenceId = ss.sentenceId;
                        pos.position = ss.text.length() == ss.offset ? -1 : ss.offset;
                        data.end = pos;
                    }

                    // A sentence already appended is not appended again. If it is the last span,
                    // the tail after its offset is cut off instead. Example: a 12-character
                    // sentence appended in full with a last offset of 5 has 7 characters deleted.
                    if (ids.contains(ss.sentenceId)) {
                        if (groupIndex == groupCount - 1 && spanIndex == spanCount - 1) {
                            int rest = ss.text.length() - ss.offset; // length to remove
                            sb.delete(sb.length() - rest, sb.length());
                        }

                        continue;
                    }

                    ids.add(ss.sentenceId);

                    // data.end is set only while the last span is processed, so earlier spans fall
                    // through to the start-sentence or whole-sentence branches.
                    if (data.end != null && TextUtils.equals(ss.sentenceId, data.start.sentenceId) && TextUtils.equals(ss.sentenceId, data.end.sentenceId)) {
                        int end = data.end.position == -1 ? ss.text.length() : data.end.position;
                        sb.append(ss.text.subSequence(data.start.position, end));
                    } else if (TextUtils.equals(ss.sentenceId, data.start.sentenceId)) {
                        sb.append(ss.text.subSequence(data.start.position, ss.text.length()));
                    } else if (data.end != null && TextUtils.equals(ss.sentenceId, data.end.sentenceId)) {
                        int end = data.end.position == -1 ? ss.text.length() : data.end.position;
                        sb.append(ss.text.subSequence(0, end));
                    } else {
                        sb.append(ss.text);
                    }
                } else {
                    // update end
                    if (groupIndex != groupCount - 1 || spanIndex != spanCount - 1) {
                        continue;
                    }

                    // the last item is no sentence span: end at the preceding one
                    SentenceSpan ss = findPrecedingSpan(spans, spanIndex);
                    if (ss == null) {
                        continue;
                    }
                    MarkSentencePos pos = new MarkSentencePos();
                    pos.sentenceId = ss.sentenceId;
                    pos.position = ss.text.length() == ss.offset ? -1 : ss.offset;
                    data.end = pos;

                    if (ids.contains(ss.sentenceId)) {
                        int rest = ss.text.length() - ss.offset; // length to remove
                        sb.delete(sb.length() - rest, sb.length());
                    } else {
                        sb.append(ss.text.subSequence(0, ss.offset));
                    }
                }
            }
        }

        data.sentenceIds = new ArrayList<>(ids);
        data.sourceContent = sb.toString();

        logDebug("marked source content:" + data.sourceContent);

        return data;
    }

    /**
     * Scans backward from the span just before spanIndex. It returns null when no SentenceSpan
     * precedes it.
     */
    private SentenceSpan findPrecedingSpan(List<Object> spans, int spanIndex) {
        for (int index = spanIndex - 1; index >= 0; index--) {
            Object span = spans.get(index);
            if (span instanceof SentenceSpan) {
                return (SentenceSpan) span;
            }
        }

        return null;
    }

    /**
     * Throws if both modes are requested. The title is visible only in MT mode with translation
     * enabled. The trial label also needs bilingual to be possible and the translation to be a
     * trial. The AI hint shows whenever bilingual text cannot be used, and it is hidden when
     * translation is disabled.
     */
    private void updateHeader(boolean uiMTMode, boolean uiBilingualMode, boolean bilingualEnable) {
        if (uiMTMode && uiBilingualMode) {
            throw new IllegalArgumentException("Cannot be shown together!");
        }

        mode = uiMTMode && bilingualEnable ? UI_MODE_TRANS : uiBilingualMode ? UI_MODE_BILINGUAL : UI_MODE_NORMAL;

        titleText.setVisibility(uiMTMode && bilingualEnable ? View.VISIBLE : View.GONE);

        if (bilingualEnable) {
            boolean isBilingualSupport = translation != null && translation.bilingualSupport();
            boolean isTrial = translation != null && translation.isTrial();
            boolean canBilingual = bilingualSelected && isBilingualSupport;
            titleText.setText(canBilingual ? R.string.biz_reading_translate_bilingual : R.string.biz_reading_translate_mt);
            bilingualLabel.setVisibility(uiMTMode && canBilingual && isTrial ? View.VISIBLE : View.GONE);
            aiHint.setVisibility(canBilingual ? View.GONE : View.VISIBLE);
        } else {
            aiHint.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both the server's translateEnable flag and the local setTranslateEnabled switch.
     */
    private boolean canTranslate() {
        return (translation != null && translation.translateEnable() && translateEnabled);
    }

    /**
     * The span offsets count back from the end of the text. The 8 characters before the two
     * trailing spaces become the colored, underlined link to onTitleClick, and the final space is
     * drawn as an arrow. Both variants must keep this shape, or the offsets must change with them.
     */
    private CharSequence buildTitleText() {
        final String text = purchaseMode ? "官方翻译均由权威出版社提供\n试用已结束，立即购买继续学习  " : "官方翻译均由示例内容团队专业编写\n试用已结束，开通会员继续学习  ";
        int buyEnd = text.length();
        SpannableString ss = new SpannableString(text);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.biz_reading_color_bilingual_title)), buyEnd - 10, buyEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), buyEnd - 10, buyEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ArrowSpan(activity, R.drawable.biz_reading_icon_bilingual_white_arrow), buyEnd - 1, buyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpan reacts only because refreshContent sets LinkMovementMethod on
        // translateText.
        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        }, buyEnd - 10, buyEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Converts only the texts whose support flag is set. It changes the response object itself and
     * returns it, so it can sit in the request chain.
     */
    private static SentenceTranslation convertTexts(SentenceTranslation trans) {
        if (trans == null) {
            return null;
        }
        if (trans.bilingualSupport()) {
            trans.bilingualText = Bays4Handler.convert(trans.bilingualText);
        }
        if (trans.mtSupport()) {
            trans.mtText = Bays4Handler.convert(trans.mtText);
        }

        return trans;
    }

    /**
     * Prefers bilingual content when the user selected it and the translation supports it. That
     * content is the bilingual text when bilingualEnable is true, and the purchase prompt
     * otherwise. The MT text is used when MT is supported. Null or empty content falls back to the
     * fixed no-translation text.
     */
    private void refreshContent() {
        CharSequence content = "";

        final int currentMode = this.mode;

        if (canTranslate()) {
            boolean canBilingual = bilingualSelected && translation.bilingualSupport();
            if (canBilingual) {
                content = translation.bilingualEnable() ? bilingualText : buildTitleText();
                translateText.scrollTo(0, 0);
                translateText.setMovementMethod(LinkMovementMethod.getInstance());
                translateText.setLinkTextColor(ContextCompat.getColor(activity, R.color.biz_reading_color_bilingual_title));
                // A transparent highlight keeps the link from drawing a colored box when tapped.
                translateText.setHighlightColor(Color.TRANSPARENT);
            } else if (translation.mtSupport()) {
                content = mtText;
            }
        }

        if (TextUtils.isEmpty(content)) {
            content = "此句暂无翻译";
        }

        // The header is updated after the content is chosen, with the current mode and
        // canTranslate.
        updateHeader(currentMode == UI_MODE_TRANS, currentMode == UI_MODE_BILINGUAL, canTranslate());

        this.translateText.setText(content);
        this.translateText.scrollTo(0, 0);
    }

    /**
     * Sends data.content and purchaseMode. Both the failure and the success handlers end in
     * refreshContent and show, so the popup appears even when the request fails.
     */
    private void requestTranslation() {
        addSubscription(ReadingApi.getInstance(activity).fetchSentenceTranslation(null, data.content, purchaseMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(SmartTranslateWidget::convertTexts)
                .subscribe(SBRespController.create(
                        this.activity,
                        new SBRespHandler<SentenceTranslation>() {

                            @Override
                            public void onFailure(Throwable t) {
                                translation = null;
                                refreshContent();
                                show();
                            }

                            @Override
                            public void onSuccess(SentenceTranslation mt) {
                                if (mt == null) {
                                    translation = null;
                                } else {
                                    bilingualText = mt.bilingualText;
                                    mtText = mt.mtText;

                                    // Keeps the user's preferred kind unless only the other kind
                                    // is supported. Example: bilingualSelected true with
                                    // bilingualSupport false and mtSupport true switches to MT.
                                    if (bilingualSelected) {
                                        if (!mt.bilingualSupport() && mt.mtSupport()) {
                                            bilingualSelected = false;
                                        }
                                    } else {
                                        if (!mt.mtSupport() && mt.bilingualSupport()) {
                                            bilingualSelected = true;
                                        }
                                    }

                                    // update data according to translation data
                                    if (mt.sentenceIds != null) {
                                        data.sentenceIds = new HashSet<>(mt.sentenceIds);
                                    }

                                    // The listener receives the response before translation is
                                    // assigned below.
                                    if (listener != null) {
                                        listener.onTranslation(mt, mt.sourceContent);
                                    }

                                    // For locked data, a response that names sentences ends the
                                    // use of the locally built mark request.
                                    if (mt.sentenceIds != null && !mt.sentenceIds.isEmpty() && data.locked) {
                                        markRequest = null;
                                    }

                                    translation = mt;
                                }

                                refreshContent();
                                show();
                            }
                        })));
    }

    private void logDebug(String text) {
        Logger.d(TAG, text);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UIMode {

    }
}
