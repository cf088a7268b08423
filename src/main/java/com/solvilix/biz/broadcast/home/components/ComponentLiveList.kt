/*
 * Hosts a paged list of broadcasts inside a container view. onAttached creates the adapter with
 * the current user's staff flag. onPostAttach then wires the adapter's taps and a paged-loading
 * presenter to the callbacks the owner gives through setListener. A refresh replaces the list,
 * while load-more and bindViewModel append to it.
 */
package com.solvilix.biz.broadcast.home.components

import android.content.Context
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentLiveListBinding
import com.solvilix.biz.common.cview.loading.PagedLoadingPresenter
import app.ids2.LayoutIds
import rx.Observable
import rx.Subscription
import ui.holder.BaseContainer
import app.env.UserStore

class ComponentLiveList(context: Context, parent: ViewGroup) :
	BaseContainer<VModelBroadcastWrapper>(
		context,
		parent,
		view = parent.inflateView(LayoutIds.biz_broadcast_component_live_list),
	) {

    inner class ListListeners {
        var onItemClick: ((position: Int) -> Unit)? = null
            private set
        var createRequest: ((page: Int) -> Observable<VModelBroadcastWrapper>)? = null
            private set
        var onEvaluationClick: ((url: String) -> Unit)? = null
            private set

        fun evaluationClick(action: (url: String) -> Unit) {
            onEvaluationClick = action
        }

        fun itemClick(action: (position: Int) -> Unit) {
            onItemClick = action
        }

        fun request(action: (page: Int) -> Observable<VModelBroadcastWrapper>) {
            createRequest = action
        }
    }

	/**
	 * Each access binds viewRoot anew instead of caching a binding.
	 */
	private val binding get() = BizBroadcastComponentLiveListBinding.bind(viewRoot)

	private lateinit var mAdapter: BroadcastListAdapter
	private lateinit var mListener: ListListeners

    /**
     * The staff flag is read once here, so a later change of user does not reach this adapter.
     */
    override fun onAttached() {
        mAdapter = BroadcastListAdapter(
            context,
            staff = UserStore.loadUser(context).isStaff
        )
        binding.liveListRv.setAdapter(mAdapter)
    }

	/**
	 * Relies on onAttached having created mAdapter. The forwarding lambdas read mListener only
	 * when invoked, so setListener may run after this, as long as it runs before the first tap or
	 * request.
	 */
	override fun onPostAttach() {
        mAdapter.setListener {
            itemClick {
                mListener.onItemClick?.invoke(it)
            }
            evaluationClick { evaluationUrl ->
                mListener.onEvaluationClick?.invoke(evaluationUrl)
            }
        }

        binding.liveListRv.setListener(object : PagedLoadingPresenter<VModelBroadcastWrapper>() {

            override fun subscribe(subscription: Subscription?) = Unit

            override fun createRequest(page: Int): Observable<VModelBroadcastWrapper> {
                // With no request builder set, an empty Observable is returned.
                return mListener.createRequest?.invoke(page) ?: Observable.empty()
            }

            override fun onLoadMoreSuccess(wrapper: VModelBroadcastWrapper?) {
                mAdapter.appendItems(wrapper?.broadcastItemList ?: emptyList())
            }

            // Page size is the number of items the wrapper carries; a null wrapper counts as 0.
            override fun getPageSize(wrapper: VModelBroadcastWrapper?): Int {
                return wrapper?.broadcastItemList?.size ?: 0
            }

            override fun getTotalCount(wrapper: VModelBroadcastWrapper?): Int {
                return wrapper?.total ?: 0
            }

            override fun onRefreshSuccess(wrapper: VModelBroadcastWrapper?) {
                // A refresh replaces all items, unlike load-more, which appends.
                mAdapter.items = wrapper?.broadcastItemList ?: emptyList()
            }
        })
    }

	/**
	 * Appends rather than replaces, so binding the same wrapper twice lists its items twice.
	 */
	override fun bindViewModel(viewModel: VModelBroadcastWrapper) {
		mAdapter.appendItems(dataList = viewModel.broadcastItemList)
		binding.liveListRv.finishLoading()
	}

	/**
	 * Same builder pattern as the adapter: a fresh ListListeners replaces any earlier one, and
	 * callbacks left unset stay null.
	 */
	fun setListener(listenerBuilder: ListListeners.() -> Unit) {
		val listeners = ListListeners()
		listenerBuilder.invoke(listeners)
		mListener = listeners
	}
}
