/*
 * Chooses a wrapper from the first element's type only: text or face gives TextMessage, anything
 * else PlainMessage.
 */
package app.imessage

import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage

/**
 * 消息封装工厂
 */
object MessageFactory {
    fun wrap(timMessage: TIMMessage): BaseMessage {
        val element = timMessage.getElement(0)
        return when (element.type) {
            TIMElemType.Text, TIMElemType.Face -> TextMessage(timMessage)
            else -> PlainMessage(timMessage)
        }
    }
}
