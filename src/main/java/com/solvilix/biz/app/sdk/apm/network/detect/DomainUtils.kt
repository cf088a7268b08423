package com.solvilix.biz.app.sdk.apm.network.detect

internal fun String.extractDomain(): String {
    return cleanDomain(this)
}

private fun cleanDomain(url: String): String {
    return url
        .replaceFirst("https://".toRegex(), "")
        .replaceFirst("http://".toRegex(), "")
        .replaceFirst("www.".toRegex(), "")
        .let {
            // Without a path the whole rest is the domain
            val end = it.indexOf("/")
            if (end < 0) it else it.substring(0, end)
        }
}
