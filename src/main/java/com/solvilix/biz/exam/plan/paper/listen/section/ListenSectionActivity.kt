/*
 * Shows the sections of one paper, fetched by its id, and opens a detail screen when a section is
 * tapped. onCreate reads the paper id and title from the launching intent, builds the list holder,
 * wires the retry action and then starts the fetch. While the request runs, the indicator switches
 * between loading, content and failure states. A successful result is mapped to section view
 * models and bound to the list.
 */
package com.solvilix.biz.exam.plan.paper.listen.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import analytics.PageViewTracker
import app.res4.ViewIds
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.common.api.model.TaldaToWrapper
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityListenSectionBinding
import com.solvilix.biz.exam.plan.paper.listen.detail.ListenDetailActivity
import welriza.data.WelriZaRepository
import sectionlist.SectionListHolder
import taldato.toVModelSections
import ui.RespErrorHandler

class ListenSectionActivity : BizActivity() {

    companion object {
        private const val KEY_PAPER_ID = "key_paper_id"
        private const val KEY_SECTION_TITLE = "key_section_title"

        /**
         * Both extras are read back in onCreate, where the paper id is required and the title may
         * be absent.
         */
        fun newIntent(context: Context, paperId: String, title: String) =
            Intent(context, ListenSectionActivity::class.java).apply {
                putExtra(KEY_PAPER_ID, paperId)
                putExtra(KEY_SECTION_TITLE, title)
            }
    }

    private var paperId: String = ""

    private lateinit var binding: BizWelriZaActivityListenSectionBinding
    private lateinit var sectionList: SectionListHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BizWelriZaActivityListenSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The elvis return fires only when intent is null, because the lambda ends with an
        // assignment and so yields Unit. A missing title extra just leaves the title null, but a
        // missing paper id throws at the !!.
        intent?.let {
            title = it.getStringExtra(KEY_SECTION_TITLE)
            paperId = it.getStringExtra(KEY_PAPER_ID)!!
        } ?: return

        // The holder must exist before the fetch starts, because the success callback binds into
        // the lateinit sectionList.
        setupComponents()
        setupRetryListener()
        fetchTaldaToWrapperData()

        PageViewTracker.trackActivity(ListenSectionActivity::class.java.name)
    }

    private fun setupComponents() {
        // The click callback passes the section ids, the titles and the tapped index straight to
        // the detail screen.
        sectionList = SectionListHolder(this, binding.listenSectionViewRoot) {
            sectionIds, titleList, index ->
            startActivity(ListenDetailActivity.createIntent(this, sectionIds, titleList, index))
        }
    }

    private fun fetchTaldaToWrapperData() {
        binding.indicatorWrapper.showLoading()
        WelriZaRepository.getInstance(this)
            .getTaldaTo(paperId)
            .bindUntilDestroy(this)
            .subscribeResp({
                binding.indicatorWrapper.showContent()
                onSectionsLoaded(it)
            }) {
                binding.indicatorWrapper.showFailure()
                RespErrorHandler.showError(it)
            }
    }

    private fun onSectionsLoaded(wrapper: TaldaToWrapper) {
        sectionList.bindSections(wrapper.toVModelSections(this))
    }

    private fun setupRetryListener() {
        // Each retry reruns the whole fetch, which shows the loading state again before the new
        // request.
        binding.indicatorWrapper.setOnHandleFailureListener { fetchTaldaToWrapperData() }
    }

    override fun findToolbarView(): Toolbar? {
        return findViewById(ViewIds.toolbar_white)
    }
}
