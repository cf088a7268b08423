/*
 * Wraps any message whose first element is neither text nor face.
 */
package app.imessage

import com.tencent.imsdk.TIMMessage

class PlainMessage(msg: TIMMessage) : BaseMessage(msg)
