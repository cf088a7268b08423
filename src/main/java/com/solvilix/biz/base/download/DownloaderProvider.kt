/*
 * Keeps downloaders in a map keyed by name, and KEY_DOWNLOADER_ARIA is the only recognised key.
 * register creates and registers an AriaDownloadManager once per key. getDownloader throws for a
 * blank, unregistered or unknown key, and unregister removes the entry.
 */
package com.solvilix.biz.base.download

import android.content.Context
import download.aria.AriaDownloadManager
import download.aria.DownloadManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class DownloaderProvider {
    private val downloaders: ConcurrentMap<String, DownloadManager> = ConcurrentHashMap()

    @Synchronized
    fun getDownloader(key: String): DownloadManager {
        // A blank or missing key throws before the key is matched.
        return if (key.isBlank() || downloaders[key] == null) {
            throw RuntimeException("you do not register downloader or key is error")
        } else when (key) {
            KEY_DOWNLOADER_ARIA -> downloaders[key] as AriaDownloadManager
            else -> throw RuntimeException("can not find downloader")
        }
    }

    @Synchronized
    fun register(context: Context, key: String) {
        synchronized(downloaders) {
            // A repeated register call keeps the existing instance, and unknown keys add nothing.
            if (downloaders[key] == null) {
                when (key) {
                    KEY_DOWNLOADER_ARIA -> downloaders[key] = AriaDownloadManager().apply { register2(context) }
                    else ->{}
                }
            }
        }
    }

    fun unregister(key: String) {
        // Removing an absent key does nothing.
        synchronized(downloaders) { downloaders.remove(key) }
    }

    companion object {
        const val KEY_DOWNLOADER_ARIA = "key_downloader_aria"
    }
}
