/*
 * Maps a numeric level to per-user download and log directories, then resolves or checks a
 * downloaded file with DownloadHelper, using the pair of directories for that level. Level 2
 * yields the same paths as DownloadStorage, so videos saved by DownloadVideoActivity are found
 * there.
 */
package com.solvilix.biz.post.graduate.download

import android.content.Context
import app.env.UserStore
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.DownloadRequest
import java.io.File

object LevelDownloadStorage {

    fun getDownloadPath(context: Context, level: Int): String {
        val userId = UserStore.getUserIdStr(context)
        // Any other level, including zero or negative ones, gets a path without the user id that
        // all accounts share: level 3 gives .biz_3 and .video_cache_3.
        return when (level) {
            1 -> ".tp_1/$userId/cet4"
            2 -> ".post_graduate_1/$userId"
            else -> ".biz_$level"
        }
    }

    fun getLogPath(context: Context, level: Int): String {
        val userId = UserStore.getUserIdStr(context)
        return when (level) {
            1 -> ".tp_logs_1/$userId/cet4"
            2 -> ".post_graduate_logs_1/$userId"
            else -> ".video_cache_$level"
        }
    }

    fun getLocalFile(context: Context, localFileName: String, level: Int): File =
        DownloadHelper.getDownloadFile(
            context,
            DownloadRequest(
                bizName = getDownloadPath(context, level),
                localDir = getLogPath(context,level),
                localFileName = localFileName,
            )
        )

    fun existsLocalFile(context: Context, localFileName: String, level: Int): Boolean =
        DownloadHelper.isDownloaded(
            context,
            DownloadRequest(
                bizName = getDownloadPath(context, level),
                localDir = getLogPath(context, level),
                localFileName = localFileName,
            )
        )
}
