/*
 * Runs a live-broadcast chat room panel. It joins the room through ChatRoomHelper when the bound
 * VModelChatRoom asks for chat, and shows messages in a RecyclerView inside a pull-to-refresh
 * container. bindViewModel must run before send, refresh or retry, because they read mViewModel.
 * Sending also waits for joinedChatRoom, which is set only after a successful enter. New messages
 * are appended at the bottom, and pulling down pages older history starting from earliestMessage,
 * while outcomes go to the host through the callbacks.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.OutcomeValue
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentChatRoomBinding
import com.solvilix.biz.broadcast.sdk.im.helper.ChatRoomHelper
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper
import ui.holder.BaseContainer
import app.imessage.BaseMessage
import app.imessage.TextMessage
import chat.adapter.ChatMessageAdapter
import lorvevex.toMessageViewModel
import app.ids2.LayoutIds

/**
 * 直播聊天室（独立组件）
 */
internal class ComponentChatRoom(
  context: Context,
  parent: ViewGroup,
  listener: ChatRoomCallbacks.() -> Unit
) : BaseContainer<VModelChatRoom>(
  context,
  parent,
  view = parent.inflateView(LayoutIds.biz_broadcast_component_chat_room)
) {

  private lateinit var mViewModel: VModelChatRoom

  private lateinit var mAdapter: ChatMessageAdapter
  //是否进聊天室成功
  private var joinedChatRoom = false

  /**
   * The constructor lambda runs once on a fresh ChatRoomCallbacks to set whichever actions the
   * host wants; unset ones stay null and the ?.invoke calls skip them.
   */
  private val callbacks = ChatRoomCallbacks().apply(listener)

  /**
   * Binds viewRoot again on every access instead of caching the binding.
   */
  private val binding get() = BizBroadcastComponentChatRoomBinding.bind(viewRoot)

  //目前最早的一条消息，作为加载更早消息的起点
  private var earliestMessage: BaseMessage? = null

  /**
   * 加载组件
   */
  override fun onAttached() {
    mAdapter = ChatMessageAdapter()
    binding.chatListRv.apply {
      layoutManager = LinearLayoutManager(this@ComponentChatRoom.context)
      adapter = mAdapter
    }
  }

  /**
   * 注册事件监听
   */
  override fun onPostAttach() {
    binding.chatListViewRefresh.setOnRefreshListener {
      onRefreshLoad()
    }
    // Incoming batches are converted and appended after the existing rows; an empty batch swaps
    // the list for the empty view.
    ChatRoomHelper.registerNewMsgListener {
      showChatList(it.isNotEmpty())
      val messages = it.map { message -> message.toMessageViewModel(context, emptyMap(), false) }
      mAdapter.appendMessages(messages)
      scrollToBottom()
    }

    ChatRoomHelper.addMemberNumListener {
      callbacks.longAction?.invoke(it)
    }
    // The failure state shown by enterChatRoom offers a retry that goes back through the same
    // enter flow.
    binding.indicatorWrapper.setOnHandleFailureListener {
      retryEnterChatRoom()
    }
  }

  internal fun release() {
    ChatRoomHelper.removeNewMsgListener()
  }

  internal fun leaveChatRoom() {
    // The isInitialized check lets the host call this before any model is bound without an
    // UninitializedPropertyAccessException.
    if (this::mViewModel.isInitialized && mViewModel.isLaunchChat) {
      ChatRoomHelper.exitChatRoom(mViewModel.roomId)
    }
  }

  internal fun scrollToLatest() {
    scrollToBottom()
  }

  override fun bindViewModel(viewModel: VModelChatRoom) {
    mViewModel = viewModel
    if (viewModel.isLaunchChat) {
      enterChatRoom(viewModel.roomId, viewModel.userWrapper)
    } else {
      showChatList(false)
    }
  }

  /**
   * 发送消息
   */
  internal fun send(content: String) {
    // Blank text such as "   ", or any send before the room is joined, is dropped with no callback
    // fired.
    if (!joinedChatRoom || content.isBlank()) return
    ChatRoomHelper.sendMessage(mViewModel.roomId, content, success = {
      showChatList(true)
      mAdapter.appendMessages(listOf(it.toMessageViewModel(context, emptyMap(), false)))
      scrollToBottom()
      callbacks.primaryAction?.invoke()
    }, error = { code, _ ->
      when (code) {
        // For error 10017 the text is still shown locally and primaryAction fires, the same as a
        // success.
        10017 -> {
          appendLocalMessage(content)
        }
        80001 -> {
          // The host gets the raw content before the local word check decides which of
          // primaryAction or secondaryAction fires.
          callbacks.stringAction?.invoke(content)
          sendWithSensitiveCheck(content)
        }
        else -> {
          callbacks.secondaryAction?.invoke()
        }
      }
    })
  }

  /**
   * 设置组件的可见性
   */
  internal fun setRootVisible(visible: Boolean) {
    viewRoot.setVisibleIf(visible)
  }

  /**
   * 进入聊天室
   */
  private fun enterChatRoom(roomId: String, userWrapper: UserWrapper) {
    binding.indicatorWrapper.showLoading()
    // Only success sets joinedChatRoom, so send stays blocked after a failed enter until a retry
    // succeeds.
    ChatRoomHelper.enterChatRoom(roomId, userWrapper, success = {
      binding.indicatorWrapper.hideLoading()
      initMessageList()
      joinedChatRoom = true
    }, error = { code, msg ->
      binding.indicatorWrapper.showFailure()
      Toast.makeText(context, "进入直播聊天室失败code:$code  msg:$msg", Toast.LENGTH_SHORT).show()
    })
  }

  private fun sendWithSensitiveCheck(message: String) {
    mViewModel.userWrapper.sensitiveWords.firstOrNull { message.contains(it) }?.let {
      showChatList(true)
      mAdapter.appendMessages(
        listOf(
          TextMessage(textMsg = message).toMessageViewModel(context,
            emptyMap(),
            showTime = true
          )
        )
      )
      scrollToBottom()
      callbacks.primaryAction?.invoke()
      return
    }
    Toast.makeText(
      context,
      "您的消息含有敏感词汇，请修改后再发送~",
      Toast.LENGTH_SHORT
    ).show()
    callbacks.secondaryAction?.invoke()
  }

  private fun appendLocalMessage(message: String) {
    showChatList(true)
    mAdapter.appendMessages(
      listOf(
        TextMessage(textMsg = message).toMessageViewModel(context, emptyMap(), showTime = true
        )
      )
    )
    scrollToBottom()
    callbacks.primaryAction?.invoke()
  }

  /**
   * 初始化消息列表
   */
  private fun initMessageList() {
    // A null lastMessage asks for the newest page. The list is treated as newest first, so its
    // last item becomes the paging start and the list is reversed for display: [m3, m2, m1] keeps
    // m1 and shows m1, m2, m3.
    ChatRoomHelper.getMessage(mViewModel.roomId, lastMessage = null, success = { messages ->
      showChatList(messages.isNotEmpty())
      val earliest = if (messages.isNotEmpty()) OutcomeValue(messages.last()) else None
      earliestMessage = when (earliest) {
        is None -> null
        is OutcomeValue -> earliest.value
      }
      mAdapter.replaceMessages(messages.reversed().map { it.toMessageViewModel(context, emptyMap(), false) })
      scrollToBottom()
    })
  }

  /**
   * 下拉加载消息
   */
  private fun onRefreshLoad() {
    // A null start means the first load was empty or has not finished, so the spinner stops and
    // nothing is requested.
    if (earliestMessage == null) {
      binding.chatListViewRefresh.isRefreshing = false
      Toast.makeText(context, "亲，已经到顶了哦~~", Toast.LENGTH_SHORT).show()
      return
    }
    ChatRoomHelper.getMessage(mViewModel.roomId, lastMessage = earliestMessage, success = { msgs ->
      binding.chatListViewRefresh.isRefreshing = false
      if (msgs.isEmpty()) {
        Toast.makeText(context, "亲，已经到顶了哦~~", Toast.LENGTH_SHORT).show()
      } else {
        // The oldest message of this page becomes the start for the next pull.
        earliestMessage = msgs.last()
        mAdapter.prependMessages(msgs.reversed().map { it.toMessageViewModel(context, emptyMap(), false) })
        // With 20 older messages prepended, this scrolls to index 19, the newest of that batch,
        // just above the rows that were on top before. The post defers the scroll until the
        // inserted rows are laid out.
        binding.chatListRv.post {
          binding.chatListRv.scrollToPosition(msgs.size - 1)
        }
      }
    }, error = { code, msg ->
      binding.chatListViewRefresh.isRefreshing = false
      Toast.makeText(context, "加载消息列表失败code: $code msg:$msg", Toast.LENGTH_SHORT).show()
    })
  }

  /**
   * 重新进入聊天室
   */
  private fun retryEnterChatRoom() {
    enterChatRoom(mViewModel.roomId, mViewModel.userWrapper)
  }

  /**
   * 拉到最底下去
   */
  private fun scrollToBottom() {
    // Posting defers the scroll until after the adapter change is laid out, so itemCount already
    // includes the new rows.
    binding.chatListRv.post(::scrollToBottomPost)
  }

  private fun scrollToBottomPost() {
    binding.chatListRv.scrollToPosition(mAdapter.itemCount - 1)
  }

  /**
   * Keeps exactly one of the list and the empty view visible.
   */
  private fun showChatList(show: Boolean) {
    binding.chatListViewRefresh.setVisibleIf(show)
    binding.chatEmptyView.setVisibleIf(!show)
  }


}
