/*
 * Shows the signed-in user's post-graduate course video downloads, runs them through a
 * DownloadHelper, and lets the user select items from a toolbar edit action. Aria task callbacks,
 * relayed by the listener proxy, all lead to mDownloadHelper.onTaskStateChanged. When the helper
 * reports an expired URL, fetchCourseVideoData fetches a new video URL for the course and restarts
 * that item. The menu handler, the back key and the helper's select-mode callback all share
 * editMode, and onCreate must create mDownloadHelper before the menu or any task callback reads
 * it.
 */
package com.solvilix.biz.post.graduate.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import analytics.PageViewTracker
import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.DownloadRequest
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.OutcomeValue
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.media.FullscreenVideoActivity
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivityDownloadBinding
import graduate.api.SkillCourseRepository
import resources.MenuResources
import app.resid.ResourceIds
import userconfig.UserConfigHelper

class DownloadVideoActivity : BizActivity() {

    /**
     * Every argument defaults to an empty string, and onCreate also uses an empty string when an
     * extra is missing, so callers may omit any of them.
     */
    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            downloadUrl: String = "",
            title: String = "",
            courseId: String = ""
        ): Intent {
            return Intent(context, DownloadVideoActivity::class.java).apply {
                putExtra("key_download_url", downloadUrl)
                putExtra("key_download_title", title)
                putExtra("key_download_course_id", courseId)
            }
        }
    }

    private lateinit var mViewBinding: BizPostGraduateActivityDownloadBinding
    private lateinit var mMenuItemEdit: MenuItem
    /**
     * True while select mode is off, so the edit action enters it; false while items are being
     * selected.
     */
    private var editMode = true
    private lateinit var mDownloadHelper: DownloadHelper

    /**
     * Each Aria event handler below forwards only the task's entity to the same helper call, so
     * the event type itself is not passed on.
     */
    @Download.onTaskStart
    fun onDownloadStart(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskRunning
    fun onDownloadRunning(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskResume
    fun onDownloadResume(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskStop
    fun onDownloadStop(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskCancel
    fun onDownloadCancel(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskFail
    fun onDownloadFail(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun onDownloadComplete(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    @Download.onPre
    fun onDownloadPre(task: DownloadTask) {
        mDownloadHelper.onTaskStateChanged(task.downloadEntity)
    }

    override fun findToolbarView(): Toolbar {
        return findViewById<Toolbar>(ResourceIds.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = BizPostGraduateActivityDownloadBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        title = "离线课程"

        PageViewTracker.trackActivity(DownloadVideoActivity::class.java.name)

        val downloadUrl = requireNotNull(intent).getStringExtra("key_download_url") ?: ""
        val title = requireNotNull(intent).getStringExtra("key_download_title") ?: ""
        val courseId = requireNotNull(intent).getStringExtra("key_download_course_id") ?: ""

        // Download and log directories come from DownloadStorage, so files saved here are the ones
        // that DownloadStorage and level 2 of LevelDownloadStorage find later.
        mDownloadHelper = DownloadHelper(
            context = this,
            request = DownloadRequest(
                bizName = DownloadStorage.getDownloadPath(this),
                localDir = DownloadStorage.getLogPath(this),
                taskUrl = downloadUrl,
                title,
                title,
                90_000L,
                true
            ),
            parent = mViewBinding.downloadLayout,
            timeoutAction = { entity, extendField, itemId ->
                Log.d("CourseDownload_Pg", "${extendField.fileName} :  URL 已过期")
                fetchCourseVideoData(courseId, entity, extendField, itemId)
            },
            { flag ->
                mMenuItemEdit.isVisible = !flag
                // Requires onCreateOptionsMenu to have set mMenuItemEdit first, since it is
                // lateinit; a true flag hides the edit action and marks select mode as off.
                editMode = flag
            }
        ) { videoTitle, filePath ->
            startActivity(FullscreenVideoActivity.createIntent(this, videoTitle, filePath))
        }

        startService(Intent(this, DownloadEncryptService::class.java))
    }

    /**
     * Errors are handled by subscribeResp, and bindUntilDestroy drops the result once the
     * activity ends, so a failed refresh leaves the entity as it was.
     */
    private fun fetchCourseVideoData(
        courseId: String,
        entity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String
    ) {
        // Restarts the same entity, extendField and itemId with the newly fetched URL as a
        // single-item list; courseId is the value captured in onCreate and may be empty.
        SkillCourseRepository.obtain(this)
            .fetchCourseVideoData(
                courseId,
                UserConfigHelper.currentPlanId(this)
            )
            .bindUntilDestroy(this)
            .subscribeResp({ video ->
                mDownloadHelper.startVideoDownload(entity, extendField, itemId, listOf(video.videoUrl))
                Log.d("CourseDownload_Pg", "${extendField.fileName} :  URL 已更新")
            })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // With a null menu nothing is inflated and mMenuItemEdit is left unset; otherwise the edit
        // action is shown only when the helper is not empty.
        menu?.let {
            menuInflater.inflate(MenuResources.biz_post_graduate_menu_download, menu)
            mMenuItemEdit = menu.findItem(ResourceIds.download_menu_edit)
            mMenuItemEdit.isVisible = !mDownloadHelper.isEmpty()
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.download_menu_edit) {
            // Example: with editMode true, a tap sets the title to 取消, enters select mode and
            // yields OutcomeValue, whose branch does nothing more; with editMode false it yields
            // None, and the branch below reverses all three steps.
            val outcome = if (editMode) {
                mMenuItemEdit.title = "取消"
                mDownloadHelper.enterSelectMode()
                editMode = false
                OutcomeValue(Unit)
            } else None
            // Select mode was already active: leave it
            when (outcome) {
                is None -> {
                    mMenuItemEdit.title = "编辑"
                    mDownloadHelper.exitSelectMode()
                    editMode = true
                }
                is OutcomeValue<*> -> outcome.value
            }
        }
        // The edit tap is not reported as consumed, because the result always comes from super.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the helper to stop all tasks once the screen is destroyed.
        mDownloadHelper.stopAllTasks()
    }

    override fun onBackPressed() {
        // While selecting, back only leaves select mode and stays on the screen; a second press
        // then closes it.
        if (!editMode) {
            mMenuItemEdit.title = "编辑"
            mDownloadHelper.exitSelectMode()
            editMode = true
            return
        }
        super.onBackPressed()
    }
}
