/*
 * Shows a paged list of live broadcasts for one plan id taken from the launch intent, and routes a
 * tapped row either to a live room or to a replay. Each resume calls fetchCampLiveList, which zips
 * the current user lookup with page 1 of the list, fills the shared items list and binds the page
 * to ComponentLiveList. Later pages arrive through the component's request callback, which appends
 * to that same items list, so click positions index into it. onCreate must set binding, planId,
 * liveList and the listeners before onResume runs the first fetch.
 */
package com.solvilix.biz.broadcast.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ids2.ViewIds
import broadcast.BayUserService
import broadcast.BroadcastService
import broadcast.common.user.hasPhoneBinding
import broadcast.mapping.toBroadcastStatus
import broadcast.mapping.toStatusCode
import broadcast.mapping.toViewModels
import broadcast.settings.BroadcastSettings
import analytics.PageViewTracker
import app.countdown.RecordVideoTracker
import app.env.UserStore
import com.solvilix.biz.base.ktx.timeUntil
import com.solvilix.biz.base.ktx.startIntent
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.OutcomeValue
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.broadcast.common.api.model.BayUser
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.common.api.model.BroadcastWrapper
import com.solvilix.biz.broadcast.common.api.model.IMUserSig
import com.solvilix.biz.broadcast.databinding.BizBroadcastActivityBroadcastHomeBinding
import com.solvilix.biz.broadcast.detail.BroadcastDetailActivity
import com.solvilix.biz.broadcast.detail.BroadcastReplayActivity
import com.solvilix.biz.broadcast.detail.VModelLiveReplay
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.home.components.ComponentLiveList
import com.solvilix.biz.broadcast.home.components.VModelBroadcastWrapper
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlHandlers
import im.tencent.ImHelper
import ui.RespErrorHandler
import rx.Observable

class BroadcastHomeActivity : BizActivity() {
    private lateinit var binding: BizBroadcastActivityBroadcastHomeBinding

    private lateinit var liveList: ComponentLiveList

    /**
     * Raw items in list order, used to turn a click position back into an item; emptied before
     * each full fetch and on page 1 requests, then appended to page by page.
     */
    private val items = mutableListOf<BroadcastItem>()

    /**
     * Stays empty until onCreate reads the intent extra, then is passed to every service call and
     * tracker.
     */
    private var planId: String = ""

    private fun fetchCampLiveList() {
        binding.indicatorWrapper.showLoading()
        // Emptying first keeps a retry or a repeated resume from duplicating rows.
        items.clear()

        // A failed user lookup becomes a null user, so only a failed page request reaches the
        // error branch.
        val userObservable = BayUserService.getInstance(this)
            .getBayUser()
            .onErrorResumeNext { emptyOnError(it) }
        val pageObservable = requestBroadcastPage(1, planId)

        // The zip waits for both results; when a user is present, the broadcast setting is
        // switched on or off by whether that user has a phone binding, and the page wrapper passes
        // through unchanged.
        Observable.zip(userObservable, pageObservable) { u: BayUser?, c: BroadcastWrapper ->
            u?.let {
                BroadcastSettings.setEnabled(this, it.hasPhoneBinding())
            }
            c
        }.bindUntilDestroy(this).subscribeResp(
            {
                binding.indicatorWrapper.showContent()
                items.addAll(it.objects)
                showBroadcastWrapper(it)
            },
            {
                binding.indicatorWrapper.showFailure()
                RespErrorHandler.showError(it)
            }
        )
    }

    /**
     * The throwable is ignored and a single null is emitted in its place.
     */
    private fun emptyOnError(it: Throwable): Observable<BayUser?> = Observable.just(null)

    private fun openBroadcast(index: Int) {
        showLoading()
        // The caller in initEvent has already checked that index is within items.
        val item = items[index]
        val sigObservable = BroadcastService.getInstance(this)
            .getIMUserSig(planId)
        val itemObservable = Observable.just(item)
        // The zip attaches the IM signature and the first recorded URL to the stored item itself,
        // so the change stays in items.
        Observable.zip(sigObservable, itemObservable) { usig: IMUserSig, item: BroadcastItem ->
            item.userSig = usig.userSig
            // A live class not yet recorded has no recorded video URL.
            item.recordedVideoUrl = item.recordedVideoUrls.firstOrNull()
            item
        }.bindUntilDestroy(this).subscribeResp(
            {
                dismissDialog()
                // Staff may enter early; everyone else only once the start time has been reached
                if (UserStore.loadUser(this).isStaff || timeUntil(it.startDatetime) <= 0) {
                    it.status = toStatusCode(BroadcastStatus.STREAMING)
                    OutcomeValue(Unit)
                } else {
                    None
                }

                // The detail page opens in both branches; only the status written above differs.
                startActivity(
                    BroadcastDetailActivity.createIntent(
                        this,
                        planId, it,
                    )
                )
            },
            {
                dismissDialog()
                RespErrorHandler.showError(it)
            }
        )
    }

    private fun requestBroadcastPage(
        page: Int,
        planId: String
    ): Observable<BroadcastWrapper> {
        return BroadcastService.getInstance(this).getBroadcastList(page, planId)
    }

    private fun openReplayPage(item: BroadcastItem) {
        // The click is tracked before the replay page opens; a null recorded video name is passed
        // on as an empty string.
        RecordVideoTracker.trackRecordVideoClick(item.id, planId)
        val replay = VModelLiveReplay(
            item.title,
            item.coverImageUrls,
            item.recordedVideoUrls,
            item.recordedVideoName.orEmpty(),
            item.isRecordedVideoPrivate,
            planId,
            item.id
        )
        BroadcastReplayActivity.createIntent(this, replay).startIntent(this)
    }

    private fun initEvent() {
        // Retrying from the failure view runs the full fetch again, including the user lookup.
        binding.indicatorWrapper.setOnHandleFailureListener {
            fetchCampLiveList()
        }
        liveList.setListener {
            itemClick {
                // Positions outside items are ignored.
                if (it >= 0 && it < items.size) {
                    val item = items[it]
                    // A reviewing item opens the replay page; every other status goes through
                    // openBroadcast.
                    when (item.status.toBroadcastStatus()) {
                        BroadcastStatus.REVIEWING -> openReplayPage(item)
                        else -> openBroadcast(it)
                    }
                }
            }
            // Called by the list for paging: page 1 empties items and then adds its objects, while
            // page 2 and later only append, so items grows in the same order as the list.
            request {
                return@request requestBroadcastPage(it, planId)
                    .flatMap { wrapper ->
                        if (it == 1) {
                            items.clear()
                        }
                        items.addAll(wrapper.objects)
                        val viewModels = wrapper.toViewModels()
                        val total = wrapper.total
                        Observable.just(VModelBroadcastWrapper(viewModels, total))
                    }
            }
            // Blank URLs are ignored.
            evaluationClick { url ->
                if (url.isNotBlank()) {
                    UrlHandlers.handleActivityUrlWithFallback(this@BroadcastHomeActivity, url)
                }
            }
        }
    }


    private fun showBroadcastWrapper(wrapper: BroadcastWrapper) {
        liveList.bindViewModel(
            VModelBroadcastWrapper(
                wrapper.toViewModels(),
                wrapper.total
            )
        )
    }

    private fun initLiveList() {
        liveList =
            ComponentLiveList(this, binding.liveListViewRoot)
    }

    override fun findToolbarView(): Toolbar {
        // The !! throws if the layout has no view with this id.
        return findViewById<Toolbar>(ViewIds.toolbar_white)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            BizBroadcastActivityBroadcastHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "直播LIVE"

        if (intent == null) return
        // The !! throws when the extra is absent; createIntent always sets it.
        planId = requireNotNull(intent).getStringExtra("key_plan_id")!!

        ImHelper.instance.attach(this)

        initLiveList()
        initEvent()

        PageViewTracker.trackActivity(BroadcastHomeActivity::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume and on every return to the screen, reloading from page 1.
        fetchCampLiveList()
    }

    companion object {
        /**
         * Stores planId under the same key that onCreate reads.
         */
        fun createIntent(context: Context, planId: String): Intent {
            val intent = Intent(context, BroadcastHomeActivity::class.java)
            intent.putExtra("key_plan_id", planId)
            return intent
        }
    }
}
