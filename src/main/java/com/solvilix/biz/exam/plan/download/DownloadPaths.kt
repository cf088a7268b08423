/*
 * Builds relative directory strings keyed by the current user id and level name, and uses them to
 * find or check a downloaded file through DownloadHelper. Both file methods build the same
 * DownloadRequest shape that DownloadVideoActivity passes to its helper, so lookups hit the same
 * directories.
 */
package com.solvilix.biz.exam.plan.download

import android.content.Context
import app.env.UserStore
import app.welriza.WelriZaStore
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.DownloadRequest
import java.io.File

object DownloadPaths {
    /**
     * Each call reads the user id and level name again, so a change to either gives a different
     * directory.
     */
    fun getDownloadPath(context: Context): String {
        return ".tp_1/${UserStore.getUserIdStr(context)}/${WelriZaStore.getLevelName(context)}"
    }

    fun getDownloadLogPath(context: Context): String {
        return ".tp_logs_1/${UserStore.getUserIdStr(context)}/${WelriZaStore.getLevelName(context)}"
    }

    /**
     * Only bizName, localDir and localFileName are set; no URL is needed to locate a file.
     */
    fun getLocalFile(context: Context, localFileName: String): File {
        return DownloadHelper.getDownloadFile(
            context = context,
            request = DownloadRequest(
                bizName = getDownloadPath(context),

                localDir = getDownloadLogPath(context),

                localFileName = localFileName
            )
        )
    }

    fun isDownloaded(context: Context, localFileName: String): Boolean {
        return DownloadHelper.isDownloaded(
            context = context,
            request = DownloadRequest(
                bizName = getDownloadPath(context),

                localDir = getDownloadLogPath(context),

                localFileName = localFileName
            )
        )
    }
}
