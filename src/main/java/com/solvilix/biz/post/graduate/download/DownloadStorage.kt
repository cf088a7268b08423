/*
 * Derives per-user storage locations for post-graduate course downloads and uses them to find or
 * check a downloaded file through DownloadHelper. getLocalFile and existsLocalFile build the same
 * DownloadRequest, with getDownloadPath as bizName and getLogPath as localDir, so both resolve the
 * same location.
 */
package com.solvilix.biz.post.graduate.download

import android.content.Context
import app.env.UserStore
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.DownloadRequest
import java.io.File

object DownloadStorage {
    fun getDownloadPath(context: Context): String {
        // The user id suffix keeps each account's files in a separate directory, and this prefix
        // has to match level 2 of LevelDownloadStorage.
        return ".post_graduate_1/" + UserStore.getUserIdStr(context)
    }

    fun getLogPath(context: Context): String {
        return ".post_graduate_logs_1/" + UserStore.getUserIdStr(context)
    }

    fun getLocalFile(context: Context, localFileName: String): File {
        return DownloadHelper.getDownloadFile(
            context,
            DownloadRequest(
                bizName = getDownloadPath(context),
                localDir = getLogPath(context),
                localFileName = localFileName,
            )
        )
    }

    fun existsLocalFile(context: Context, localFileName: String): Boolean {
        return DownloadHelper.isDownloaded(
            context,
            DownloadRequest(
                bizName = getDownloadPath(context),
                localDir = getLogPath(context),
                localFileName = localFileName,
            )
        )
    }
}
