package audio

import media2.MediaSource
import java.io.File

/**
 * One sound to play: a local file, or URLs (tried in order) optionally cached under a file name in
 * a folder. The players turn it into a media source.
 */
class AudioItem private constructor(
    val urls: List<String>,
    val localFile: String?,
    val cacheDir: File?,
    val cacheName: String?,
    val asset: String? = null,
) {

    /** The item's place in the list a list player (AudioPlayer) plays. */
    var index: Int = 0

    /** What the item plays, for logs: the cache name, the file, the asset or the first URL. */
    fun getName(): String? = cacheName ?: localFile ?: asset ?: urls.firstOrNull()

    fun toMediaSource(): MediaSource {
        val builder = MediaSource.Builder()
        if (asset != null) {
            return builder.setAssetPath(asset).build()
        }
        if (localFile != null) {
            return builder.setFilePath(localFile).build()
        }
        if (cacheDir != null && cacheName != null) {
            builder.setFile(File(cacheDir, cacheName)).setUnique(cacheDir.absolutePath, cacheName)
        }
        return builder.addUrls(urls).build()
    }

    override fun equals(other: Any?): Boolean {
        return other is AudioItem && other.urls == urls && other.localFile == localFile &&
            other.asset == asset && other.cacheDir == cacheDir && other.cacheName == cacheName
    }

    override fun hashCode(): Int = urls.hashCode() * 31 + (localFile?.hashCode() ?: 0)

    class Builder {
        private val urls = mutableListOf<String>()
        private var localFile: String? = null
        private var cacheDir: File? = null
        private var cacheName: String? = null

        fun url(url: String?) = apply { if (!url.isNullOrEmpty()) urls.add(url) }

        fun urls(list: List<String>?) = apply { list?.forEach { url(it) } }

        /** An example sentence's recording (the URL for the user's accent). */
        fun setSentenceAudio(url: String?) = url(url)

        /** A word's pronunciation (its URLs for the user's accent, tried in order). */
        fun setWordAudio(list: List<String>?) = urls(list)

        fun localFile(path: String) = apply { localFile = path }

        fun localPath(path: String) = localFile(path)

        fun cache(dir: File, name: String) = apply {
            cacheDir = dir
            cacheName = name
        }

        fun file(dir: String, name: String) = cache(File(dir), name)

        fun cache(dir: String, name: String) = file(dir, name)

        private var asset: String? = null

        /** A clip shipped in the app's assets. */
        fun setAsset(name: String) = apply { asset = name }

        fun setUrls(list: List<String>?) = urls(list)

        fun setCache(dir: String, name: String) = file(dir, name)

        /** Same as file: the clip is cached in dir under name. */
        fun cachePath(dir: String, name: String) = file(dir, name)

        fun build() = AudioItem(urls.toList(), localFile, cacheDir, cacheName, asset)
    }
}
