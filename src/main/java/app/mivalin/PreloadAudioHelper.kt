/*
 * Downloads audio into a per-business cache folder and later looks it up there. Each clip's file
 * is the cache key inside context.getCacheBizDir(bizName). Both methods build the path the same
 * way, so a preloaded clip is found only when getCachedAudio gets the same key and bizName that
 * preloadAudio used.
 */
package app.mivalin

import android.content.Context
import android.util.Log
import com.solvilix.biz.base.ktx.getCacheBizDir
import com.solvilix.tools.downloader.DownloadTask
import com.solvilix.tools.downloader.DownloadSubmitter
import java.io.File

object PreloadAudioHelper {
    /**
     * Returns the cached file when a file already exists at that path, otherwise null.
     */
    fun getCachedAudio(context: Context, audioCacheKey: String, bizName: String): File? {
        val audioCacheFile = File(context.getCacheBizDir(bizName), audioCacheKey)
        if (audioCacheFile.exists()) {
            Log.d("PreloadAudioHelper", "get sound cache key is: $audioCacheKey")
            Log.d("PreloadAudioHelper", "模块: ${bizName} --- 已从缓存中加载该题音频  ${audioCacheFile.absolutePath}")
            return audioCacheFile
        }
        return null
    }

    /**
     * Each pair maps a cache key, used as the file name, to the list of URLs given to its download
     * task.
     */
    fun preloadAudio(context: Context, audioPairs: List<Pair<String, List<String>>>, downloadName: String, bizName: String) {
        if (bizName.isBlank()) {
            Log.d("PreloadAudioHelper", "bizName is not allowed empty!")
            return
        }

        if (audioPairs.isEmpty()) {
            Log.d("PreloadAudioHelper", "sound pairs is empty!")
            return
        }

        val tasks = ArrayList<DownloadTask>()

        audioPairs.forEach { (key, audios) ->
            if (key.isBlank() || audios.isEmpty()) return@forEach

            val downloadTask = DownloadTask.Builder()
                    .setPath(File(context.getCacheBizDir(bizName), key).absolutePath)
                    .setUrlList(audios).build()
            tasks.add(downloadTask)
        }

        // All tasks go out as one submission under downloadName. This happens even if every pair
        // was skipped and the list is empty.
        DownloadSubmitter.submitTasks(context, tasks, downloadName, null)
    }
}
