/*
 * Drives the list for a listening-review lesson: a header, subtitle cues (ArticleView), a footer
 * and a recommended-course card, each with its own holder and view type. Cue taps go through a
 * swappable SelectionStrategy. Single selection reports the tapped position to the Callback and,
 * when looping, narrows the shared RangeSelector to that one cue. DurationSelection gathers two
 * taps into an A-B range and then switches back. SubtitleData holds the state all cues share
 * (font, text size, current index, vocabulary data), so setters that change it rebind everything.
 * Footer visibility follows the flags showListenCarefully, listening, playLottie and
 * lottieFinished, which setItems resets.
 */
package com.solvilix.biz.listen.learning.extensive.review.adapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi;
import com.solvilix.biz.listen.learning.common.api.KtListenApi;
import com.solvilix.biz.listen.learning.common.api.service.ListenApiService;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveSubtitleBinding;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveSubtitleFootBinding;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveSubtitleHeadBinding;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveSubtitleRecommandCourseBinding;
import com.solvilix.biz.listen.learning.extensive.review.adapter.subtitle.CueConstraintLayout;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TextSegment;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import rx.android.schedulers.AndroidSchedulers;
import navigation.Navigator;
import tracking.EventBuilder;
import tracking.EventTracker;
import config.FeatureGate;
import config.LearningGate;
import config.TranslateSetting;
import range.RangeSelector;
import collection.IndexPair;
import items.FootItem;
import items.HeadItem;
import items.RecommendItem;
import app.bus.BusUtils;
import rx.Observable;
import rx.schedulers.Schedulers;
import prefs.FontSizePrefs;
import tips.TipPrefs;
import resources.IconRes;
import stats.ActionTracker;
import host.HostView;
import event.LevelChangedEvent;
import subtitle.ArticleView;
import subtitle.PhraseArticle;
import subtitle.SubtitleData;
import subtitle.VocabArticle;
import recycler.RecyclerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressLint("RestrictedApi")
public class SubtitleAdapter extends RecyclerAdapter<SubtitleAdapter.SubtitleBaseHolder, SubtitleAdapter.Callback, Object> {

    /**
     * Vocabulary levels last applied through setVocabLevels. bindHead shows the level tip only
     * when this is non-null and non-empty. Null until the first set.
     */
    public List<ExtensiveApi.VocabLevel> vocabLevels;

    private int displayMode;

    private boolean crossLearn = false;

    private boolean crossLearnTrial = false;

    private boolean translateEnabled = false;

    /**
     * Text selection kept from the latest long press on a span, so it can be cleared before the
     * next one or by clearSelection. Null when nothing is kept.
     */
    @Nullable
    private Selection selection = null;

    /**
     * Render state shared by every cue: font, text size and spacing, current cue index, lesson
     * vocabulary, levels and explanations. Cue sources are rebuilt from it on each bind.
     */
    private final SubtitleData subtitleData;

    /**
     * Footer flags. showListenCarefully and listening come from setItems and setListening.
     * lottieFinished turns true when the footer animation ends. playLottie allows the animation to
     * start. setItems resets listening, lottieFinished and playLottie.
     */
    private boolean showListenCarefully = false;

    private boolean listening = false;

    private boolean finished = false;

    private boolean lottieFinished = false;

    private boolean playLottie = false;

    /**
     * Shared singleton holding the current sentence or A-B range. Both strategies and the
     * range-mark binding read and write it.
     */
    private final RangeSelector rangeSelector = RangeSelector.getInstance();

    /**
     * Decides what a tap on cue text does. setDurationMode swaps it, and DurationSelection
     * replaces itself with SingleSelection once a range is complete.
     */
    private SelectionStrategy selectionStrategy = new SingleSelection();

    /**
     * Glide request manager for the host context, used for header intro images and course covers.
     */
    private RequestManager glide;

    /**
     * Package-visible so CourseSubscriber can show error toasts through it.
     */
    final HostView host;

    /**
     * The saved level indexes TEXT_SIZES and TEXT_SPACINGS, so it must be 0..4; level 2 gives size
     * 18 with spacing 16. translateEnabled is read only here, so a later change to the setting is
     * not picked up by this adapter.
     */
    public SubtitleAdapter(HostView host) {
        super(host.getContext());
        Context context = host.getContext();
        this.subtitleData = new SubtitleData(context, TypefaceCache.getTypeface(context, "Roboto-Regular.otf"));
        int vocabLevel = FontSizePrefs.getLevel(getContext());
        this.subtitleData.setTextSize(context, TEXT_SIZES[vocabLevel], TEXT_SPACINGS[vocabLevel]);
        this.translateEnabled = TranslateSetting.INSTANCE.isEnabled(context);
        this.host = host;
        this.glide = Glide.with(context);
    }

    /**
     * Picks the range marker and dashed line for one cue in three cases. While DurationSelection
     * is active, it shows A, B or an unchecked circle and hides the dash line. With a range in
     * RangeSelector, it shows A at the start, B at the end and a check in between. With neither,
     * both views are GONE. For range 3..6, position 4 gets a check plus the dash line, and
     * position 7 gets INVISIBLE views.
     */
    private void bindRangeMarks(ArticleView item, final SubtitleHolder holder, int position) {
        // The like icon starts INVISIBLE so a recycled holder never keeps another cue's state.
        holder.binding.cbLike.setVisibility(View.INVISIBLE);
        if (this.selectionStrategy instanceof DurationSelection) {
            DurationSelection durationSelection = (DurationSelection) this.selectionStrategy;
            holder.binding.dashLine.setVisibility(View.GONE);
            if (durationSelection.isStartMark(position)) {
                holder.binding.cbRange.setVisibility(View.VISIBLE);
                holder.binding.cbRange.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_point_a);
                return;
            } else if (durationSelection.isEndMark(position)) {
                holder.binding.cbRange.setVisibility(View.VISIBLE);
                holder.binding.cbRange.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_point_b);
                return;
            } else {
                holder.binding.cbRange.setVisibility(View.VISIBLE);
                holder.binding.cbRange.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_uncheck);
                return;
            }
        }
        // Outside the range the marks use INVISIBLE rather than GONE, so the cue keeps the space
        // those views take.
        if (this.rangeSelector.hasRange()) {
            RangeSelector.Range range = this.rangeSelector.getRange();
            if (range.start == position) {
                holder.binding.cbRange.setVisibility(View.VISIBLE);
                holder.binding.cbRange.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_point_a);
                holder.binding.dashLine.setVisibility(View.VISIBLE);
                return;
            } else if (range.end == position) {
                holder.binding.cbRange.setVisibility(View.VISIBLE);
                holder.binding.cbRange.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_point_b);
                holder.binding.dashLine.setVisibility(View.GONE);
                return;
            } else if (range.start < position && position < range.end) {
                holder.binding.cbRange.setVisibility(View.VISIBLE);
                holder.binding.cbRange.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_checked);
                holder.binding.dashLine.setVisibility(View.VISIBLE);
                return;
            } else {
                holder.binding.cbRange.setVisibility(View.INVISIBLE);
                holder.binding.dashLine.setVisibility(View.INVISIBLE);
                return;
            }
        }
        holder.binding.cbRange.setVisibility(View.GONE);
        holder.binding.dashLine.setVisibility(View.GONE);
        // With the FeatureGate enabled, the like icon is left as set above.
        if (FeatureGate.isEnabled(this.context)) {
            return;
        }
        if (item.isLiked()) {
            holder.binding.cbLike.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_like);
            holder.binding.cbLike.setVisibility(View.INVISIBLE);
        } else if (position == this.subtitleData.getCurrentIndex()) {
            holder.binding.cbLike.setImageResource(IconRes.biz_listen_learning_icon_extensive_review_subtitle_unlike);
            holder.binding.cbLike.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both paragraph sources are rebuilt from the shared SubtitleData on every bind, which is
     * needed because onViewRecycled releases them. A null item leaves the holder unbound.
     */
    private void bindSubtitle(final SubtitleHolder subtitleHolder, int position) {
        ArticleView articleView = (ArticleView) getItem(position);
        if (articleView == null) {
            return;
        }
        subtitleHolder.binding.subtitleEn.setSource(articleView.getEnSource(this.subtitleData));
        subtitleHolder.binding.subtitleCn.setSource(articleView.getCnSource(this.subtitleData));
        bindRangeMarks(articleView, subtitleHolder, position);
        // Explanation icons are bound only when LearningGate is enabled.
        if (LearningGate.INSTANCE.isEnabled(this.context)) {
            bindVocabExplanation(articleView, subtitleHolder);
        }
    }

    /**
     * Shows one footer wrapper: the trial wrapper when crossLearnTrial is set, the normal wrapper
     * when crossLearn is not set, otherwise the cross-learn wrapper. In the normal wrapper,
     * showListenCarefully shows the button at once. Not listening hides both views. Listening with
     * the animation not yet finished shows the lottie view. Listening after it finished shows the
     * button.
     */
    private void bindFoot(final FootHolder footHolder, final int position) {
        int wrapperVisibility = View.VISIBLE;
        if (this.crossLearnTrial) {
            footHolder.binding.normalFootWrapper.setVisibility(View.GONE);
            footHolder.binding.crossLearnTrialFootWrapper.setVisibility(View.VISIBLE);
            footHolder.binding.crossLearnFootWrapper.setVisibility(View.GONE);
            return;
        }
        if (!this.crossLearn) {
            footHolder.binding.normalFootWrapper.setVisibility(View.VISIBLE);
            footHolder.binding.crossLearnFootWrapper.setVisibility(View.GONE);
            footHolder.itemView.setClickable(false);
            // VISIBLE (0) only when the footer item reports careful listening as available, GONE
            // (8) otherwise. The listener below captures it so the button can appear once the
            // animation ends. The item is a FootItem because view type 257 is only chosen for
            // FootItem.
            int visibility = ((FootItem) getItem(position)).isCarefulListenAvailable() ? View.VISIBLE : View.GONE;
            if (this.showListenCarefully) {
                footHolder.binding.lottie.setVisibility(View.INVISIBLE);
                footHolder.binding.btnListenCarefully.setVisibility(visibility);
            } else if (!this.listening) {
                footHolder.binding.btnListenCarefully.setVisibility(View.GONE);
                footHolder.binding.lottie.setVisibility(View.INVISIBLE);
            } else if (!this.lottieFinished) {
                footHolder.binding.lottie.setVisibility(View.VISIBLE);
                footHolder.binding.btnListenCarefully.setVisibility(View.GONE);
                // Starts only when playLottie is set and the lottie view is not animating. The
                // listener is attached first, and playAnimation() is posted to run 100 ms later.
                if (this.playLottie && !footHolder.binding.lottie.isAnimating()) {
                    footHolder.binding.lottie.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Recording the end makes later binds take the final branch instead of
                            // showing the animation again, until resetLottieState clears the flag.
                            SubtitleAdapter.this.lottieFinished = true;
                            footHolder.binding.lottie.setVisibility(View.INVISIBLE);
                            footHolder.binding.btnListenCarefully.setVisibility(visibility);
                            SubtitleAdapter.this.refreshFoot(footHolder, position);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    footHolder.binding.lottie.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footHolder.binding.lottie.playAnimation();
                        }
                    }, 100L);
                }
            } else {
                footHolder.binding.lottie.setVisibility(View.INVISIBLE);
                footHolder.binding.btnListenCarefully.setVisibility(visibility);
            }
            refreshFoot(footHolder, position);
            return;
        }
        footHolder.binding.normalFootWrapper.setVisibility(View.GONE);
        footHolder.binding.crossLearnTrialFootWrapper.setVisibility(View.GONE);
        // The cross-learn wrapper is INVISIBLE (4) when neither flag is set and VISIBLE (0)
        // otherwise. It is never GONE, so the footer keeps its space.
        if (!this.showListenCarefully && !this.listening) {
            wrapperVisibility = View.INVISIBLE;
        }
        footHolder.binding.crossLearnFootWrapper.setVisibility(wrapperVisibility);
    }

    private void refreshFoot(FootHolder footHolder, int position) {
    }

    /**
     * Scans from the front for the first ArticleView; for items [head, cue, cue, foot] it returns
     * 1. Returns -1 when the list is null, empty or holds no cue.
     */
    private int findFirstCueIndex() {
        List<Object> items = getItems();
        if (items != null && !items.isEmpty()) {
            int index = 0;
            while (true) {
                if (index >= items.size()) {
                    break;
                }
                if (items.get(index) instanceof ArticleView) {
                    break;
                }
                index++;
            }
            return index < items.size() ? index : -1;
        }
        return -1;
    }

    /**
     * Scans from the back; for [head, cue, cue, foot] it returns 2. When no cue exists the loop
     * stops at -1, the same value returned for a null or empty list.
     */
    private int findLastCueIndex() {
        List<Object> items = getItems();
        if (items != null && !items.isEmpty()) {
            int size = items.size() - 1;
            while (true) {
                if (size < 0) {
                    break;
                }
                if (items.get(size) instanceof ArticleView) {
                    break;
                }
                size--;
            }
            return size;
        }
        return -1;
    }

    /**
     * Text taps go through the current strategy, so in duration mode they build an A-B range
     * instead of selecting.
     */
    private void onCueSelected(int position) {
        this.selectionStrategy.select(position);
    }

    /**
     * Without a Callback nothing happens. With looping on, a tap inside the current range, or any
     * tap when there is no range, moves the one-cue loop to the tapped cue and reports it. With
     * looping off, the range only filters taps and is left unchanged. Either way, with range 3..6
     * a tap on 8 is ignored.
     */
    private void onCueTapped(int position) {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        // The long-press text selection is cleared first, even when the tap is then ignored for
        // falling outside the range.
        clearSelection();
        if (this.rangeSelector.isLoopEnabled()) {
            if (this.rangeSelector.hasRange()) {
                RangeSelector.Range range = this.rangeSelector.getRange();
                if (position >= range.start && position <= range.end) {
                    selectRangeAt(position);
                    callback.onPositionSelected(position);
                    return;
                }
                return;
            }
            selectRangeAt(position);
            callback.onPositionSelected(position);
            return;
        }
        if (this.rangeSelector.hasRange()) {
            RangeSelector.Range range = this.rangeSelector.getRange();
            if (position >= range.start && position <= range.end) {
                callback.onPositionSelected(position);
                return;
            }
            return;
        }
        callback.onPositionSelected(position);
    }

    @SuppressLint("RestrictedApi")
    private void selectRangeAt(int position) {
        ArticleView articleView = getTypedItem(position, ArticleView.class);
        if (articleView == null) {
            position = findFirstCueIndex();
            articleView = getTypedItem(position, ArticleView.class);
        }
        if (articleView != null) {
            trackSentenceCycle(articleView.text);
            this.rangeSelector.setSentenceRange(new RangeSelector.Range(true, position, position, articleView.startTime, articleView.endTime));
        }
    }

    private void trackSentenceCycle(CharSequence charSequence) {
        EventBuilder builder = EventTracker.getInstance().event("Listen_Lesson_SimpleSentencecycle");
        builder.put("sentencecontent", charSequence);
        builder.send();
    }

    /**
     * Clears the kept long-press selection and drops the reference, so a second call does nothing.
     */
    public void clearSelection() {
        Selection selection = this.selection;
        if (selection != null) {
            selection.clear();
            this.selection = null;
        }
    }

    /**
     * Reports the cue at SubtitleData's current index, or the last cue when that index is not a
     * cue, for example past the end. Unlike moveSelection it leaves RangeSelector untouched.
     */
    public void selectCurrentCue() {
        int index = this.subtitleData.getCurrentIndex();
        ArticleView articleView = getTypedItem(index, ArticleView.class);
        if (articleView == null) {
            index = findLastCueIndex();
            articleView = getTypedItem(index, ArticleView.class);
        }
        if (articleView == null) {
            return;
        }
        if (getCallback() != null) {
            getCallback().onPositionSelected(index);
        }
    }

    @SuppressLint("RestrictedApi")
    public void moveSelection(boolean forward) {
        int index = this.subtitleData.getCurrentIndex() + (forward ? 1 : -1);
        if (this.rangeSelector.hasRange()) {
            RangeSelector.Range range = this.rangeSelector.getRange();
            if (index > range.end || index < range.start) {
                return;
            }
        }
        ArticleView articleView = getTypedItem(index, ArticleView.class);
        if (articleView == null) {
            index = forward ? findLastCueIndex() : findFirstCueIndex();
            articleView = getTypedItem(index, ArticleView.class);
        }
        if (articleView == null) {
            return;
        }
        this.rangeSelector.setSentenceRange(new RangeSelector.Range(true, index, index, articleView.startTime, articleView.endTime));
        if (getCallback() != null) {
            getCallback().onPositionSelected(index);
        }
    }

    /**
     * Drops any half-picked A-B marks and the selected range. The strategy itself is kept, so
     * duration mode stays active if it was.
     */
    public void clearDurationSelection() {
        if (this.selectionStrategy instanceof DurationSelection) {
            ((DurationSelection) this.selectionStrategy).reset();
        }
        this.rangeSelector.setSelectedRange(null);
    }

    /** Returns the item at the position if it is of the given type, else null. */
    @Nullable
    private <T> T getTypedItem(int position, Class<T> clazz) {
        // Positions outside 0..getItemCount()-1, including -1 from the find helpers, give null,
        // which callers use to choose a fallback.
        if (position >= 0 && position < getItemCount()) {
            T t = (T) getItem(position);
            if (clazz.isInstance(t)) {
                return t;
            }
            return null;
        }
        return null;
    }

    /**
     * Default strategy: a text tap acts exactly like a tap on the cue row.
     */
    private class SingleSelection implements SelectionStrategy {
        @Override
        public void select(int position) {
            SubtitleAdapter.this.onCueTapped(position);
        }
    }

    /**
     * true makes the current cue, or the first cue when the index is not a cue, a one-cue range.
     * false clears the sentence range.
     */
    public void toggleRangeSelection(boolean enabled) {
        if (enabled) {
            selectRangeAt(this.subtitleData.getCurrentIndex());
        } else {
            this.rangeSelector.setSentenceRange(null);
        }
    }

    /**
     * Footer holder whose click listeners are set once here and forward to the Callback. Each
     * click is reported to Sensors tracking afterwards, even when no Callback is attached.
     */
    static class FootHolder extends SubtitleBaseHolder {
        private final BizListenLearningItemExtensiveSubtitleFootBinding binding;

        FootHolder(BizListenLearningItemExtensiveSubtitleFootBinding bizListenLearningItemExtensiveSubtitleFootBinding) {
            super(bizListenLearningItemExtensiveSubtitleFootBinding.getRoot());
            this.binding = bizListenLearningItemExtensiveSubtitleFootBinding;
            bizListenLearningItemExtensiveSubtitleFootBinding.btnListenCarefully.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (FootHolder.this.getCallback() != null) {
                        FootHolder.this.getCallback().onCarefulListenClicked();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            bizListenLearningItemExtensiveSubtitleFootBinding.tvHandAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (FootHolder.this.getCallback() != null) {
                        FootHolder.this.getCallback().onHandAccountClicked();
                        ActionTracker.getInstance().track("生成手帐");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            bizListenLearningItemExtensiveSubtitleFootBinding.tvListenCarefully.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (FootHolder.this.getCallback() != null) {
                        FootHolder.this.getCallback().onCarefulListenClicked();
                        ActionTracker.getInstance().track("精听学习");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The trial wrapper opens a fixed web page through Navigator rather than going through
            // the Callback.
            bizListenLearningItemExtensiveSubtitleFootBinding.crossLearnTrialFootWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Navigator.openUrl(FootHolder.this.getContext(), "https://web.listen.example/landing/membership?utm_source=%E5%90%AC%E5%8A%9B%20App&utm_medium=%E5%90%AC%E5%8A%9B-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_term=%E5%90%AC%E5%8A%9B-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_content=%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6%E5%AF%BC%E4%BC%9A%E5%91%98&utm_campaign=%E5%90%AC%E5%8A%9B%E5%8F%A3%E8%AF%AD%E4%BC%9A%E5%91%98&_channel_track_key=CHANNEL_TRACK_KEY");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPlayLottie(boolean playLottie) {
        if (this.playLottie != playLottie) {
            this.playLottie = playLottie;
            notifyDataSetChanged();
        }
    }

    public void setDisplayFlag(boolean displayFlag) {
        this.subtitleData.setDisplayFlag(displayFlag);
    }

    /**
     * Each call builds a fresh strategy, so switching modes drops any A-B marks already picked.
     */
    public void setDurationMode(boolean durationMode) {
        this.selectionStrategy = durationMode ? new DurationSelection() : new SingleSelection();
    }

    static class SubtitleBaseHolder extends RecyclerAdapter.BaseHolder<Callback> {
        SubtitleBaseHolder(View view) {
            super(view);
        }
    }

    public SubtitleData getSubtitleData() {
        return this.subtitleData;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setListening(boolean listening, boolean finished) {
        if (this.listening != listening) {
            this.listening = listening;
            this.finished = finished;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SubtitleBaseHolder subtitleBaseHolder, int position) {
        if (subtitleBaseHolder instanceof SubtitleHolder) {
            bindSubtitle((SubtitleHolder) subtitleBaseHolder, position);
        } else if (subtitleBaseHolder instanceof HeadHolder) {
            bindHead((HeadHolder) subtitleBaseHolder, position);
        } else if (subtitleBaseHolder instanceof FootHolder) {
            bindFoot((FootHolder) subtitleBaseHolder, position);
        } else if (subtitleBaseHolder instanceof RecommendHolder) {
            bindRecommend((RecommendHolder) subtitleBaseHolder, position);
        }
    }

    @Override
    protected SubtitleBaseHolder onCreateHolder(LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 256) {
            return new HeadHolder(BizListenLearningItemExtensiveSubtitleHeadBinding.inflate(layoutInflater, viewGroup, false));
        }
        if (viewType == 0) {
            return new SubtitleHolder(BizListenLearningItemExtensiveSubtitleBinding.inflate(layoutInflater, viewGroup, false));
        }
        if (viewType == 257) {
            return new FootHolder(BizListenLearningItemExtensiveSubtitleFootBinding.inflate(layoutInflater, viewGroup, false));
        }
        if (viewType == 258) {
            return new RecommendHolder(BizListenLearningItemExtensiveSubtitleRecommandCourseBinding.inflate(layoutInflater, viewGroup, false));
        }
        throw new IllegalStateException("unknown state");
    }

    @Override
    public void onViewRecycled(@NonNull SubtitleBaseHolder subtitleBaseHolder) {
        if (subtitleBaseHolder instanceof SubtitleHolder) {
            SubtitleHolder subtitleHolder = (SubtitleHolder) subtitleBaseHolder;
            subtitleHolder.binding.subtitleEn.release();
            subtitleHolder.binding.subtitleCn.release();
        }
    }

    /**
     * Holder for one cue. A tap on the row goes straight to onCueTapped, while a tap on the
     * English text goes through the strategy via onCueSelected. A long press on a span starts a
     * word or phrase lookup.
     */
    class SubtitleHolder extends SubtitleBaseHolder {
        private final BizListenLearningItemExtensiveSubtitleBinding binding;

        SubtitleHolder(BizListenLearningItemExtensiveSubtitleBinding bizListenLearningItemExtensiveSubtitleBinding) {
            super(bizListenLearningItemExtensiveSubtitleBinding.getRoot());
            this.binding = bizListenLearningItemExtensiveSubtitleBinding;
            // Any non-null span is touchable. isSameClickTarget is always false, so each click is
            // handled on its own.
            bizListenLearningItemExtensiveSubtitleBinding.subtitleEn.setSpanTouchEventHandler(new SpanTouchEventHandler() {
                @Override
                public boolean isTouchable(@Nullable Object span) {
                    return span != null;
                }

                @Override
                public boolean isSameClickTarget(@Nullable Object first, @Nullable Object second) {
                    return false;
                }

                // Spans carry ArticleState payloads. Two states match when the first has a word
                // equal to the second's. Without a word, they match only when both return the very
                // same text instance.
                @Override
                public boolean isSameSelectionTarget(@Nullable Object first, @Nullable Object second) {
                    ArticleView.ArticleState state1 = (ArticleView.ArticleState) first;
                    ArticleView.ArticleState state2 = (ArticleView.ArticleState) second;
                    if (state2 == null || state1 == null) {
                        return false;
                    }
                    String state1Word = state1.getWord();
                    if (state1Word != null) {
                        return state1Word.equals(state2.getWord());
                    }
                    String state1Phrase = state1.getText();
                    return state1Phrase != null && state1Phrase == state2.getText();
                }

                @Override
                public boolean handleEvent(SpanTouchEventHandler.EventType eventType, Object span) {
                    return SpanTouchEventHandler.super.handleEvent(eventType, span);
                }
            });
            bizListenLearningItemExtensiveSubtitleBinding.cueRoot.setOnClickedListener(new CueConstraintLayout.TapListener() {
                @Override
                public void onSingleClick(float x, float y) {
                    // getLayoutPosition is read at tap time, so it reflects the current layout
                    // rather than the index at bind time.
                    SubtitleAdapter.this.onCueTapped(getLayoutPosition());
                }

                @Override
                public void onDoubleClick(float x, float y) {
                }
            });
            bizListenLearningItemExtensiveSubtitleBinding.subtitleEn.setOnClickedListener(new ParagraphView.OnClickedListener() {
                @Override
                public void onSpanClicked(ParagraphView view, TextSegment node, Object payload) {
                    SubtitleAdapter.this.onCueSelected(getLayoutPosition());
                    if (SubtitleAdapter.this.crossLearn) {
                        ActionTracker.getInstance().track("点击句子");
                    }
                }

                @Override
                public void onClicked(ParagraphView view, TextSegment node) {
                    SubtitleAdapter.this.onCueSelected(getLayoutPosition());
                }

                @Override
                public void onSpanLongClicked(ParagraphView view, TextSegment node, Object payload) {
                    // A null payload ends here before tracking. A state without text ends after
                    // the tracking event is sent, so the long press is counted even when no lookup
                    // follows.
                    if (payload == null) {
                        return;
                    }
                    EventTracker.getInstance().event("Listen_Lesson_BtnClick").put("btn_name", "长按查词").send();
                    ArticleView.ArticleState state = (ArticleView.ArticleState) payload;
                    String sourcePhrase = state.getText();
                    if (sourcePhrase == null) {
                        return;
                    }
                    // The previous selection is cleared before the new one is kept, so the adapter
                    // only holds the newest selection.
                    if (SubtitleAdapter.this.selection != null) {
                        SubtitleAdapter.this.selection.clear();
                    }
                    SubtitleAdapter.this.selection = view.getSelection();
                    String word = state.getWord();
                    // An empty or null word marks a phrase, reported as a sentence with its text.
                    // A word is reported with the word itself. Both use the state's index.
                    boolean isPhrase = TextUtils.isEmpty(word);
                    Callback callback = SubtitleHolder.this.getCallback();
                    if (callback != null) {
                        if (!isPhrase) {
                            callback.onWordSelected(state.getIndex(), word);
                        } else {
                            callback.onSentenceSelected(state.getIndex(), sourcePhrase);
                        }
                    }
                    if (SubtitleAdapter.this.crossLearn && isPhrase) {
                        ActionTracker.getInstance().track("长按查词");
                    }
                }

                @Override
                public void onLongClicked(ParagraphView view, TextSegment node) {
                }
            });
            bizListenLearningItemExtensiveSubtitleBinding.cbLike.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Header holder; the open-member button reports its current label text to the Callback.
     */
    static class HeadHolder extends SubtitleBaseHolder {
        private final BizListenLearningItemExtensiveSubtitleHeadBinding binding;

        HeadHolder(BizListenLearningItemExtensiveSubtitleHeadBinding bizListenLearningItemExtensiveSubtitleHeadBinding) {
            super(bizListenLearningItemExtensiveSubtitleHeadBinding.getRoot());
            this.binding = bizListenLearningItemExtensiveSubtitleHeadBinding;
            bizListenLearningItemExtensiveSubtitleHeadBinding.tvOpenMember.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onOpenMemberClicked(view);
                }
            });
        }

        @SensorsDataInstrumented
        private void onOpenMemberClicked(View view) {
            if (getCallback() != null) {
                getCallback().onOpenMember(this.binding.tvOpenMember.getText().toString());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * The vocab-level tip's visibility is set twice: first by crossLearn, then by whether the tip
     * is still open and vocabLevels is non-empty. The second setting is the one that holds. Click
     * listeners are reassigned on every bind. The translate icon needs both translateEnabled and
     * showMember. An empty intro image URL hides the intro view and skips loading.
     */
    private void bindHead(HeadHolder holder, int position) {
        HeadItem headItem = (HeadItem) getItem(position);
        holder.itemView.setClickable(false);
        if (this.crossLearn) {
            holder.binding.llCrossLearnTip.setVisibility(View.VISIBLE);
            holder.binding.llVocabLevelTip.setVisibility(View.GONE);
        } else {
            holder.binding.llCrossLearnTip.setVisibility(View.GONE);
            holder.binding.llVocabLevelTip.setVisibility(View.VISIBLE);
        }
        if (!TipPrefs.INSTANCE.isTipClosed(getContext()) && this.vocabLevels != null && !this.vocabLevels.isEmpty()) {
            holder.binding.llVocabLevelTip.setVisibility(View.VISIBLE);
        } else {
            holder.binding.llVocabLevelTip.setVisibility(View.GONE);
        }
        holder.binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Hides the tip now and saves the choice in TipPrefs, so later binds keep it
                // hidden.
                holder.binding.llVocabLevelTip.setVisibility(View.GONE);
                TipPrefs.INSTANCE.closeTip(SubtitleAdapter.this.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.binding.title.setText(headItem.title);
        // An empty memberText keeps the label from the layout or from a previous bind.
        if (!TextUtils.isEmpty(headItem.memberText)) {
            holder.binding.tvOpenMember.setText(headItem.memberText);
        }
        holder.binding.tvOpenMember.setVisibility(headItem.showMember ? View.VISIBLE : View.GONE);
        if (this.translateEnabled) {
            holder.binding.ivOpenTranslate.setVisibility(headItem.showMember ? View.VISIBLE : View.GONE);
        } else {
            holder.binding.ivOpenTranslate.setVisibility(View.GONE);
        }
        holder.binding.ivOpenTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (SubtitleAdapter.this.getCallback() != null) {
                    SubtitleAdapter.this.getCallback().onTranslateClicked();
                }
                EventTracker.getInstance().event("Listen_Lesson_BtnClick").put("btn_name", "四六级翻译").send();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (TextUtils.isEmpty(headItem.introImageUrl)) {
            holder.binding.introView.setVisibility(View.GONE);
            return;
        }
        holder.binding.introView.setVisibility(View.VISIBLE);
        GlideHelper.newBuilder(this.glide).setImageView(holder.binding.introView).loadPath(headItem.introImageUrl).execute();
    }

    public static class RecommendHolder extends SubtitleBaseHolder {
        private final BizListenLearningItemExtensiveSubtitleRecommandCourseBinding binding;

        RecommendHolder(BizListenLearningItemExtensiveSubtitleRecommandCourseBinding bizListenLearningItemExtensiveSubtitleRecommandCourseBinding) {
            super(bizListenLearningItemExtensiveSubtitleRecommandCourseBinding.getRoot());
            this.binding = bizListenLearningItemExtensiveSubtitleRecommandCourseBinding;
        }
    }

    /**
     * With no course, the item is hidden and nothing else is bound. Otherwise title and cover are
     * bound, and the button depends on userCourse. A subscribed course gets onGoLearnClicked.
     * Anything else, including a null userCourse, gets the join handler with this position.
     */
    private void bindRecommend(final RecommendHolder holder, int position) {
        final RecommendItem recommendItem = (RecommendItem) getItem(position);
        if (recommendItem.course == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.GONE);
        holder.binding.title.setText(recommendItem.course.title);
        GlideHelper.newBuilder(this.glide).setImageView(holder.binding.cover).loadPath(recommendItem.course.coverUrl).execute();
        if (recommendItem.userCourse != null && recommendItem.userCourse.hasSubscribed) {
            holder.binding.btn.setText("去学习");
            holder.binding.btn.setOnClickListener(v -> onGoLearnClicked(v));
            return;
        }
        holder.binding.btn.setText("加入学习");
        holder.binding.btn.setOnClickListener(v -> onJoinCourseClicked(recommendItem, position, v));
    }

    @SensorsDataInstrumented
    private void onGoLearnClicked(View view) {
        host.getActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Ignores the join result and requests the user's course record for the same course id, which
     * then reaches CourseSubscriber.
     */
    private Observable fetchUserCourse(RecommendItem recommendItem, Void joinResult) {
        return ListenApiService.getInstance(this.context).getUserCourse(recommendItem.course.id);
    }

    @SensorsDataInstrumented
    private void onJoinCourseClicked(RecommendItem recommendItem, int position, View view) {
        host.notifyState(Renderable.State.DESTROY,
                new Renderable.SubscriptionStateListener(ListenApiService.getInstance(this.context).joinCourse(recommendItem.course.id)
                        .flatMap(r -> fetchUserCourse(recommendItem, r))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CourseSubscriber(this, recommendItem, position))));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only stores the flags and does not notify, so they take effect on the next bind.
     */
    public void setCrossLearn(boolean isCrossLearn, boolean isTrial) {
        this.crossLearn = isCrossLearn;
        this.crossLearnTrial = isTrial;
    }

    /**
     * Resets the listening and animation flags before setting data, so a new list starts with the
     * footer button hidden unless showCarefully is set.
     */
    public void setItems(List<Object> objects, boolean showCarefully, boolean finished) {
        resetLottieState();
        this.showListenCarefully = showCarefully;
        this.finished = finished;
        setData(objects);
    }

    private void resetLottieState() {
        this.listening = false;
        this.lottieFinished = false;
        this.playLottie = false;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setLessonVocab(List<KtListenApi.LessonVocab> list) {
        this.subtitleData.setLessonVocabs(list);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVocabLevels(List<ExtensiveApi.VocabLevel> list) {
        if (list.equals(this.vocabLevels)) {
            return;
        }
        this.vocabLevels = list;
        this.subtitleData.setVocabLevels(list);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVocabLevel(int level) {
        this.subtitleData.setTextSize(this.context, TEXT_SIZES[level], TEXT_SPACINGS[level]);
        FontSizePrefs.setLevel(getContext(), level);
        notifyDataSetChanged();
        BusUtils.post(new LevelChangedEvent(level));
    }

    @Override
    public int getItemViewType(int position) {
        Object itemData = getItem(position);
        if (itemData instanceof ArticleView) {
            return 0;
        }
        if (itemData instanceof FootItem) {
            return 257;
        }
        if (itemData instanceof HeadItem) {
            return 256;
        }
        if (itemData instanceof RecommendItem) {
            return 258;
        }
        throw new IllegalStateException("unknown");
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVocabExplanations(ExtensiveApi.VocabExplanations vocabExplanations) {
        this.subtitleData.setVocabExplanations(vocabExplanations);
        notifyDataSetChanged();
    }

    /**
     * Starts with the icon INVISIBLE so a recycled holder drops a stale icon. Only VocabArticle
     * and PhraseArticle cues have words to match. The first explanation in list order whose word
     * is among the cue's words shows the icon and wires its click; later matches are ignored.
     */
    private void bindVocabExplanation(ArticleView articleView, SubtitleHolder subtitleHolder) {
        subtitleHolder.binding.ivVocabularyExplanation.setVisibility(View.INVISIBLE);
        List<String> words = null;
        if (articleView instanceof VocabArticle) {
            words = ((VocabArticle) articleView).getVocabWords();
        } else if (articleView instanceof PhraseArticle) {
            words = ((PhraseArticle) articleView).getPhraseWords();
        }
        if (words == null) {
            return;
        }
        ExtensiveApi.VocabExplanations explanations = this.subtitleData.getVocabExplanations();
        if (explanations != null && explanations.explanations != null) {
            List<ExtensiveApi.VocabExplanation> explanationList = explanations.explanations;
            for (ExtensiveApi.VocabExplanation explanation : explanationList) {
                if (words.contains(explanation.vocabWithSenses.word)) {
                    subtitleHolder.binding.ivVocabularyExplanation.setVisibility(View.VISIBLE);
                    subtitleHolder.binding.ivVocabularyExplanation.setOnClickListener(view -> onVocabExplanationClicked(explanations, explanation, view));
                    return;
                }
            }
        }
    }

    @SensorsDataInstrumented
    private void onVocabExplanationClicked(ExtensiveApi.VocabExplanations vocabExplanations, ExtensiveApi.VocabExplanation vocabExplanation, View view) {
        if (getCallback() != null) {
            getCallback().onExplanationClicked(vocabExplanations.explanations.indexOf(vocabExplanation));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stores the inverted flags in SubtitleData without notifying; the change shows on the next
     * bind.
     */
    public void setDisplayFlags(boolean translateHidden, boolean explanationHidden) {
        this.subtitleData.setExplanationVisible(!explanationHidden);
        this.subtitleData.setTranslationVisible(!translateHidden);
    }

    /**
     * Finds the item with indexOf and rebinds only the first match. An item not in the list is
     * ignored.
     */
    public void refreshItem(Object object) {
        int position = getItems().indexOf(object);
        if (position < 0) {
            return;
        }
        notifyItemChanged(position);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface POINT_STATUS {
    }

    /**
     * Events from rows and selection; every call site shown checks for a null Callback first.
     */
    public interface Callback extends RecyclerAdapter.PositionListener {
        void onOpenMember(String label);

        /**
         * Codes sent by DurationSelection: 1 with the A cue's start time after the first pick, 0
         * with -1 times when that pick is undone, 2 with start and end times once the range is
         * complete.
         */
        void onDurationChanged(int code, long startTime, long endTime);

        void onRangeChanged(RangeSelector rangeSelector);

        void onTranslateClicked();

        void onWordSelected(int index, @Nullable String word);

        void onCarefulListenClicked();

        void onHandAccountClicked();

        void onExplanationClicked(int index);

        void onSentenceSelected(int index, @Nullable String sentence);
    }

    /** Decides what a tap on a cue does. */
    private interface SelectionStrategy {
        void select(int position);
    }

    /** Picks an A-B range of cues with two taps, then falls back to single selection. */
    private class DurationSelection implements SelectionStrategy {
        /**
         * Picked positions in tap order until the second pick, then sorted so index 0 is A and
         * index 1 is B.
         */
        private final IndexPair selected = new IndexPair(2);

        /**
         * Non-cue positions are ignored. Tapping 7 then 3 stores [7, 3], sorts it to [3, 7], and
         * sets a range from cue 3's start time to cue 7's end time. It then reports position 3,
         * code 2 and the range.
         */
        private void handleSelect(int position) {
            ArticleView article = getTypedItem(position, ArticleView.class);
            if (article == null) {
                return;
            }
            if (selected.size() == 0) {
                if (getCallback() != null) {
                    getCallback().onDurationChanged(1, article.startTime, -1);
                }
                selected.add(position);
                notifyItemChanged(position);
                return;
            }
            // Removal succeeds only when the tapped cue is the one already picked. That undoes the
            // pick and reports code 0.
            if (selected.remove(position)) {
                if (getCallback() != null) {
                    getCallback().onDurationChanged(0, -1, -1);
                }
                notifyItemChanged(position);
                return;
            } else {
                selected.add(position);
                if (selected.size() > 2) {
                    return;
                }
                if (selected.get(0) > selected.get(1)) {
                    int temp = selected.get(0);
                    selected.set(0, selected.get(1));
                    selected.set(1, temp);
                }
                int startIndex = selected.get(0);
                int endIndex = selected.get(1);
                ArticleView start = (ArticleView) getItem(startIndex);
                ArticleView end = (ArticleView) getItem(endIndex);
                long startTime = start.startTime;
                long endTime = end.endTime;
                rangeSelector.setSelectedRange(new RangeSelector.Range(true, startIndex, endIndex, startTime, endTime));
                if (getCallback() != null) {
                    getCallback().onPositionSelected(startIndex);
                    getCallback().onDurationChanged(2, startTime, endTime);
                    getCallback().onRangeChanged(rangeSelector);
                }
                // After a complete range the adapter goes back to single selection. The full
                // rebind then draws the A, B and check marks from RangeSelector.
                selectionStrategy = new SingleSelection();
                notifyDataSetChanged();
            }
        }

        @Override
        public void select(int position) {
            handleSelect(position);
        }

        public void reset() {
            selected.clear();
        }

        public boolean isStartMark(int position) {
            return !selected.isEmpty() && selected.get(0) == position;
        }

        public boolean isEndMark(int position) {
            return selected.size() >= 2 && selected.get(1) == position;
        }

        @Override
        public String toString() {
            if (selected.size() == 0) {
                return "DurationSelection{empty}";
            }
            if (selected.size() == 1) {
                return "DurationSelection{A=" + selected.get(0) + "}";
            }
            if (selected.size() == 2) {
                return "DurationSelection{A=" + selected.get(0) + ", B=" + selected.get(1) + "}";
            }
            return "DurationSelection{invalid state}";
        }
    }

    /**
     * Indexed by the saved vocab level 0..4; each size pairs with the spacing at the same index.
     */
    private static final int[] TEXT_SIZES = new int[]{16, 17, 18, 19, 20};
    private static final int[] TEXT_SPACINGS = new int[]{14, 15, 16, 17, 18};
}
