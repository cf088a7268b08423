/*
 * Wraps a text message, can build a new one from a string, and reads its text back.
 */
package app.imessage

import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.OutcomeValue
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

class TextMessage(
    private val msg: TIMMessage = TIMMessage(),
    textMsg: String = ""
) : BaseMessage(msg) {

    /**
     * Runs after BaseMessage has read its fields. A blank string adds no element, as when
     * MessageFactory wraps an existing message.
     */
    init {
        addText(textMsg)
    }

    private fun addText(s: String) {
        if (s.isNotBlank()) {
            OutcomeValue(msg.addElement(TIMTextElem().apply {
                text = s
            }))
        } else {
            None
        }
    }

    /**
     * 获取文本消息对应的文本
     */
    fun getAllText(): String {
        val textBuilder = StringBuilder()
        // Face and other element types are skipped, so a message without text elements yields an
        // empty string.
        for (i in 0 until msg.elementCount) {
            val element = msg.getElement(i)
            if (element.type == TIMElemType.Text) {
                val textElement = element as TIMTextElem
                textBuilder.append(textElement.text)
            }
        }
        return textBuilder.toString()
    }
}
