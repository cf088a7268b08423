/*
 * Maps a chat message to a bubble view model. It picks the bubble background, the styled sender
 * label and the time label from who sent the message. Your own messages come first. A sender that
 * is missing from staffMaps is treated as a student. Teacher and admin entries share the staff
 * styling. The message text comes from a TextMessage cast.
 */
package lorvevex

import android.content.Context
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import app.env.UserStore
import ids.ColorIds
import ids.DrawableIds
import app.imessage.BaseMessage
import app.imessage.TextMessage
import com.solvilix.biz.base.ktx.formatDate
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.VModelMessage
import com.solvilix.biz.broadcast.detail.filters.RoleType
import java.util.Date

fun BaseMessage.toMessageViewModel(
    context: Context,
    staffMaps: Map<String, Pair<RoleType, String>>,
    showTime: Boolean,
): VModelMessage {
    // The order of the branches matters: the self check runs before any staffMaps lookup, so your
    // own message is never styled as staff even if your id is in the map.
    val (background, role, timeText) = when {
        self -> {
            val background = context.getDrawableOrThrow(DrawableIds.biz_broadcast_icon_bg_bubble_mine)
            val role = buildSpannedString {
                color(context.getColorCompat(ColorIds.color_base_text2)) {
                    append("我")
                }
            }
            val timeText = buildSpannedString {
                color(context.getColorCompat(ColorIds.color_base_text3)) {
                    // When showTime is set, your own message shows the current clock time
                    // formatted by formatDate instead of the message's own timeText.
                    if (showTime) {
                        append(Date(System.currentTimeMillis()).formatDate())
                    } else {
                        append(this@toMessageViewModel.timeText)
                    }
                }
            }
            Triple(background, role, timeText)
        }
        staffMaps[sender] == null -> {
            val background = context.getDrawableOrThrow(DrawableIds.biz_broadcast_icon_bg_bubble_student)
            val role = buildSpannedString {
                color(context.getColorCompat(ColorIds.color_base_text2)) {
                    append(senderNickname)
                }
                // A student label is the nickname followed by the sender id in the lighter text
                // color, for example Alice(ID:42).
                color(context.getColorCompat(ColorIds.color_base_text3)) {
                    append("(ID:$sender)")
                }
            }
            val timeText = buildSpannedString {
                color(context.getColorCompat(ColorIds.color_base_text3)) {
                    append(this@toMessageViewModel.timeText)
                }
            }
            Triple(background, role, timeText)
        }
        staffMaps[sender]?.first == RoleType.TEACHER -> {
            val background = context.getDrawableOrThrow(DrawableIds.biz_broadcast_icon_bg_bubble_teacher)
            val role = buildSpannedString {
                color(context.getColorCompat(ColorIds.biz_broadcast_color_88cf4f)) {
                    append(senderNickname)
                    // For staff, the second value of the map entry is appended straight after the
                    // nickname in the same color.
                    append(staffMaps[sender]?.second)
                }
            }
            val timeText = buildSpannedString {
                color(context.getColorCompat(ColorIds.biz_broadcast_color_88cf4f)) {
                    append(this@toMessageViewModel.timeText)
                }
            }
            Triple(background, role, timeText)
        }
        staffMaps[sender]?.first == RoleType.ADMIN -> {
            // Admins reuse the teacher bubble and color, so the two roles look the same.
            val background = context.getDrawableOrThrow(DrawableIds.biz_broadcast_icon_bg_bubble_teacher)
            val role = buildSpannedString {
                color(context.getColorCompat(ColorIds.biz_broadcast_color_88cf4f)) {
                    append(senderNickname)
                    append(staffMaps[sender]?.second)
                }
            }
            val timeText = buildSpannedString {
                color(context.getColorCompat(ColorIds.biz_broadcast_color_88cf4f)) {
                    append(this@toMessageViewModel.timeText)
                }
            }
            Triple(background, role, timeText)
        }
        else -> throw RuntimeException("Unknown RoleType")
    }
    return VModelMessage(
        bubbleBgDrawable = background,
        avatarUrl = if (self) UserStore.loadUser(context).avatar else senderFaceUrl,
        nickNameLabel = role,
        timeLabel = timeText,
        msgContent = (this as TextMessage).getAllText()
    )
}
