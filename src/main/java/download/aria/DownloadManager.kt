/*
 * Declares task creation; every argument has a default, with empty strings and sanitised file
 * names.
 */
package download.aria

interface DownloadManager {
    fun addTask(
        taskUrl: String = "",
        pathDir: String = "",
        fileName: String = "",
        extendFieldJson: String = "",
        useSafeFileName: Boolean = true,
    )
}
