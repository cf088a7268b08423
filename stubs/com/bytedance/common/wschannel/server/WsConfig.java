// Stand-in for the ByteDance wschannel SDK's WsConfig (the SDK is not available here): settings of
// a websocket channel manager; defaults only.
package com.bytedance.common.wschannel.server;

public class WsConfig {
}
