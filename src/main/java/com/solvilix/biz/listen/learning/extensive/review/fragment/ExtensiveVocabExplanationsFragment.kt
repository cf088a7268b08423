/*
 * Shows a lesson's vocabulary explanations as a vertical list of cards, with a tab strip of the
 * words kept in step with the list. Data arrives from the activity-scoped view model's reviewData
 * and goes into showExplanations. That method copies sentence timings onto explanations, builds
 * one tab per word and calls renderCards. A later profile update re-renders the same adapter. Tab
 * taps smooth-scroll the list, and list paging moves the selected tab. One shared Dimens instance
 * drives every text size and is resized in place on ScaleEvent.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentVocabExplanationsBinding
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.biz.listen.learning.extensive.review.fragment.ve.ExplanationPlayer
import com.solvilix.biz.listen.learning.extensive.review.fragment.ve.VocabExplanationsRenderer
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.biz.listen.learning.grammy.utils.TimeUtils
import com.solvilix.biz.listen.learning.extensive.review.fragment.ve.VocabExplanationsRenderer.Data as Item
import com.solvilix.ui.cview.tabs.TabLayout
import com.solvilix.ui.cview.tl.TabSpacing
import tabs.PageScrollListener
import tabs.TabItem
import tabs.TabsAdapter
import tracking.EventTracker
import loadtrace.LoadTracker
import app.bus.BusUtils
import dialog.SearchDialog
import recycler.SpeakAdapter
import screen.ScreenUtils
import wd.BaseFragment
import events.ScaleEvent
import kotlin.collections.ArrayList

class ExtensiveVocabExplanationsFragment : BaseFragment() {

    private val viewModel: ExtensiveReviewViewModel by activityViewModels()

    // Card mode: 1 = full card (first item or VIP user), 3 = second item for non-VIP users, 2 = not shown
    private fun getCardMode(index: Int, userProfile: UserProfile?): Int {
        // For example, with a null or non-VIP profile, index 0 gives 1, index 1 gives 3 and every
        // later index gives 2, so renderCards keeps at most two cards; a VIP profile gives 1 for
        // every index.
        return if (index == 0 || userProfile?.isVip == true) {
            1
        } else if (index == 1) {
            3
        } else {
            2
        }
    }

    /**
     * Created lazily in showExplanations before renderCards runs, because renderCards dereferences
     * it with !!; destroyed and cleared in onDestroyView.
     */
    private var renderer: ExplanationPlayer? = null

    /**
     * Built in onViewCreated before that method can call showExplanations, since renderCards also
     * needs it non-null; dismissed and cleared in onDestroyView.
     */
    private var tipsPopup: SearchDialog? = null

    /**
     * The same instance is handed to every tab item and card, so setSizes changes them all once
     * the adapters refresh.
     */
    private lateinit var dimens: Dimens

    @SensorsDataInstrumented
    private fun onTipsClick(view: View) {
        toggleTipsDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRootClick(view: View) {
        // A tap anywhere on the root closes both the inline tips view and the popup.
        if (binding.tipsDialog.visibility == View.VISIBLE) {
            binding.tipsDialog.visibility = View.GONE
        }
        tipsPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private lateinit var tabAdapter: TabsAdapter
    private lateinit var smoothScroller: TopSmoothScroller

    private fun onTabSelected(layoutManager: LinearLayoutManager, tabLayout: TabLayout, index: Int, fromUser: Boolean) {
        // Only user taps scroll the list; selection changes not flagged as from the user, such as
        // those made by the page scroll listener, stop here.
        if (!fromUser) {
            return
        }
        val adapter = binding.rv.adapter as SpeakAdapter<*>
        // Clamps to the last card because tabs can outnumber cards; with five words and two cards,
        // tapping tab 4 scrolls to position 1.
        val itemIndex = if (index < adapter.itemCount) index else adapter.itemCount - 1
        smoothScroller.targetPosition = itemIndex
        layoutManager.startSmoothScroll(smoothScroller)

        EventTracker.getInstance()
            .event("Listen_WordDetail_Click")
            .put("icon_name","词汇点击")
            .send()
    }

    private lateinit var binding: BizListenLearningFragmentVocabExplanationsBinding
    private lateinit var ticker: LoadTracker.Ticker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed on the fragment's own lifecycle, so it can fire before onCreateView; the guard
        // skips that case, and onViewCreated renders the current value itself.
        viewModel.reviewData.observe(this, Observer {
            if (!::binding.isInitialized) {
                return@Observer
            }
            showExplanations(it.data)
        })
        // Started in onResume and stopped in onPause, so it times only the visible periods.
        ticker = LoadTracker.request(1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BizListenLearningFragmentVocabExplanationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        tipsPopup?.dismiss()
        tipsPopup = null
        renderer?.destroy()
        renderer = null
        viewModel.profileData.removeObservers(this)
        BusUtils.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ScaleEvent) {
        if (!isActive() || !::binding.isInitialized) {
            return
        }
        if (::dimens.isInitialized) {
            // Resizes in place rather than replacing the object, because tab items and cards hold
            // this same instance.
            dimens.setSizes(event.scale)
        }
        if (::tabAdapter.isInitialized) {
            tabAdapter.refresh()
        }
        val adapter = binding.rv.adapter
        if (adapter is SpeakAdapter<*>) {
            adapter.refreshAll()
        }
    }

    override fun onPause() {
        renderer?.pause()
        ticker.stop("ExtensiveVocabExplanationsFragment onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Pauses the review service's playback whenever this page comes back to the foreground.
        ExtensiveReviewService.sendPauseCommand(requireContext())
        ticker.start("ExtensiveVocabExplanationsFragment onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dimens = Dimens(ScreenUtils.dimensScale(view.context))

        binding.tips.setOnClickListener { onTipsClick(it) }
        binding.root.setOnClickListener { onRootClick(it) }

        val layoutManager = LinearLayoutManager(context)
        binding.rv.layoutManager = layoutManager

        tipsPopup = SearchDialog(activity)

        binding.tabs.addItemDecoration(TabSpacing(20))

        smoothScroller = TopSmoothScroller(view.context)
        binding.tabs.setOnTabSelectedListener { tabLayout, index, fromUser -> onTabSelected(layoutManager, tabLayout, index, fromUser) }
        binding.rv.addOnScrollListener(PageScrollListener { pageIndex ->
            val speakAdapter = binding.rv.adapter as SpeakAdapter<*>
            // Leaves the tab alone only when the selected tab lies past the last card and tabs
            // outnumber cards; with five tabs, two cards and tab 2 selected, 2 >= 2 and 5 > 2, so
            // the selection stays.
            if (binding.tabs.currentItem >= speakAdapter.itemCount) {
                if (tabAdapter.itemCount > speakAdapter.itemCount) {
                    return@PageScrollListener
                }
            }
            binding.tabs.currentItem = pageIndex
        })
        // Covers data that was loaded before the view existed, which the onCreate observer
        // skipped.
        viewModel.reviewData.value?.data?.let { showExplanations(it) }
        BusUtils.register(this)
    }

    class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // Milliseconds per pixel scale inversely with screen density; at 480 dpi this gives
            // about 0.021 ms per pixel.
            return 10f / displayMetrics!!.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            // Aligns the target card's top with the list's top instead of scrolling it only into
            // view.
            return SNAP_TO_START
        }
    }

    /**
     * Each size is a base value plus the scale step; a scale of 2 gives word 17, title 23,
     * subtitle 16, note 15 and tag 12, with hint always equal to word.
     */
    class Dimens(scale: Int) {
        var wordSize = 0f; private set
        var titleSize = 0f; private set
        var subtitleSize = 0f; private set
        var hintSize = 0f; private set
        var noteSize = 0f; private set
        var tagSize = 0f; private set

        init {
            setSizes(scale)
        }

        fun setSizes(scale: Int) {
            wordSize = 15f + scale
            titleSize = 21f + scale
            subtitleSize = 14f + scale
            hintSize = wordSize
            noteSize = 13f + scale
            tagSize = 10f + scale
        }
    }

    /**
     * Position last rebound by the idle-scroll listener, so the same card is not refreshed again
     * while it stays the last one visible.
     */
    private var lastPosition = -1

    private var idleScrollListener: RecyclerView.OnScrollListener? = null

    private fun showExplanations(reviewData: ExtensiveReviewActivity.LessonBundle?) {
        if (reviewData == null) {
            return
        }
        val explanations = reviewData.vocabExplanations ?: return
        val lesson = reviewData.lesson
        EventTracker.getInstance()
            .event("Listen_WordDetail_PV")
            .put("lesson_title", lesson?.cnTitle)
            .put("course_name", lesson?.courseTitle)
            .send()
        // A null lesson or null flag counts as true, so timings are copied only when the lesson's
        // audio flag is explicitly false.
        val noAudio = lesson?.audio ?: true
        if (!noAudio) {
            lesson?.sentences?.let {
                for (sentence in it) {
                    // Compares each explanation's plain text with every lesson sentence and copies
                    // the start and end times of exact matches, converted to milliseconds; when
                    // several sentences match, the last one wins.
                    for (explanation in explanations.explanations) {
                        val content = VocabExplanationsRenderer.stripTags(explanation.explanationSentence.taggedSentence)
                        if (content == sentence.content) {
                            explanation.explanationSentence.startTime = TimeUtils.toMillis(sentence.start)
                            explanation.explanationSentence.endTime = TimeUtils.toMillis(sentence.end)
                        }
                    }
                }
            }
        }
        binding.title.text = explanations.title

        // A fresh adapter is built on every call, and the profile observer below re-renders into
        // this same instance.
        val adapter = SpeakAdapter<Item>(context)
        if (renderer == null) {
            renderer = ExplanationPlayer(requireContext())
        }
        val items = ArrayList<TabItem>()
        val mProfile = reviewData.userProfile
        explanations.explanations.forEach {
            val word = it.vocabWithSenses.word
            // One tab per explanation, regardless of card mode, which is why tabs can outnumber
            // cards.
            items.add(TabItem(word, dimens))
        }
        val linearLayoutManager = binding.rv.layoutManager as LinearLayoutManager
        renderCards(explanations, adapter, mProfile, linearLayoutManager, dimens, lesson)
        binding.rv.adapter = adapter
        idleScrollListener?.let { binding.rv.removeOnScrollListener(it) }
        idleScrollListener = null
        if(!noAudio) {
            binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops, rebinds the last visible card, but only when it
                    // differs from the last one refreshed.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val position = linearLayoutManager.findLastVisibleItemPosition()
                        adapter.items?.let { items ->
                            if (position >= 0 && position < items.size && position != lastPosition) {
                                adapter.notifyItemChanged(position)
                                lastPosition = position
                            }
                        }
                    }
                }
            }.also { idleScrollListener = it })
        }
        // A profile change, for example to VIP, re-runs renderCards with the same explanations, so
        // hidden cards appear without rebuilding the tabs.
        viewModel.profileData.observe(viewLifecycleOwner,object :Callback<UserProfile>(){
            override fun onProfileLoaded(profile: UserProfile?) {
                renderCards(explanations, adapter, profile, linearLayoutManager, dimens, lesson)
            }
        })
        tabAdapter = TabsAdapter(requireContext())
        tabAdapter.setItems(items)
        binding.tabs.adapter = tabAdapter
        // Every render starts with the first word selected.
        binding.tabs.currentItem = 0
    }

    private fun renderCards(
        explanations: ExtensiveApi.VocabExplanations,
        adapter: SpeakAdapter<Item>,
        profile: UserProfile?,
        linearLayoutManager: LinearLayoutManager,
        dimens: Dimens,
        lesson: Lesson?
    ) {
        // Only indices 0 and 1 survive for non-VIP profiles and all survive for VIP ones, so the
        // original index i always equals the card's adapter position.
        adapter.setItems(explanations.explanations.mapIndexedNotNull { i, it ->
            val cardMode = getCardMode(i, profile)
            if (cardMode == 2) {
                null
            } else {
                Item(
                    it,
                    renderer!!,
                    tipsPopup!!,
                    cardMode == 1,
                    dimens,
                    lesson
                ) {
                    // Lets a card scroll itself to the given pixel offset from the top of the
                    // list.
                    linearLayoutManager.scrollToPositionWithOffset(i, it)
                }
            }

        })
    }

    private fun toggleTipsDialog() {
        if (binding.tipsDialog.visibility == View.VISIBLE) {
            binding.tipsDialog.visibility = View.GONE
        } else {
            binding.tipsDialog.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed(): Boolean {
        val ppw = tipsPopup
        // Back first closes an open popup and consumes the press; otherwise the base fragment
        // decides.
        return if (ppw != null && ppw.isShowing) {
            ppw.dismiss()
            true
        } else {
            super.onBackPressed()
        }
    }
}
