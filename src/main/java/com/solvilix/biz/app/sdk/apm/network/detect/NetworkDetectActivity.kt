/*
 * Runs a connectivity check over a list of URLs and shows a status row for each domain, then
 * offers the results for copying and reporting. startDetect rebuilds the rows from
 * NetworkDetector.urls and launches the detector in a main-thread coroutine. The listener
 * callbacks move to the UI thread, where they mark a row as checking and then as succeeded or
 * failed. Results collect in detectResults, and once their count equals the URL count,
 * reportResults builds JSON that includes the network status. A run counter makes callbacks from
 * an earlier run, or from after destruction, leave the screen alone.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.BizActivity
import com.solvilix.lib.runtime.service.network.NetWorkMonitor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import app.network.metrics.MetricsEventListener
import app.network.metrics.MetricsEventListener.RequestInfo
import resources.Ids
import resources.Layouts
import app.tracking2.Tracker

class NetworkDetectActivity : BizActivity() {

    /**
     * Filled only by callbacks of the current run, in arrival order, and cleared by
     * resetDetectList; its size reaching the URL count is the completion signal.
     */
    private val detectResults: MutableList<RequestInfo> = mutableListOf()

    private val scope = MainScope()

    /**
     * Each start takes a new value, and callbacks compare their captured copy against it, so
     * output from a superseded run is dropped.
     */
    private var detectRun = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.biz_app_sdk_activity_network_detect)

        initView()
    }

    override fun onDestroy() {
        // Bumping the counter before cancelling makes any UI-thread callback already posted by the
        // last run see a mismatch and skip touching views.
        detectRun++
        scope.cancel()
        super.onDestroy()
    }

    private fun initView() {
        findViewById<RecyclerView>(Ids.detect_recycler_view).apply {
            adapter = DetectAdapter()
            layoutManager = LinearLayoutManager(this@NetworkDetectActivity)
        }

        // Must follow setting the adapter, because resetDetectList casts the adapter to
        // DetectAdapter and fills it with one row per URL.
        resetDetectList()

        findViewById<Button>(Ids.btn_start_detect).setOnClickListener { view ->
            startDetect()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<Button>(Ids.btn_txc).setOnClickListener { view ->
            val simpleResult = detectResults.joinToString("\n") {
                if (it.errorInfo != null) {
                    "${it.url.extractDomain()} : 请求失败"
                } else {
                    "${it.url.extractDomain()} : ${it.callEndTime - it.callStartTime}"
                }
            }
            // The summary goes to the clipboard before the feedback page opens, so it can be
            // pasted there.
            copyToClipboard(simpleResult, "复制成功，可直接粘贴到反馈页面")
            startActivity(Intent(this, TxcWebPageActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<Button>(Ids.btn_copy_result).setOnClickListener { view ->
            copyToClipboard(resultJson)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun startDetect() {
        resetDetectList()
        // Taken after the reset and captured by the listener below; a later start or onDestroy
        // makes it stale.
        val run = ++detectRun
        scope.launch {
            // Receives per-URL progress from the detector and updates the list on the UI thread
            NetworkDetector().detect(object : MetricsEventListener.OnDetectEndListener {

                override fun onCallStart(url: String) {
                    runOnUiThread {
                        if (run == detectRun) markDomainChecking(this@NetworkDetectActivity, url)
                    }
                }

                override fun onDetectEnd(info: RequestInfo) {
                    // The add and the count check both run on the UI thread, so the last result
                    // to arrive is the one that triggers reportResults.
                    runOnUiThread {
                        if (run == detectRun) {
                            detectResults.add(info)
                            updateDomainResult(this@NetworkDetectActivity, info)
                        }
                    }
                }

                // Finds the row by domain rather than by index, so with duplicate domains only the
                // first matching row changes.
                private fun markDomainChecking(activity: NetworkDetectActivity, url: String) {
                    val adapter =
                        activity.findViewById<RecyclerView>(Ids.detect_recycler_view).adapter as DetectAdapter
                    val domain = url.extractDomain()
                    adapter.getItems().firstOrNull { it.domain == domain }?.apply {
                        markChecking()
                    }
                    adapter.notifyDataSetChanged()
                }

                private fun updateDomainResult(
                    activity: NetworkDetectActivity,
                    info: RequestInfo
                ) {
                    // 更新adapter
                    val adapter =
                        activity.findViewById<RecyclerView>(Ids.detect_recycler_view).adapter as DetectAdapter
                    val domain = info.url.extractDomain()
                    adapter.getItems().firstOrNull { it.domain == domain }?.apply {
                        // When errorInfo is present, the row is marked failed with its message;
                        // otherwise the row shows the elapsed time.
                        info.errorInfo?.apply {
                            markFailed(errorMessage)
                        } ?: markSucceeded(info.callEndTime - info.callStartTime)
                        adapter.notifyDataSetChanged()
                    }

                    // Completion is counted by results, not rows, so a result whose domain matches
                    // no row still counts toward the URL total.
                    if (activity.detectResults.size == NetworkDetector.urls.size) {
                        activity.reportResults()
                    }
                }
            })
        }
    }

    /**
     * Overwritten on each completed run and cleared only in the sense that the copy button is
     * hidden again on reset.
     */
    private var resultJson: String = ""
    /**
     * 当所有域名都检测完毕，上报结果
     */
    private fun reportResults() {
        val gson = GsonBuilder().setPrettyPrinting().create()
        val networkStatus = NetWorkMonitor.getInstance().networkStatus
        // The collected results and the network status at completion time are serialized together,
        // so the JSON shows the connection the probes ran under.
        resultJson = gson.toJson(DetectResult(detectResults, networkStatus))

        findViewById<TextView>(Ids.btn_copy_result).visibility = View.VISIBLE

        // The feedback button and the tracking event appear only when at least one result failed;
        // a fully successful run only logs and enables copying.
        if (hasErrorResult()) {
            findViewById<TextView>(Ids.btn_txc).visibility = View.VISIBLE

            Tracker.getDefault()
                .createEvent("arch-network_detect_error")
                .put("detectResults", resultJson)
                .send()
        }
        Logger.d("NETWORK_DETECT", resultJson)
    }

    /**
     * Stops at the first result carrying errorInfo; an empty list gives false.
     */
    private fun hasErrorResult(): Boolean {
        detectResults.forEach {
            if (it.errorInfo != null) {
                return true
            }
        }
        return false
    }

    private fun resetDetectList() {
        detectResults.clear()
        // INVISIBLE rather than GONE keeps the buttons' layout space while they are hidden.
        findViewById<TextView>(Ids.btn_copy_result).visibility = View.INVISIBLE
        findViewById<TextView>(Ids.btn_txc).visibility = View.INVISIBLE
        val adapter =
            findViewById<RecyclerView>(Ids.detect_recycler_view).adapter as DetectAdapter
        // Rows mirror NetworkDetector.urls one for one and in order, each labelled with the
        // waiting status.
        adapter.replaceItems(NetworkDetector.urls.map {
            DetectAdapter.DetectItem(it.extractDomain(), "等待检测")
        })
    }

    /**
     * The toast message defaults to a plain success text; the feedback button passes a longer one.
     */
    private fun copyToClipboard(text: String, message: String = "复制成功") {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("detect_result", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Gson uses the property names domainResults and networkInfo as the JSON keys.
     */
    data class DetectResult(
        val domainResults: List<RequestInfo>,
        val networkInfo: NetWorkMonitor.NetworkStatus
    )
}
