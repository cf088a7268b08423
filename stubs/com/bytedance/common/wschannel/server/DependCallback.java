// Stand-in for the ByteDance wschannel SDK's DependCallback (the SDK is not available here): what
// the channel manager and network monitor need from the host; nothing here.
package com.bytedance.common.wschannel.server;

public class DependCallback {
}
