// Stand-in for the ByteDance wschannel SDK's ChannelDelegate (the SDK is not available here): the
// channel manager's hook for channel events; this one reacts to none.
package com.bytedance.common.wschannel.server;

public class ChannelDelegate {
}
