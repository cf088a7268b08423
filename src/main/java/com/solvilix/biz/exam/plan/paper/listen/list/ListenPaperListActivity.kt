/*
 * Shows the papers of one paper set. It reads a title and a set id from its intent, fetches that
 * set's paper list and renders it through ComponentPaperList. The indicator wrapper moves between
 * loading, content and failure states, and tapping the failure state repeats the same fetch.
 * Tapping a paper opens ListenSectionActivity with that paper's id and title. newIntent is the way
 * to supply the two extras that onCreate expects.
 */
package com.solvilix.biz.exam.plan.paper.listen.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import analytics.PageViewTracker
import app.res4.ViewIds
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.common.api.model.PaperListWrapper
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityListenPaperListBinding
import com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist.ComponentPaperList
import com.solvilix.biz.exam.plan.paper.listen.section.ListenSectionActivity
import welriza.data.WelriZaRepository
import paper.list.toPaperItems
import ui.RespErrorHandler

class ListenPaperListActivity : BizActivity() {

    companion object {
        private const val KEY_PAPER_LIST_TITLE = "key_paper_list_title"
        private const val KEY_PAPER_SETS_ID = "key_paper_sets_id"

        fun newIntent(context: Context, title: String, paperSetsId: String): Intent {
            return Intent(context, ListenPaperListActivity::class.java).apply {
                this.putExtra(KEY_PAPER_LIST_TITLE, title)
                this.putExtra(KEY_PAPER_SETS_ID, paperSetsId)
            }
        }
    }

    private lateinit var binding: BizWelriZaActivityListenPaperListBinding
    private lateinit var mCmpPaperList: ComponentPaperList
    private var paperSetsId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizWelriZaActivityListenPaperListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without an intent the screen stays empty: no components are set up, nothing is fetched
        // and no page view is tracked.
        if (this.intent == null) {
            return
        }

        title = requireNotNull(this.intent).getStringExtra(KEY_PAPER_LIST_TITLE)
        // A missing set-id extra makes the !! throw during onCreate.
        paperSetsId = requireNotNull(this.intent).getStringExtra(KEY_PAPER_SETS_ID)!!

        // Components are set up first so mCmpPaperList exists when a response is rendered, and the
        // retry listener is in place before the first request can fail.
        setupComponents()
        setupFailureListener()
        fetchPaperListWrapperData()
        PageViewTracker.trackActivity(this::class.java.name)

    }

    private fun fetchPaperListWrapperData() {
        binding.indicatorWrapper.showLoading()
        // The request is tied to this activity with bindUntilDestroy. On success the content is
        // shown before rendering; on failure the error is also reported through RespErrorHandler.
        WelriZaRepository.getInstance(this).getCetPaperList(paperSetsId).bindUntilDestroy(this).subscribeResp(
            {
                binding.indicatorWrapper.showContent()
                renderPaperList(it)
            },
            {
                binding.indicatorWrapper.showFailure()
                RespErrorHandler.showError(it)
            }
        )
    }

    private fun renderPaperList(paperListWrapper: PaperListWrapper) {
        mCmpPaperList.render(paperListWrapper.toPaperItems())
    }

    private fun setupComponents() {
        mCmpPaperList = ComponentPaperList(this, binding.paperListViewRoot) {
            it.onPaperItemClick { paperId, paperTitle ->
                startActivity(ListenSectionActivity.newIntent(this, paperId, paperTitle))
            }
        }
    }

    private fun setupFailureListener() {
        binding.indicatorWrapper.setOnHandleFailureListener {
            fetchPaperListWrapperData()
        }
    }

    override fun findToolbarView(): Toolbar? {
        return findViewById<Toolbar>(ViewIds.toolbar_white)
    }
}
