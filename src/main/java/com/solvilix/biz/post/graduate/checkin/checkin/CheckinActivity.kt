/*
 * Shows a check-in web page through CheckinComponent, which is bound with a plan id and a URL.
 * onCreate reads the task id extra and builds the component. It then binds the URL extra directly
 * or, when that extra is empty, asks CheckinRepository to create a check-in for the stored plan
 * and loads that plan's page on success. The indicator wrapper moves between loading, content and
 * failure states.
 */
package com.solvilix.biz.post.graduate.checkin.checkin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.checkin.checkin.components.VModelCheckin
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivityCheckinBinding
import post.graduate.checkin.CheckinComponent
import graduate.api.CheckinRepository
import analytics.PageViewTracker
import userconfig.UserConfigHelper
import ui.RespErrorHandler
import java.util.Locale

class CheckinActivity : BizActivity() {

    private lateinit var binding: BizPostGraduateActivityCheckinBinding
    /**
     * Created by initComponent, once onCreate has inflated the binding.
     */
    private lateinit var mComponentCheckIn: CheckinComponent
    /**
     * Empty unless the intent carries key_data_user_task_id, which createIntent never sets.
     */
    private var userTaskId = ""

    companion object {
        /**
         * Puts only the URL extra, so the started activity binds that URL and makes no create
         * call.
         */
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, CheckinActivity::class.java)
            intent.putExtra("key_data_checkin_url", url)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizPostGraduateActivityCheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Returning here leaves the component unbuilt, which is why onDestroy checks
        // isInitialized.
        if (intent == null) {
            return
        }
        title = ""
        userTaskId = requireNotNull(intent).getStringExtra("key_data_user_task_id")
                ?: ""
        // Must run before either branch below, since both bind data into mComponentCheckIn.
        initComponent()
        val checkinUrl = requireNotNull(intent).getStringExtra("key_data_checkin_url")
                ?: ""
        if (!TextUtils.isEmpty(checkinUrl)) {
            handleCheckinUrl(checkinUrl)
        } else {
            // The retry listener is set only on this path, because the URL path makes no request
            // to retry.
            setupFailureHandler()
            createCheckIn()
        }
        // 统计页面
        PageViewTracker.trackActivity(CheckinActivity::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mComponentCheckIn.isInitialized) mComponentCheckIn.releaseWebView()
    }

    private fun setupFailureHandler() {
        binding.indicatorWrapper.setOnHandleFailureListener {
            retryCheckin()
        }
    }

    private fun loadCheckinPage(planId: String) {
        // Locale.US keeps the formatting the same on any device locale; plan id 42 gives
        // ...checkin?plan_id=42.
        val url = String.format(
                Locale.US,
                "https://web.postgrad-camp.example/postgraduate/camp/checkin?plan_id=%s",
                planId
        )
        mComponentCheckIn.bindViewModel(
                VModelCheckin(
                        planId = planId,
                        checkInUrl = url
                )
        )
    }

    private fun createCheckIn() {
        val planId = UserConfigHelper.currentPlanId(this)
        binding.indicatorWrapper.showLoading()
        // On success it shows the content and loads the page for the same plan id. On failure it
        // shows the failure view, whose tap calls retryCheckin, and shows the error.
        CheckinRepository.obtain(this)
            .createCheckin(planId, userTaskId).bindUntilDestroy(this).subscribeResp({
                binding.indicatorWrapper.showContent()
                loadCheckinPage(planId)
            }, {
                binding.indicatorWrapper.showFailure()
                RespErrorHandler.showError(it)
            })
    }

    private fun initComponent() {
        mComponentCheckIn = CheckinComponent(this, binding.checkInViewRoot)
    }

    private fun handleCheckinUrl(url: String) {
        val uri = Uri.parse(url)
        // a missing or blank plan_id falls back to the stored plan id
        val planId = uri.getQueryParameter("plan_id").takeUnless { it.isNullOrBlank() }
                ?: UserConfigHelper.currentPlanId(this)
        // The URL is bound unchanged and only the plan id is read from it, so ...?plan_id=7 binds
        // plan 7.
        mComponentCheckIn.bindViewModel(
                VModelCheckin(
                        planId = planId!!,
                        checkInUrl = url
                )
        )
    }

    private fun retryCheckin() {
        // Repeats the whole create flow, so the loading state shows again.
        createCheckIn()
    }

    override fun applyToolbarColor() {
        loadingHelper.clearColor()
    }
}
