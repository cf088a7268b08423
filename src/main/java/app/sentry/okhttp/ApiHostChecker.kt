package app.sentry.okhttp

import okhttp3.Call

/**
 * 检查 [call] 的域名是否属于 api 域名
 *
 * @param call call
 */
fun matchesApiHost(call: Call): Boolean {
    // Matching is by exact host string, so subdomains or other ports of these hosts do not match
    // unless listed.
    return call.isApiHost()
}

private fun Call.isApiHost() =
    this.request().url.host == "apiv3.demo-api.example"
            || this.request().url.host == "rest.demo-api.example"
            || this.request().url.host == "apiv3.demo-cdn.example"
