// Stand-in for ByteDance TTNet's HttpHeaderParser (the SDK is not available here): the app only
// uses its class name as a log tag.
package com.bytedance.frameworks.baselib.network.http.parser;

public class HttpHeaderParser {
}
