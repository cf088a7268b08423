/*
 * Runs a collapsible word-lookup window: it loads the vocabulary entry for a PgWsCommon request
 * and shows it in one of two word panels. The collapsed and expanded views are inflated first, and
 * the expanded one also builds the panel holders and their click handlers. showData then picks the
 * panel from the newDialog flag and starts the fetch. The result is cached in mPgVocabulary and
 * bound in full or short form to match the window state. onAttributeChanged rebinds that cached
 * entry on each collapse or expand and notifies the Listener, while favorStatus tracks the
 * favorite state across the collection calls.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.presenter.SubscriptionPresenter
import resources.R
import com.solvilix.base.http.exception.HttpRespException
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsActionBarBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsDialogBinding
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.media.audio.proxy.AnimatorAudioPlayer
import com.solvilix.biz.base.ws.api.pg.PgVocabularyApiService
import com.solvilix.biz.base.ws.api.pg.model.FavorStatus
import com.solvilix.biz.base.ws.api.pg.model.PgVocabulary
import com.solvilix.biz.base.ws.api.pg.model.PgWsCommon
import com.solvilix.biz.base.ws.api.pg.model.PgWsParam
import com.solvilix.biz.base.ws.holder.PlaceholderViewHolder
import com.solvilix.biz.base.ws.holder.WordPanel
import com.solvilix.biz.base.ws.holder.WordPanelListeners
import com.solvilix.biz.base.ws.holder.WordPanelNewHolder
import com.solvilix.biz.base.ws.holder.WordPanelViewHolder
import com.solvilix.biz.ws.window.WindowAttribute

class PgWsDialog(activity: Activity) : SubscriptionPresenter<PgWsCommon>(activity) {

    internal lateinit var mBinding: BizTpBaseLayoutPgWsDialogBinding
    private lateinit var mActionBarBinding: BizTpBaseLayoutPgWsActionBarBinding
    private lateinit var mViewHolderWordPanel: WordPanelViewHolder
    private lateinit var mViewHolderNewPanel: WordPanelNewHolder
    internal lateinit var mWordPanel: WordPanel
    private lateinit var errorHolder: PlaceholderViewHolder

    internal lateinit var mWsParam: PgWsCommon
    internal var mPgVocabulary: PgVocabulary? = null
    internal lateinit var mListener: Listener
    /**
     * Starts as NONE and is reset on each successful fetch: a server favorite flag of 1 gives
     * ALREADY, anything else gives NONE.
     */
    internal var favorStatus = FavorStatus.NONE

    /**
     * Built on first use, which is either the first audio click or the pause in onDismissed.
     */
    internal val mAnimAudioPlayer: AnimatorAudioPlayer by lazy(AnimAudioPlayerFactory(activity))

    /**
     * On success the panel goes back to the NONE state and collectAction receives false. The
     * subscription is handed to addSubscription like the other requests.
     */
    internal fun cancelCollection() {
        PgVocabularyApiService.getInstance(context).cancelCollection(mWsParam)
            .subscribeResp(
                {
                    mWordPanel.setFavorStatus(FavorStatus.NONE)
                    mListener.collectAction?.invoke(false)
                },
                {
                    Toast.makeText(context, "收藏失败，请稍后重试!", Toast.LENGTH_SHORT).show()
                }
            )
            .also { addSubscription(it) }
    }

    internal fun createCollection() {
        PgVocabularyApiService.getInstance(context).createCollection(mWsParam)
            .subscribeResp(
                {
                    // Example: an entry that was not a favorite when opened goes NONE to FAVORED,
                    // one that already was goes ALREADY to FAVORED_AGAIN, and any other state such
                    // as FAVORED stays FAVORED.
                    favorStatus = when (favorStatus) {
                        FavorStatus.NONE -> FavorStatus.FAVORED
                        FavorStatus.ALREADY -> FavorStatus.FAVORED_AGAIN
                        else -> FavorStatus.FAVORED
                    }
                    mWordPanel.setFavorStatus(favorStatus)
                    mListener.collectAction?.invoke(true)
                },
                {
                    Toast.makeText(context, "收藏失败，请稍后重试!", Toast.LENGTH_SHORT).show()
                }
            )
            .also { addSubscription(it) }
    }

    /**
     * Shows the loading indicator, then either caches the entry and binds it or hands the failure
     * to onRequestError.
     */
    private fun fetchVocabDetail() {
        mBinding.indicator.showLoading()
        PgVocabularyApiService.getInstance(context).fetchPgVocabularyByContent(mWsParam)
            .subscribeResp(
                onSuccess = {
                    mPgVocabulary = it
                    favorStatus = if (it.favorite == 1) FavorStatus.ALREADY else FavorStatus.NONE

                    mWsParam.param.apply {
                        // The fetched id is written into both fields of the shared request param,
                        // so later createCollection and cancelCollection calls on mWsParam carry
                        // it.
                        wordId = it.id
                        vocabId = it.id
                    }

                    mBinding.containerError.root.setGone()
                    mBinding.indicator.hide()
                    if (isExpanded) showWordPanel() else hideWordPanel()
                },
                onFailure = ::onRequestError
            )
            .also { addSubscription(it) }
    }

    internal fun hideWordPanel() {
        // The first argument to bindVocab is the expanded flag. Nothing is bound until a fetch has
        // succeeded and mPgVocabulary is set.
        mPgVocabulary?.let { mWordPanel.bindVocab(false, it) }
    }

    private fun showWordPanel() {
        mPgVocabulary?.let { mWordPanel.bindVocab(true, it) }
    }

    private fun initEvents() {
        // Both panels get the same builder, so audio and collect clicks behave the same in either
        // one. The old-style holder applies it right away, and the new holder is only handed the
        // builder.
        val listenerBuilder: (WordPanelListeners) -> Unit = { listeners ->
            listeners.onAudioClick { audioIv, audioData ->
                mAnimAudioPlayer.togglePlayback(audioIv, audioData)
            }
            listeners.onCollectClick(ToggleCollectionOnCollectClick(this))
        }
        mViewHolderWordPanel.configure(listenerBuilder)

        mViewHolderNewPanel.setListenerBuilder(listenerBuilder)
    }

    private fun initViews() {
        mViewHolderWordPanel = WordPanelViewHolder(mBinding.containerWordPanel.root)
        mViewHolderNewPanel = WordPanelNewHolder(mBinding.containerWordNewPanel.root)
        errorHolder = PlaceholderViewHolder(mBinding.containerError.root)
    }

    /**
     * Only an HttpRespException with code 404 counts; null and other exception types return false.
     */
    private fun isNotFound(e: RespException?): Boolean {
        return e != null && e is HttpRespException && e.httpCode == 404
    }

    private fun isServerError(e: RespException?): Boolean {
        return e != null && e is HttpRespException && e.httpCode == 500
    }

    /**
     * Example: a 404 or 500 hides the indicator, shows the error placeholder and hides the panel,
     * with no retry offered. Any other failure, including a null exception, shows the indicator's
     * failure state with a retry handler that calls retryFetch.
     */
    internal fun onRequestError(e: RespException?) {
        val notFound = isNotFound(e)

        if (notFound || isServerError(e)) {
            mBinding.indicator.hide()
            mBinding.containerError.root.setVisible()
            mWordPanel.setVisible(false)
        } else {
            mBinding.indicator.setOnHandleFailureListener { retryFetch() }
            mBinding.indicator.showFailure()
        }
    }

    private fun retryFetch() {
        // Repeats the request with the current param and the current expanded state.
        updateData(mWsParam, isExpanded)
    }

    private fun updateIndicator(collapse: Boolean) {
        val indicatorIcon = if (collapse) {
            context.getDrawableOrThrow(R.drawable.biz_tp_base_icon_ws_indicator_collapse)
        } else {
            context.getDrawableOrThrow(R.drawable.biz_tp_base_icon_ws_indicator_expand)
        }
        mActionBarBinding.bizPgWsPanelIvIndicator.setImageDrawable(indicatorIcon)
    }

    /**
     * Every change replaces mWsParam, but only COLLAPSE and EXPAND are acted on. The isInitialized
     * checks allow these changes before configureListener has been called.
     */
    override fun onAttributeChanged(windowAttribute: WindowAttribute, data: PgWsCommon) {
        mWsParam = data
        if (windowAttribute == WindowAttribute.COLLAPSE) {
            updateIndicator(true)
            hideWordPanel()
            if (::mListener.isInitialized) {
                mListener.collapseAction?.invoke(mWsParam.param)
            }
        } else if (windowAttribute == WindowAttribute.EXPAND) {
            updateIndicator(false)
            showWordPanel()
            if (::mListener.isInitialized) {
                mListener.expandAction?.invoke()
            }
        }
    }

    /**
     * The callbacks can only be set through the on* methods, normally from inside the
     * configureListener builder.
     */
    inner class Listener {
        var dismissAction: (() -> Unit)? = null
            private set
        var expandAction: (() -> Unit)? = null
            private set
        var collectAction: ((Boolean) -> Unit)? = null
            private set
        var collapseAction: ((PgWsParam) -> Unit)? = null
            private set

        fun onCollapse(action: (PgWsParam) -> Unit) {
            collapseAction = action
        }

        fun onDismiss(action: () -> Unit) {
            dismissAction = action
        }

        fun onExpand(action: () -> Unit) {
            expandAction = action
        }

        fun onCollect(action: (Boolean) -> Unit) {
            collectAction = action
        }
    }

    fun configureListener(listenerBuilder: Listener.() -> Unit) {
        // Each call builds a new Listener, so callbacks not set in the latest builder are dropped.
        Listener().apply(listenerBuilder).also { mListener = it }
    }

    /**
     * mWordPanel must be chosen before fetchVocabDetail, because its success callback binds into
     * that panel. The holders used here exist only after onCreateExpandedView has run.
     */
    fun showData(data: PgWsCommon) {
        super.show(data)
        if (data.newDialog) {
            mViewHolderNewPanel.setVisible(true)
            mWordPanel = mViewHolderNewPanel
            mViewHolderWordPanel.setVisible(false)
        } else {
            mViewHolderWordPanel.setVisible(true)
            mWordPanel = mViewHolderWordPanel
            mViewHolderNewPanel.setVisible(false)
        }
        fetchVocabDetail()
    }

    override fun onCreateCollapsedView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        mActionBarBinding = BizTpBaseLayoutPgWsActionBarBinding.inflate(layoutInflater, parent, false)
        return mActionBarBinding.root
    }

    override fun onCreateExpandedView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // initViews has to run before initEvents, because initEvents configures the holders that
        // initViews creates.
        mBinding = BizTpBaseLayoutPgWsDialogBinding.inflate(layoutInflater, parent, false)
        initViews()
        initEvents()
        return mBinding.root

    }

    override fun onDismissed() {
        // Audio is paused first, and dismissAction runs only after the superclass has handled the
        // dismissal.
        mAnimAudioPlayer.pause()
        super.onDismissed()
        if (::mListener.isInitialized) {
            mListener.dismissAction?.invoke()
        }
    }
}
