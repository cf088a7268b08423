/*
 * Shows a list of downloadable materials for a plan whose id arrives as an intent extra, which
 * createIntent writes and onCreate reads back. onCreate inflates the binding, wires the list and
 * adapter, then loads the items through the repository, switching the indicator wrapper between
 * loading, content and failure states. Tapping an item hands its url to a viewer activity, and the
 * failure state's handler repeats the same load.
 */
package com.solvilix.biz.post.graduate.home.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.PageViewTracker
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import graduate.api.HomeRepository
import app.rennofen.RennoFenAdapter
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivityResourceDownloadBinding

class ResourceDownloadActivity : BizActivity() {

    private lateinit var mViewBinding: BizPostGraduateActivityResourceDownloadBinding

    private val mAdapter by lazy {
        RennoFenAdapter(this)
    }

    /**
     * Reads the lateinit binding, so this only works after onCreate has assigned it.
     */
    override fun findToolbarView(): Toolbar = mViewBinding.resourceDownloadToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = BizPostGraduateActivityResourceDownloadBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        initView()

        // Throws if the intent is null; a missing extra becomes an empty string and is still
        // passed to every fetch.
        val planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID).orEmpty()

        fetchData(planId)
        // The retry captures the same planId, so each retry repeats the first request.
        mViewBinding.indicatorWrapper.setOnHandleFailureListener {
            fetchData(planId)
        }

        PageViewTracker.trackActivity(ResourceDownloadActivity::class.java.name)
    }

    private fun initView() {
        initToolbar()
        title = "资料下载"
        mViewBinding.resourceDownloadRvDownloadList.layoutManager = LinearLayoutManager(this)
        mViewBinding.resourceDownloadRvDownloadList.adapter = mAdapter
        mAdapter.configureListener {
            onItemClick {
                openUrl(it.url)
            }
        }
    }

    private fun fetchData(planId: String) {
        mViewBinding.indicatorWrapper.showLoading()
        // On success, content is shown and the items are replaced; failure shows the failure view,
        // whose handler retries.
        HomeRepository.obtain(this)
            .fetchPaperDownloads(planId)
            .bindUntilDestroy(this)
            .subscribeResp(
                onSuccess = {
                    mViewBinding.indicatorWrapper.showContent()
                    mAdapter.setItems(it.objects)
                },
                onFailure = {
                    mViewBinding.indicatorWrapper.showFailure()
                }
            )
    }

    private fun openUrl(url: String) {
        // Throws ActivityNotFoundException when no installed app handles the parsed url.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private const val KEY_PLAN_ID = "key_plan_id"
        fun createIntent(context: Context, planId: String): Intent {
            return Intent(context, ResourceDownloadActivity::class.java)
                .apply {
                    putExtra(KEY_PLAN_ID, planId)
                }
        }
    }

}
