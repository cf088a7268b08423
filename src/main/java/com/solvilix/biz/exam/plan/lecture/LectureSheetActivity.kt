/*
 * Shows the lecture sheets for one plan. onCreate inflates the layout, reads the plan id from the
 * intent, builds the sheet component, sets up retry and then starts loading. The repository
 * request moves the indicator from loading to content or to failure. On success the wrapper is
 * turned into models and given to the component. Clicking a sheet opens its URL in a web page, and
 * retrying after a failure runs the same fetch again.
 */
package com.solvilix.biz.exam.plan.lecture

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import analytics.PageViewTracker
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.core.databinding.BizLayoutToolbarWhiteBinding
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityLectureSheetBinding
import com.solvilix.biz.exam.plan.lecture.components.sheets.ComponentLectureSheets
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import welriza.data.WelriZaRepository
import lecture.sheet.toLectureSheetModels
import ui.RespErrorHandler

//讲义资料页
class LectureSheetActivity : BizActivity() {

    /**
     * Start this screen through createIntent, because onCreate force-unwraps the "key_plan_id"
     * extra and throws if an intent lacks it.
     */
    companion object IntentFactory {
        fun createIntent(context: Context, planId: String): Intent {
            val intent = Intent(context, LectureSheetActivity::class.java)
            intent.putExtra("key_plan_id", planId)
            return intent
        }
    }

    private var planId: String = ""

    private lateinit var binding: BizWelriZaActivityLectureSheetBinding
    private lateinit var toolbarBinding: BizLayoutToolbarWhiteBinding

    private lateinit var componentLectureSheets: ComponentLectureSheets

    private fun bindSheets(wrapper: LectureSheetWrapper) {
        componentLectureSheets.setSheets(wrapper.toLectureSheetModels(this))
    }

    private fun setupComponents() {
        // The trailing lambda runs on the component's ActionSlot, so setSheetClickAction registers
        // the handler that the adapter calls with the first URL of a clicked sheet.
        componentLectureSheets = ComponentLectureSheets(this, binding.lectureSheetsViewRoot) {
            setSheetClickAction { detailUrl ->
                startActivity(WebPageIntentBuilder(this@LectureSheetActivity).setUrl(detailUrl).setHandler(DefaultWebViewListener::class.java).build())
            }
        }
    }

    private fun fetchLectureSheetsData() {
        binding.indicatorWrapper.showLoading()
        // bindUntilDestroy ties the request to this activity, so callbacks after it ends are not
        // expected to reach the views.
        WelriZaRepository.getInstance(this).getLectureSheet(planId).bindUntilDestroy(this).subscribeResp({ data ->
            binding.indicatorWrapper.showContent()
            bindSheets(data)
        }, {
            binding.indicatorWrapper.showFailure()
            RespErrorHandler.showError(it)
        })
    }

    private fun bindFailureRetry() {
        binding.indicatorWrapper.setOnHandleFailureListener {
            fetchLectureSheetsData()
        }
    }

    override fun findToolbarView(): Toolbar {
        return toolbarBinding.toolbarWhite
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BizWelriZaActivityLectureSheetBinding.inflate(layoutInflater).also {
            toolbarBinding = BizLayoutToolbarWhiteBinding.bind(it.toolbar)
        }.apply {
            setContentView(root)
        }

        // Returning here leaves the inflated layout on screen with no component, no retry listener
        // and no fetch.
        if (intent == null) return

        title = "讲义资料"

        planId = requireNotNull(intent).getStringExtra("key_plan_id")!!

        // Order matters here: the component must exist before the fetch callback calls bindSheets,
        // and the retry listener must be set before the first failure can happen.
        setupComponents()
        bindFailureRetry()
        fetchLectureSheetsData()

        PageViewTracker.trackActivity(LectureSheetActivity::class.java.name)
    }
}
