/*
 * Shows a bottom-anchored dialog that lists the words of a cross-learning recommendation, or a
 * purchase prompt, depending on the user's status. Construction picks the recommend type whose id
 * matches recommendTypeId. initViews then gathers vocabs from the sentences by that type's
 * priority sources and inflates exactly one stub. The in-use list pages through the gathered
 * vocabs ten at a time, fetches their details from CrossLearnApiService and tags each word with
 * its first matching source. show and the dismiss listener switch the two ShadowViews on and off,
 * so the dialog and those overlays stay in step.
 */
package com.solvilix.biz.listen.learning.extensive.review.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import base.BaseDialog
import base.LSEventUtils
import base.RecyclerListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.gson.JsonElement
import com.solvilix.base.http.SBRespHandler
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.biz.listen.learning.databinding.BizListenLearningDialogCrossLearningContentBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutCrossLearningExpireBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutCrossLearningInUseBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutCrossLearningNeedBuyBinding
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi.AppletOrder
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi.AppletPrice
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi.CrossLearningRecommendType
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi.CrossLearningVocab
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApiService
import com.solvilix.biz.listen.learning.extensive.crosslearning.MediaPlayEvent
import com.solvilix.biz.listen.learning.extensive.model.CrossLearnData
import com.solvilix.biz.listen.learning.grammy.view.ShadowView
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import rx.android.schedulers.AndroidSchedulers
import app.bus.BusUtils
import res.LayoutIds
import rx.Observable
import rx.schedulers.Schedulers
import we.CrossLearnAdapter
import we.CrossLearnAdapter.CrossLearnWord

/**
 * The two ShadowViews belong to the host screen; this dialog only toggles their visibility and
 * interception. If no recommend type matches recommendTypeId, the dialog dismisses itself from
 * initViews.
 */
class CrossLearnDialog(
    private val context: Context,
    private val isInUse: Boolean = false,
    private val contentShadowView: ShadowView,
    private val toolbarShadowView: ShadowView,
    private val crossLearnData: CrossLearnData,
    private val recommendTypeId: Int
) : BaseDialog() {

    companion object {
        private const val URL_BUY =
            "https://web.vendor.example/grammy/landing/membership?utm_source=%E5%90%AC%E5%8A%9BApp&utm_medium=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_term=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_content=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6-%E5%90%AC%E5%8F%A3%E4%BC%9A%E5%91%98&utm_campaign=%E5%90%AC%E5%8A%9BApp&_channel_track_key=x2nVMRKu"
    }

    /**
     * Only the binding for the stub that inflateStubByStatus inflates is ever assigned; reading
     * any other one throws UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: BizListenLearningDialogCrossLearningContentBinding
    private lateinit var inUseBinding: BizListenLearningLayoutCrossLearningInUseBinding
    private lateinit var expireBinding: BizListenLearningLayoutCrossLearningExpireBinding
    private lateinit var needBuyBinding: BizListenLearningLayoutCrossLearningNeedBuyBinding

    /**
     * Page stored by the previous loadPage call; it starts at 0, so the first request covers vocab
     * indices 0 to 9.
     */
    private var page = 0

    private lateinit var requestManager: RequestManager

    private var recommendType: CrossLearningRecommendType? = null
    /**
     * mutableSetOf keeps insertion order, which gives loadPage stable indices across pages.
     */
    private val vocabs = mutableSetOf<CrossLearningVocab>()
    private val vocabIds = mutableSetOf<Int>()
    /**
     * Maps each priority source to the vocab ids found under it. mutableMapOf keeps the priority
     * order, and loadPage relies on that order.
     */
    private val sourceVocabMap = mutableMapOf<Int, MutableSet<String>>()

    private val adapter by lazy {
        CrossLearnAdapter(context)
    }

    init {
        findRecommendType()
    }

    /**
     * The loop does not stop at a match, so if several types share the id, the last one wins.
     */
    private fun findRecommendType() {
        crossLearnData.recommendTypes.objects.forEach { type ->
            if (type.recommendType == recommendTypeId) {
                recommendType = type
            }
        }
    }

    private fun collectVocabsBySource() {
        // The non-null assertion holds because initViews calls this only after checking
        // recommendType.
        val prioritySources = recommendType!!.prioritySources
        vocabs.clear()
        prioritySources.forEach { source ->
            sourceVocabMap[source] = mutableSetOf()
            crossLearnData.sentences.forEach { sentence ->
                sentence.vocabs.forEach { vocab ->
                    vocabIds.add(source)
                    if (vocab.sources.contains(source)) {
                        vocabs.add(vocab)
                        sourceVocabMap[source]?.add(vocab.vocabId)
                    }
                }
            }
        }
    }

    /**
     * With touch-cancel off and the back key consumed below, the dialog closes only through
     * explicit dismiss calls.
     */
    override fun isCancelableOnTouch(): Boolean = false

    override fun getOnKeyListener(): DialogInterface.OnKeyListener {
        // Returning true for KEYCODE_BACK consumes the key, so back never closes the dialog; every
        // other key passes through.
        return DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onStart() {
        super.onStart()
        val attributes = getDialogWindow().attributes
        try {
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind
            // it, where the shadow views sit. The assignment replaces all flags already set.
            attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The attributes are written back so the window applies the changed flags.
        getDialogWindow().attributes = attributes
    }

    override fun initViews(rootView: View) {
        requestManager = Glide.with(this)
        contentBinding = BizListenLearningDialogCrossLearningContentBinding.bind(rootView)
        setDismissListener { dialog ->
            onDismissed(dialog)
        }
        // collectVocabsBySource must run before initStubs, because setupInUseList reads vocabs and
        // sourceVocabMap.
        if (recommendType != null) {
            collectVocabsBySource()
            initStubs()
        } else {
            dismiss()
        }
    }

    private fun onDismissed(dialog: DialogInterface) {
        contentShadowView.visibility = View.GONE
        toolbarShadowView.visibility = View.GONE
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        contentShadowView.visibility = View.VISIBLE
        toolbarShadowView.visibility = View.VISIBLE
        // The content shadow's interception is turned off only in the cases where the in-use list
        // is shown. Those are isInUse, or status 2, 3 or 5, the same cases in which setupInUseList
        // gives contentShadowView a dismiss click.
        toolbarShadowView.setIsIntercept(true)
        if (isInUse) {
            contentShadowView.setIsIntercept(false)
        } else {
            when (crossLearnData.userStatus.status) {
                2, 3, 5 -> {
                    contentShadowView.setIsIntercept(false)
                }
                else -> {
                    contentShadowView.setIsIntercept(true)
                }
            }
        }
    }

    private fun initStubs() {
        inflateStubByStatus()
    }

    /**
     * Status 4 inflates the expire stub and status 6 the need-buy stub. Any other status inflates
     * nothing and leaves the dialog with only its base content.
     */
    private fun inflateStubByStatus() {
        if (isInUse) {
            contentBinding.stubCrossLearningInUse.inflate()
            inUseBinding =
                BizListenLearningLayoutCrossLearningInUseBinding.bind(contentBinding.root)
            setupInUseList()
        } else {
            when (crossLearnData.userStatus.status) {
                2, 3, 5 -> {
                    contentBinding.stubCrossLearningInUse.inflate()
                    inUseBinding =
                        BizListenLearningLayoutCrossLearningInUseBinding.bind(contentBinding.root)
                    setupInUseList()
                }
                4 -> {
                    contentBinding.stubCrossLearningExpire.inflate()
                    expireBinding =
                        BizListenLearningLayoutCrossLearningExpireBinding.bind(contentBinding.root)
                    bindExpireStub()
                }
                6 -> {
                    contentBinding.stubCrossLearningNeedBuy.inflate()
                    needBuyBinding =
                        BizListenLearningLayoutCrossLearningNeedBuyBinding.bind(contentBinding.root)
                    bindNeedBuyStub()
                }
            }
        }
    }

    private fun bindNeedBuyStub() {
        // Opens URL_BUY in a web page and records a click event; the expire stub does the same
        // with a different event label.
        needBuyBinding.tvBuy.setOnClickListener {
            val intent = WebPageIntentBuilder(context)
                .setUrl(URL_BUY)
                .setHandler(DefaultWebViewListener::class.java).build()
            context.startActivity(intent)
            LSEventUtils.getInstance().trackClick("\u524d\u5f80\u8d2d\u4e70")
        }
    }

    private fun bindExpireStub() {
        expireBinding.tvBuyAgain.setOnClickListener {
            val intent = WebPageIntentBuilder(context)
                .setUrl(URL_BUY)
                .setHandler(DefaultWebViewListener::class.java).build()
            context.startActivity(intent)
            LSEventUtils.getInstance().trackClick("\u4e0d\u60f3\u653e\u5f03\u518d\u6765")
        }
    }

    private fun setupInUseList() {
        loadIcons()
        val list = inUseBinding.recyclerView
        // Pull-to-refresh is disabled; the single list.refresh() call at the end loads the first
        // page.
        list.setRefreshEnabled(false)
        list.setAdapter(adapterInstance)

        inUseBinding.tvKnow.setOnClickListener {
            dismiss()
            // Only status 3 starts a trial order when the dialog is acknowledged. Every path here
            // also posts MediaPlayEvent after dismissing.
            if (crossLearnData.userStatus.status == 3) {
                trialCrossLearn()
            }
            BusUtils.post(
                MediaPlayEvent()
            )
            LSEventUtils.getInstance().trackClick("\u6211\u77e5\u9053\u4e86")
        }

        // A tap on the content shadow behaves like the tvKnow button but records no click event.
        contentShadowView.setOnClickListener {
            dismiss()
            if (crossLearnData.userStatus.status == 3) {
                trialCrossLearn()
            }
            BusUtils.post(
                MediaPlayEvent()
            )
        }

        list.setListener(object : RecyclerListener<List<CrossLearnWord>>() {

            override fun onMoreLoaded(data: List<CrossLearnWord>) {
                adapterInstance.getData().addAll(data)
                adapterInstance.notifyDataSetChanged()
            }

            override fun onRefreshed(data: List<CrossLearnWord>) {
                replaceWords(data)
            }

            override fun isLastPage(data: List<CrossLearnWord>?): Boolean {
                // Any page with fewer than 10 words ends paging. That includes a page that loses
                // words because fetched ids are missing from sourceVocabMap.
                return data == null || data.size < 10
            }

            override fun fetchPage(page: Int): Observable<List<CrossLearnWord>> {
                return loadPage(page)
            }

        })
        with(inUseBinding) {
            // The count shown is the number of distinct vocabs collected, not the number of words
            // loaded so far.
            tvWordCount.text = vocabs.size.toString()
        }
        list.refresh()
    }

    private fun replaceWords(data: List<CrossLearnWord>) {
        adapterInstance.setData(data)
    }

    private fun loadPage(page: Int): Observable<List<CrossLearnWord>> {
        val words = mutableListOf<CrossLearnWord>()
        val pageSize = 10
        // the offset is taken from the page stored by the previous call
        val start = this.page * pageSize
        val end = start + pageSize
        this.page = page
        var hits = ""

        // Builds a comma-separated id list for indices start until end. With 23 vocabs and a
        // stored page of 2, start is 20 and end is 30, so only indices 20 to 22 are joined.
        vocabs.forEachIndexed { index, vocab ->
            if (start <= index && index < end && index != vocabs.size) {
                hits += "${vocab.vocabId},"
            }
        }
        // Past the last vocab, no ids are collected and an empty list is returned without a
        // network call.
        if (hits.isEmpty()) {
            return Observable.just(words)
        }
        // Drops the trailing comma left by the loop above.
        hits = hits.substring(0, hits.length - 1)
        return CrossLearnApiService.getInstance()
            .getVocabs(hits)
            .map { getVocabData ->
                getVocabData.objects.forEach { word ->
                    for ((source, vocabIdSet) in sourceVocabMap) {
                        if (vocabIdSet.contains(word.id)) {
                            words.add(
                                CrossLearnWord(
                                    word,
                                    source
                                )
                            )
                            break
                        }
                    }
                }
                words
            }
    }

    /**
     * Returns the same lazily created adapter every time, so appends and replacements all act on
     * one list.
     */
    private val adapterInstance: CrossLearnAdapter
        get() = adapter

    /**
     * Collects the popup icon of each source that adds at least one vocab id not seen under an
     * earlier source. For example, with A holding {x}, B holding {x} and C holding {y}, only A's
     * and C's icons are collected.
     */
    private fun loadIcons() {
        val icons = mutableSetOf<String>()
        val loadedVocabIds = mutableListOf<String>()
        sourceVocabMap.forEach { (sourceId, vocabIdSet) ->
            vocabIdSet.forEach { _vocabId ->
                if (!loadedVocabIds.contains(_vocabId)) {
                    recommendType!!.popupSources.forEach { source ->
                        if (source.source == sourceId) {
                            icons.add(source.iconUrl)
                        }
                    }
                }
                loadedVocabIds.add(_vocabId)
            }
        }
        val list = icons.toList()
        // Icons go into ivTextStyle1 to 3 in collection order. A count of zero, or more than
        // three, loads no icon.
        when (icons.size) {
            1 -> {
                GlideHelper.newBuilder(requestManager)
                    .setImageView(inUseBinding.ivTextStyle1)
                    .loadPath(list[0])
                    .execute()
            }
            2 -> {
                GlideHelper.newBuilder(requestManager)
                    .setImageView(inUseBinding.ivTextStyle1)
                    .loadPath(list[0])
                    .execute()
                GlideHelper.newBuilder(requestManager)
                    .setImageView(inUseBinding.ivTextStyle2)
                    .loadPath(list[1])
                    .execute()
            }
            3 -> {
                GlideHelper.newBuilder(requestManager)
                    .setImageView(inUseBinding.ivTextStyle1)
                    .loadPath(list[0])
                    .execute()
                GlideHelper.newBuilder(requestManager)
                    .setImageView(inUseBinding.ivTextStyle2)
                    .loadPath(list[1])
                    .execute()
                GlideHelper.newBuilder(requestManager)
                    .setImageView(inUseBinding.ivTextStyle3)
                    .loadPath(list[2])
                    .execute()
            }
        }
    }

    override fun getThemeResId(): Int {
        // Reuses the Material bottom sheet animation style so the dialog slides in from the bottom
        // edge, matching getGravity.
        return com.google.android.material.R.style.Animation_Design_BottomSheetDialog
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.biz_listen_learning_dialog_cross_learning_content
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    private fun trialCrossLearn() {
        CrossLearnApiService.getInstance()
            .getAppletPrices("hejss")
            .flatMap { prices ->
                var order: AppletPrice? = null
                // The first price marked isTrial is used, and its price and id form the order.
                for (price in prices.objects) {
                    if (price.isTrial) {
                        order = price
                        break
                    }
                }
                if (order != null) {
                    CrossLearnApiService.getInstance().createAppletOrder(AppletOrder(order.price, order.id))
                } else {
                    // With no trial price, a null element is emitted instead of creating an order.
                    Observable.just<JsonElement>(null)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TrialCrossLearnHandler())
    }

    /**
     * Receives the result of the trial order chain and adds no overrides to SBRespHandler.
     */
    class TrialCrossLearnHandler : SBRespHandler<Any>()

}
