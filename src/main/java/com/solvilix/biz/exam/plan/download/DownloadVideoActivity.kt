/*
 * Shows the offline downloads for a course plan: a DownloadHelper draws the list into the layout
 * and receives every Aria download callback. onCreate reads the intent extras, builds the helper
 * with a request keyed by DownloadPaths, and starts DownloadEncryptService. When the helper
 * reports an expired URL, fetchCourseVideoData fetches the media course again and restarts that
 * item with fresh video URLs. editMode, the menu title and the helper's select mode are switched
 * together by the back key, the menu item and the helper's delete callback.
 */
package com.solvilix.biz.exam.plan.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import analytics.PageViewTracker
import androidx.appcompat.widget.Toolbar
import app.res4.BizResourceIds
import app.res4.ViewIds
import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.DownloadRequest
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.media.FullscreenVideoActivity
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityDownloadBinding
import com.solvilix.biz.exam.plan.databinding.BizWelriZaToolbarHomeWhiteBinding
import welriza.data.WelriZaRepository

class DownloadVideoActivity : BizActivity() {
    companion object {
        /**
         * planId is required and the other extras default to "", so each key is always present in
         * the intent and onCreate's reads of them do not come back null.
         */
        fun createIntent(
            context: Context,
            planId: String,
            downloadUrl: String = "",
            title: String = "",
            courseId: String = ""
        ): Intent {
            return Intent(context, DownloadVideoActivity::class.java).apply {
                putExtra(KEY_DOWNLOAD_URL, downloadUrl)
                putExtra(KEY_PLAN_ID, planId)
                putExtra(KEY_DOWNLOAD_TITLE, title)
                putExtra(KEY_DOWNLOAD_COURSE_ID, courseId)
            }
        }

        private const val TAG = "CourseDownload_WelriZa"
        private const val KEY_DOWNLOAD_URL = "key_download_url"
        private const val KEY_DOWNLOAD_TITLE = "key_download_title"
        private const val KEY_DOWNLOAD_COURSE_ID = "key_download_course_id"
        private const val KEY_PLAN_ID = "key_plan_id"
    }

    private lateinit var binding: BizWelriZaActivityDownloadBinding
    private lateinit var toolbarBinding: BizWelriZaToolbarHomeWhiteBinding

    /**
     * Created in onCreate and then used by the menu, the Aria callbacks and onDestroy.
     */
    private lateinit var mDownloadHelper: DownloadHelper

    /**
     * true means the normal list with the menu showing 编辑; false means select mode with the menu
     * showing 取消.
     */
    private var editMode = true

    // 编辑菜单项，标题在“编辑”与“取消”之间切换
    private lateinit var mMenuItemEdit: MenuItem

    override fun findToolbarView(): Toolbar {
        return toolbarBinding.toolbarWhite
    }

    /**
     * In select mode, back only leaves select mode. A second back press then closes the screen.
     */
    override fun onBackPressed() {
        if (!editMode) {
            mMenuItemEdit.title = "编辑"
            mDownloadHelper.exitSelectMode()
            editMode = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizWelriZaActivityDownloadBinding.inflate(layoutInflater)
        toolbarBinding = BizWelriZaToolbarHomeWhiteBinding.bind(binding.toolBar.root)
        setContentView(binding.root)
        title = "离线课程"

        // Both values are force-unwrapped, so an intent without these keys throws here.
        val downloadUrl = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_URL)!!
        val downloadTitle = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_TITLE)!!
        // Without a courseId, onCreate returns here, before the helper and the service are set up.
        val courseId = requireNotNull(intent).getStringExtra(KEY_DOWNLOAD_COURSE_ID) ?: return
        val planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID).orEmpty()

        // The same bizName and localDir as DownloadPaths.getLocalFile and isDownloaded.
        // timeOutTime 90000L is 90 seconds. timeoutAction passes the expired item on to be fetched
        // again. taskDeleteAction gets a flag that becomes editMode and hides the edit item when
        // true. A clicked finished task plays its local file fullscreen.
        mDownloadHelper = DownloadHelper(
            context = this,
            request = DownloadRequest(
                bizName = DownloadPaths.getDownloadPath(this),

                localDir = DownloadPaths.getDownloadLogPath(this),

                taskUrl = downloadUrl,

                taskName = downloadTitle,

                localFileName = downloadTitle,

                timeOutTime = 90000L,

                // 在wifi网络下自动下载
                isOpenTimeout = true
            ),
            parent = binding.downloadLayout,
            timeoutAction = { downloadEntity, extendField, itemId ->
                Log.d(TAG, "${extendField.fileName} :  URL 已过期")
                fetchCourseVideoData(
                    courseId = courseId,
                    planId = planId,
                    downloadEntity = downloadEntity,
                    extendField = extendField,
                    itemId = itemId
                )
            },
            taskDeleteAction = {
                mMenuItemEdit.isVisible = !it
                editMode = it
            },
            taskClickAction = { title, filePath ->
                startActivity(
                    FullscreenVideoActivity.createIntent(
                        context = this,
                        title = title,
                        localVideo = filePath
                    )
                )
            }
        )

        startService(Intent(this, DownloadEncryptService::class.java))
        PageViewTracker.trackActivity(DownloadVideoActivity::class.java.name)
    }

    private fun fetchCourseVideoData(
        courseId: String,
        planId: String,
        downloadEntity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String
    ) {
        // The request is bound to the activity's lifecycle. Only a success handler is given: on
        // success the same entity, extend field and item id are restarted with the new videoUrls.
        val request = WelriZaRepository.getInstance(this)
            .getMediaCourse(id = courseId, planId = planId)
        request.bindUntilDestroy(this).subscribeResp({
            mDownloadHelper.startVideoDownload(
                downloadEntity = downloadEntity,
                extendField = extendField,
                itemId = itemId,
                videoUrls = it.videoUrls
            )
            Log.d(TAG, "${extendField.fileName} :  URL 已更新")
        })
    }

    /**
     * Runs after onCreate, so the helper exists. The edit item is hidden while the download list
     * is empty.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(BizResourceIds.biz_exam_plan_menu_download, menu)
            mMenuItemEdit = menu.findItem(ViewIds.download_menu_edit)
            mMenuItemEdit.isVisible = !mDownloadHelper.isEmpty()
        }
        return true
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each tap flips between select mode and the normal list, changing the title, the helper
        // mode and editMode in the same order as onBackPressed.
        if (item.itemId == ViewIds.download_menu_edit) {
            if (editMode) {
                mMenuItemEdit.title = "取消"
                mDownloadHelper.enterSelectMode()
                editMode = false
            } else {
                mMenuItemEdit.title = "编辑"
                mDownloadHelper.exitSelectMode()
                editMode = true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every Aria state callback below passes the task's DownloadEntity to the helper in the same
     * way, so the helper alone decides how the row shows pre, start, resume, stop, cancel, fail,
     * complete and running states.
     */
    @Download.onPre
    fun handleDownloadPre(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskStart
    fun handleTaskStart(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskResume
    fun handleTaskResume(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskStop
    fun handleTaskStop(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskCancel
    fun handleTaskCancel(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskFail
    fun handleTaskFail(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun handleTaskComplete(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskRunning
    fun handleTaskRunning(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    /**
     * When the screen is destroyed, all tasks in this helper are stopped after the base class
     * cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDownloadHelper.stopAllTasks()
    }
}
