/*
 * Screen that lists and manages offline video downloads for one business code, built on a shared
 * DownloadHelper that owns the list UI and the Aria tasks. onCreate turns the intent extras from
 * newIntent into a DownloadRequest and builds the helper. Aria lifecycle callbacks feed task
 * entities back into that helper. When a task's URL times out, a fresh URL is fetched from the
 * repository and the download restarts. The toolbar edit item and the back key switch the helper
 * in and out of select mode, with editMode tracking which state the item currently offers.
 */
package com.solvilix.biz.post.graduate.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.DownloadRequest
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.media.FullscreenVideoActivity
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.R
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivityDownloadBinding
import analytics.PageViewTracker
import pelvorio.PelvoRioRepository

class CommonDownloadActivity : BizActivity() {
    private lateinit var mViewBinding: BizPostGraduateActivityDownloadBinding
    /**
     * Assigned only in onCreateOptionsMenu; the back, menu and delete handlers read it and assume
     * the menu has already been built.
     */
    private lateinit var mMenuItemEdit: MenuItem

    /**
     * True while the edit item offers entering select mode; false while select mode is active and
     * back or the item should leave it.
     */
    private var editMode = true
    private lateinit var mDownloadHelper: DownloadHelper

    /**
     * Each of the eight Aria callbacks below passes the task's DownloadEntity to
     * onTaskStateChanged, so every state change from pre-start to completion reaches the helper
     * through the same path.
     */
    @Download.onPre
    @Suppress("UNUSED")
    fun handlePre(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    @Download.onTaskStart
    @Suppress("UNUSED")
    fun handleTaskStart(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    @Download.onTaskRunning
    @Suppress("UNUSED")
    fun handleTaskRunning(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    @Download.onTaskResume
    @Suppress("UNUSED")
    fun handleTaskResume(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    @Download.onTaskStop
    @Suppress("UNUSED")
    fun handleTaskStop(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    @Download.onTaskFail
    @Suppress("UNUSED")
    fun handleTaskFail(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    @Download.onTaskCancel
    @Suppress("UNUSED")
    fun handleTaskCancel(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    @Download.onTaskComplete
    @Suppress("UNUSED")
    fun handleTaskComplete(task: DownloadTask) = mDownloadHelper.onTaskStateChanged(task.downloadEntity)

    override fun findToolbarView(): Toolbar {
        return findViewById<Toolbar>(R.id.toolbar_white)
    }

    /**
     * In select mode, back first leaves select mode and restores the edit label instead of closing
     * the screen; only a second press finishes.
     */
    override fun onBackPressed() {
        if (!editMode) {
            mMenuItemEdit.title = "编辑"
            mDownloadHelper.exitSelectMode()
            editMode = true
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = BizPostGraduateActivityDownloadBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        title = "离线课程"
        // Missing extras fall back to an empty string, or to 0 for the business code, so an intent
        // not built by newIntent still opens the screen.
        val vm_progress_url = requireNotNull(intent).getStringExtra("key_download_url") ?: ""
        val vm_progress_title = requireNotNull(intent).getStringExtra("key_download_title") ?: ""
        val businessCode = requireNotNull(intent).getIntExtra("key_download_business_code", 0)
        val videoId = requireNotNull(intent).getStringExtra("key_download_video_id") ?: ""
        val downloadContentLayout = mViewBinding.downloadLayout
        val downloadRequest = DownloadRequest(
            bizName = LevelDownloadStorage.getDownloadPath(this, businessCode),
            localDir = LevelDownloadStorage.getLogPath(this, businessCode),
            taskUrl = vm_progress_url,
            taskName = vm_progress_title,
            localFileName = vm_progress_title,
            timeOutTime = 90 * 1000L,
            isOpenTimeout = true
        )
        // Created before the menu is built, since onCreateOptionsMenu reads isEmpty() from it.
        mDownloadHelper = DownloadHelper(
            context = this,
            request = downloadRequest,
            parent = downloadContentLayout,
            timeoutAction = { downloadEntity, extendField, itemId ->
                Log.d("CommonDownload", extendField.fileName + " :  URL 已过期")
                fetchCommonVideoData(videoId, downloadEntity, extendField, itemId)
            },
            taskDeleteAction = {
                mMenuItemEdit.isVisible = !it
                editMode = it
            },
            taskClickAction = { title, videoFilePath ->
                startActivity(
                    FullscreenVideoActivity.createIntent(
                        this,
                        title,
                        videoFilePath
                    )
                )
            }
        )
        // Called on every creation; if the service is already running, Android only delivers
        // another start command.
        startService(Intent(this, DownloadEncryptService::class.java))
        PageViewTracker.trackActivity(CommonDownloadActivity::class.java.name)
    }

    private fun fetchCommonVideoData(
        videoId: String,
        downloadEntity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String
    ) {
        // Asks for the video's key points by videoId and restarts the download with the returned
        // videoUrl as its only URL; null is passed as the second argument to subscribeResp.
        val repo = PelvoRioRepository.getInstance(this)
        repo.fetchVideoKeyPoints(videoId = videoId).subscribeResp({
            mDownloadHelper.startVideoDownload(downloadEntity, extendField, itemId, listOf(it.videoUrl))
            Log.d("CommonDownload", extendField.fileName + " :  URL 已更新")
        }, null)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.biz_post_graduate_menu_download, it)
            mMenuItemEdit = menu.findItem(R.id.download_menu_edit)
            // The edit item is shown only when the helper has entries; the helper was created
            // earlier in onCreate.
            mMenuItemEdit.isVisible = !mDownloadHelper.isEmpty()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so any task still active is stopped whenever the screen is
        // destroyed.
        mDownloadHelper.stopAllTasks()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Toggles select mode and flips the label and editMode together, so they stay in step with
        // the path in onBackPressed.
        when (item.itemId) {
            R.id.download_menu_edit ->
                when {
                    editMode -> {
                        mMenuItemEdit.title = "取消"
                        mDownloadHelper.enterSelectMode()
                        editMode = false
                    }
                    else -> {
                        mMenuItemEdit.title = "编辑"
                        mDownloadHelper.exitSelectMode()
                        editMode = true
                    }
                }
        }
        // The toggle's own result is not returned; the value comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The extra keys must match those read in onCreate; only businessCode has no default.
         */
        fun newIntent(
            context: Context,
            downloadUrl: String = "",
            title: String = "",
            videoId: String = "",
            businessCode: Int,
        ) =
            Intent(context, CommonDownloadActivity::class.java).apply {
                putExtra("key_download_url", downloadUrl)
                putExtra("key_download_title", title)
                putExtra("key_download_video_id", videoId)
                putExtra("key_download_business_code", businessCode)
            }
    }
}
