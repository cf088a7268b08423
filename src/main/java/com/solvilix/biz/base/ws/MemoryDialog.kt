/*
 * Shows memory-method content in a floating popup whose attribute value is a pair of ids. When the
 * popup reports an attribute change, the pair's first and second strings go to the fetch as
 * mapping and sequence ids. The fetch shows a loading indicator, then puts the response's
 * direction text into the dialog on success or switches the indicator to a failure state. The
 * collapsed and expanded views are inflated in separate callbacks, and dismissal unsubscribes the
 * pending request.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.databinding.BizTpBaseLayoutMemoryActionBarBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutMemoryDialogBinding
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.ws.window.WindowAttribute
import memory.MemoryApi
import app.popup.FloatingPopup
import rx.Subscription

/**
 * 记忆法内容的弹窗
 */
class MemoryDialog(private val mActivity: Activity) : FloatingPopup<Pair<String, String>>(mActivity) {

    /**
     * Both bindings are assigned only by the create-view callbacks, so reading them before
     * inflation throws.
     */
    private lateinit var mActionBarBinding: BizTpBaseLayoutMemoryActionBarBinding
    private lateinit var mBinding: BizTpBaseLayoutMemoryDialogBinding

    /**
     * Kept so onDismissed can cancel the latest request.
     */
    private var fetchSubscription: Subscription? = null

    /**
     * Uses the expanded binding, so the expanded view must exist before this runs.
     */
    private fun fetchContent(mappingId:String,sequenceId:String) {
        mBinding.indicator.showLoading()
        fetchSubscription = MemoryApi.getInstance(mActivity).fetchMemoryContent(mappingId,sequenceId)
                .subscribeResp(
                        onSuccess = {
                            mBinding.memoryContentDialog.text = it.direction
                            mBinding.indicator.hide()
                        },
                        onFailure = {
                            mBinding.indicator.showFailure()
                        }
                )
    }

    override fun onAttributeChanged(windowAttribute: WindowAttribute, ids: Pair<String, String>) {
        fetchContent(ids.first, ids.second)
    }

    override fun onCreateCollapsedView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        mActionBarBinding = BizTpBaseLayoutMemoryActionBarBinding.inflate(layoutInflater, parent, false)
        return mActionBarBinding.root
    }

    override fun onCreateExpandedView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        mBinding = BizTpBaseLayoutMemoryDialogBinding.inflate(layoutInflater, parent, false)
        return mBinding.root
    }

    override fun onDismissed() {
        fetchSubscription?.unsubscribe()
    }
}
