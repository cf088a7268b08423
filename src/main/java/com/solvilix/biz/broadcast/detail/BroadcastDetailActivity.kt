/*
 * Hosts the screen for one live broadcast. The screen has a streaming player, an announcement
 * panel, a chat room and a comment input, all built from a BroadcastItem passed as JSON in the
 * launch intent. Setup waits for the phone-state permission. Once it is granted, initContent
 * inflates the layout, decodes the item, wires the components with handler objects that hold this
 * activity, and binds the item to each. The broadcast status decides whether the input is shown,
 * enabled or hidden, and sending depends on a phone-binding setting. Back press and destroy record
 * watch time, may ask for a rating, and release the chat room and player.
 */
package com.solvilix.biz.broadcast.detail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import analytics.PageViewTracker
import announcement.AnnouncementComponent
import broadcast.BayUserService
import broadcast.BroadcastService
import com.solvilix.base.http.Model
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.putBooleanPref
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.databinding.BizBroadcastActivityBroadcastDetailBinding
import com.solvilix.biz.broadcast.detail.components.chatroom.ComponentChatRoom
import com.solvilix.biz.broadcast.detail.components.streaming.ComponentStreamingPlayer
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.home.components.dialog.BindPhoneWarningDialog
import com.solvilix.biz.common.BizActivity
import app.env.UserStore
import im.TencentImManager
import comment.input.CommentInputView
import lorvevex.toAnnouncementViewModel
import lorvevex.toChatRoomViewModel
import lorvevex.toStreamingPlayerViewModel
import broadcast.mapping.toBroadcastStatus
import broadcast.mapping.toStatusCode
import resources.R
import broadcast.settings.BroadcastSettings
import app.tracking2.Tracker
import broadcast.common.user.hasPhoneBinding
import app.widget.DialogFactory

class BroadcastDetailActivity : BizActivity() {

  companion object {

    /**
     * Serializes the item with Model.toJson so that initContent can rebuild it with Model.fromJson
     * under the same extra key.
     */
    fun createIntent(context: Context, planId: String, broadcastItem: BroadcastItem): Intent {
      return createIntentWithJson(context, planId, Model.toJson(broadcastItem))
    }

    fun createIntentWithJson(
        context: Context,
        planId: String,
        broadcastItem: String
    ): Intent {
      return Intent(context, BroadcastDetailActivity::class.java)
          .apply {
            putExtra("key_plan_id", planId)
            putExtra("key_broadcast_item", broadcastItem)
          }
    }
  }

  /**
   * These are set in setupComponents and stay uninitialized if setup never runs, which is why
   * onBackPressed and onDestroy check isInitialized.
   */
  internal lateinit var streamingPlayer: ComponentStreamingPlayer
  private lateinit var announcementComponent: AnnouncementComponent
  internal lateinit var chatRoom: ComponentChatRoom
  internal lateinit var textInput: CommentInputView
  internal lateinit var broadcastItem: BroadcastItem
  internal lateinit var binding: BizBroadcastActivityBroadcastDetailBinding
  /**
   * This built-in list is passed to the chat room view model. loadSensitiveData clears and refills
   * this same list when the server returns words, and keeps these words on error.
   */
  internal val sensitiveWords = mutableListOf(
      "考虫", "有道", "流利说", "百词斩",
      "淘宝", "垃圾", "辣鸡", "烂", "忽悠",
      "傻逼", "直播烂", "直播垃圾", "直播辣鸡",
      "直播傻逼", "差劲"
  )
  /**
   * Created on first use and then reused, so handleBindPhone checks isShowing on one instance.
   */
  private val bindPhoneDialog by lazy {
    BindPhoneWarningDialog(this)
  }
  /**
   * Stays empty if the intent has no plan id, in which case initContent stops before any component
   * is built.
   */
  private var planId: String = ""

  private val permissionListener by lazy { PermissionListener(this) }

  internal var isEnded: Boolean = false

  /**
   * Checked anew on each read, so it reflects a grant made after launch.
   */
  private val hasPhoneStatePermission: Boolean
    get() = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED

  /**
   * Receives the choice from the permission dialog; the dialog is dismissed before either method
   * runs.
   */
  interface PermissionEventListener {
    fun onAgreed()
    fun onDenied()
  }

  private fun showPermissionDialog(listener: PermissionEventListener) {
    val title = "亲爱的同学，为了保证直播在流量模式下能正常观看，我们需要一些基本权限："
    // The span ranges below are fixed character offsets into this built text, so any edit to the
    // title or the lines moves what they highlight.
    val message = SpannableStringBuilder(
      "$title\n\n" +
          "【电话权限与设备信息】获取网络类型\n\n" +
          "未来你也可以自主选择是否开启以上权限"
    )

    // Emphasize the permission item and part of the closing sentence
    message.setSpan(
      StyleSpan(Typeface.BOLD),
      37,
      48,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    message.setSpan(
      ForegroundColorSpan(
        ContextCompat.getColor(
          this,
          R.color.biz_broadcast_color_216c64
        )
      ),
      37,
      48,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    message.setSpan(
      StyleSpan(Typeface.BOLD),
      58,
      66,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    message.setSpan(
      ForegroundColorSpan(
        ContextCompat.getColor(
          this,
          R.color.biz_broadcast_color_216c64
        )
      ),
      58,
      66,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Not cancelable, so back or outside taps do not close it and one of the two buttons must be
    // pressed.
    DialogFactory.create(this)
        .setTitle("权限申请：")
        .setMessage(message)
        .setNegativeButton("不同意") { dialog, _ ->
          dialog.dismiss()
          listener.onDenied()
        }
        .setPositiveButton("同意") { dialog, _ ->
          dialog.dismiss()
          listener.onAgreed()
        }
        .setCancelable(false)
        .show()
  }

  /**
   * Runs only once the permission is granted. The layout is set before the extras are read, so an
   * intent without a plan id leaves an empty screen with no components and startTime still at -1.
   */
  private fun initContent() {
    TencentImManager.init(context)
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    binding = BizBroadcastActivityBroadcastDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val launchIntent = intent ?: return
    title = launchIntent.getStringExtra("key_title")
    planId = launchIntent.getStringExtra("key_plan_id") ?: return
    broadcastItem = Model.fromJson(
        launchIntent.getStringExtra("key_broadcast_item"),
        BroadcastItem::class.java
    )

    val currentUser = UserStore.loadUser(this)
    // Staff get the item's status overwritten to streaming whatever the real status is, so
    // bindItem enables the chat input for them.
    if (currentUser.isStaff) {
      broadcastItem.status = toStatusCode(BroadcastStatus.STREAMING)
    }

    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    // Components must exist before bindItem uses them. startTime is set last, so a value of -1
    // marks setup that never finished.
    setupComponents()
    loadSensitiveData()
    bindItem(broadcastItem)
    startTime = System.currentTimeMillis()
  }

  private fun setupComponents() {
    // The builder block registers handlers, each holding this activity, for status changes,
    // full-screen flag changes and actions.
    streamingPlayer = ComponentStreamingPlayer(this, binding.streamingViewRoot) {
      onStatusChange(
          RebindChatOnStatusChange(this@BroadcastDetailActivity)
      )
      onFlagChange(HideToolbarOnFullScreen(this@BroadcastDetailActivity))
      onAction(DisableInputOnBroadcastEnd(this@BroadcastDetailActivity))
    }

    announcementComponent = AnnouncementComponent(this, binding.announcementViewRoot)

    chatRoom = ComponentChatRoom(this, binding.chatListViewRoot) {
      setOnPrimaryAction(ResetInputOnMessageShown(this@BroadcastDetailActivity))
      setOnSecondaryAction(HideInputLoadingOnSendFailure(this@BroadcastDetailActivity))
      setOnLongAction(ShowMemberCount(this@BroadcastDetailActivity))
      setOnStringAction(TrackSensitiveMessage(this@BroadcastDetailActivity))
    }

    // The input is built hidden (see the end of this method); updateInputState later shows it for
    // incoming or streaming broadcasts.
    textInput = CommentInputView.CommentInputBuilder(this)
        .setHint("请输入聊天消息")
        .setTextColor(getColorCompat(R.color.color_base_text5))
        .setHintColor(getColorCompat(R.color.color_base_text1))
        .setAlpha(0f)
        .setSendIcon(getDrawableOrThrow(R.drawable.biz_broadcast_icon_submit_enable))
        .setDisabledIcon(getDrawableOrThrow(R.drawable.biz_broadcast_icon_submit_disable))
        .setSwitchEnabled(true)
        .setListener(object : CommentInputView.CommentInputListener {
          override fun onReplySend(textInputWidget: CommentInputView, content: String) {
          }

          override fun onSend(textInputWidget: CommentInputView, content: String) {
            // For an ended broadcast, the text is discarded and the input is locked instead of
            // sending.
            if (isEnded) {
              textInput.resetInput()
              textInput.setInputEnabled(false)
              textInput.setHint("直播已结束")
              return
            }

            // Without the setting, the user is asked to bind a phone, and hideLoading is called
            // since nothing is sent.
            if (!BroadcastSettings.isEnabled(this@BroadcastDetailActivity)) {
              handleBindPhone()
              textInput.hideLoading()
              return
            }

            // Only the trimmed text is handed to the chat room.
            chatRoom.send(content.trim())
          }

          override fun onSwitchChanged(enabled: Boolean) {
            if (!enabled) {
              textInput.resetInput()
              textInput.setInputEnabled(false)
              Toast.makeText(
                  this@BroadcastDetailActivity,
                  "评论已关闭",
                  Toast.LENGTH_SHORT
              ).show()
              textInput.setHint("评论已关闭")
              chatRoom.setRootVisible(false)
            } else {
              textInput.resetInput()
              textInput.setInputEnabled(true)
              textInput.setHint("请输入聊天消息")
              chatRoom.setRootVisible(true)
            }

            // These checks run after the switch branch, so they take precedence. For example,
            // turning comments on for an incoming broadcast still ends with the input disabled and
            // the not-started hint.
            if (isEnded) {
              textInput.resetInput()
              textInput.setInputEnabled(false)
              textInput.setHint("直播已结束")
            }

            if (broadcastItem.status.toBroadcastStatus() == BroadcastStatus.INCOMING) {
              textInput.resetInput()
              textInput.setInputEnabled(false)
              textInput.setHint("直播还没开始哟～暂不支持互动")
            }
          }

          // Expanding the input scrolls the chat list to the newest message.
          override fun onExpandChanged(expanded: Boolean) {
            if (expanded) {
              chatRoom.scrollToLatest()
            }
          }
        })
        .build(binding.detailViewRoot)

    textInput.hide()
  }

  /**
   * Statuses other than these three leave the input as it was. On the first bind, that means it
   * stays hidden from setupComponents.
   */
  internal fun updateInputState(status: BroadcastStatus) {
    when (status) {
      BroadcastStatus.INCOMING -> {
        textInput.show()
        textInput.setInputEnabled(false)
        textInput.setHint("直播还没开始哟～暂不支持互动")
      }

      BroadcastStatus.STREAMING -> {
        textInput.show()
        textInput.setInputEnabled(true)
        textInput.setHint("请输入聊天消息~")
      }

      BroadcastStatus.REVIEWING -> textInput.hide()
      else -> {}
    }
  }

  /**
   * Each component gets a view model derived from the same item and status; the chat room also
   * receives the current sensitive word list.
   */
  private fun bindItem(item: BroadcastItem) {
    streamingPlayer.bindViewModel(item.toStreamingPlayerViewModel(this))
    announcementComponent.bind(item.toAnnouncementViewModel(this, planId))
    chatRoom.bindViewModel(item.toChatRoomViewModel(this, item.status.toBroadcastStatus(), sensitiveWords))
    updateInputState(item.status.toBroadcastStatus())
  }

  override fun findToolbarView(): Toolbar {
    return binding.streamingViewToolbar as Toolbar
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A RESULT_OK for request code 4369 turns on the setting that onSend checks.
    if (requestCode == 4369 && resultCode == Activity.RESULT_OK) {
      BroadcastSettings.setEnabled(this, true)
    }
  }

  /**
   * The player gets the press first. After that, and only when setup finished, the rating prompt
   * may consume the press once.
   */
  override fun onBackPressed() {
    if (this::streamingPlayer.isInitialized && streamingPlayer.onBackPressed()) {
      return
    }
    if (startTime >= 0 && evaluationOnShow()) {
      return
    }
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // When the permission is missing, the layout and components are not built here; they wait for
    // the dialog and the permission result.
    checkPermissionAndInit()
    PageViewTracker.trackActivity(BroadcastDetailActivity::class.java.name)
  }

  private fun checkPermissionAndInit() {
    if (hasPhoneStatePermission) {
      initContent()
    } else {
      showPermissionDialog(permissionListener)
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // Only request code 4097 is handled. A grant builds the screen; anything else, including an
    // empty result, shows a toast and closes the activity.
    if (requestCode == 4097) {
      if (grantResults.isNotEmpty() && grantResults[0] ==
        PackageManager.PERMISSION_GRANTED
      ) {
        initContent()
      } else {
        Toast.makeText(this, "权限开启失败", Toast.LENGTH_SHORT)
          .show()
        finish()
      }
    }
  }

  /**
   * The listener is set again on each call, and the isShowing check keeps repeated send attempts
   * from opening the dialog twice.
   */
  internal fun handleBindPhone() {
    bindPhoneDialog.configureListener {
      setGoBindAction(GoBindPhone(this@BroadcastDetailActivity))
    }
    if (!bindPhoneDialog.isShowing) {
      bindPhoneDialog.show()
    }
  }

  private fun loadSensitiveData() {
    // If the user already has a phone bound on the server, the setting is switched on so that
    // later sends skip the dialog.
    if (!BroadcastSettings.isEnabled(this)) {
      BayUserService.getInstance(this)
          .getBayUser()
          .subscribeResp({
            if (it.hasPhoneBinding()) {
              BroadcastSettings.setEnabled(this, true)
            }
          })
    }

    // The response arrives after bindItem has already used the built-in list. Errors go to
    // IgnoreSensitiveWordsError, and the built-in words remain.
    BroadcastService.getInstance(this)
        .getSensitiveWords()
        .subscribeResp(
            {
              sensitiveWords.clear()
              sensitiveWords.addAll(it.objects)
            },
            IgnoreSensitiveWordsError
        )
  }

  /**
   * This is the key for the once-only rating flag. It is lazy, so broadcastItem must be set before
   * its first use.
   */
  private val uniqueId by lazy { "${UserStore.getUserIdStr(this)}_${broadcastItem.id}_evaluation_live" }
  /**
   * Holds -1 until initContent finishes.
   */
  private var startTime: Long = -1

  private val evaluationDialog: CommonEvaluationDialog by lazy { CommonEvaluationDialog(this) }

  // Asks for a rating once per user and broadcast, after ten minutes of watching
  private fun evaluationOnShow(): Boolean {
    // If the rating was already offered for this key, the back press proceeds normally.
    if (getBooleanPref(uniqueId)) {
      return false
    }
    // Duration is in whole seconds by integer division. Started 599,999 ms ago gives 599 and no
    // prompt; 615,000 ms gives 615 and the prompt.
    val duration = (System.currentTimeMillis() - startTime) / 1000
    val show = startTime >= 0 && duration >= 600
    if (show) {
      // The flag is saved before the dialog is shown, so the next back press skips the prompt even
      // if the dialog is left unanswered.
      putBooleanPref(uniqueId, true)
      setEvaluation()
    }

    return show
  }

  private fun setEvaluation() {
    evaluationDialog.setEvaluation(
        CommonEvaluation(
            "这节直播课你感觉怎么样？",
            listOf(
              "非常不满意",
              "不太满意",
              "一般般",
              "还不错",
              "非常满意"
            )
        )
    )
    evaluationDialog.configureListener { onSubmit(TrackLiveRemark(this@BroadcastDetailActivity)) }
    evaluationDialog.show()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Guarded because a denied permission or missing extras leave the components unbuilt. View
    // time is sent before the chat room is left and released.
    if (this::chatRoom.isInitialized) {
      trackViewDuration()
      chatRoom.leaveChatRoom()
      chatRoom.release()
    }

    if (this::streamingPlayer.isInitialized) {
      streamingPlayer.stopPlayback()
    }
  }

  /**
   * Sends the message with is_safe set to false, together with the plan and broadcast identifiers.
   */
  internal fun trackLiveMessage(message: String) {
    Tracker.getDefault()
        .createEvent("tp_LiveMsg")
        .put("plan_id", planId)
        .put("resource_id", broadcastItem.id)
        .put("resource_title", broadcastItem.title)
        .put("comment", message)
        .put("is_safe", false)
        .send()
  }

  /**
   * Finishes after sending, so submitting a rating also closes the screen the back press was
   * trying to leave.
   */
  internal fun trackRemark(rate: Int, content: String) {
    Tracker.getDefault()
        .createEvent("tp_video_RemarkClick")
        .put("plan_id", planId)
        .put("grade", rate)
        .put("resource_id", broadcastItem.id)
        .put("resource_title", broadcastItem.title)
        .put("comment", content)
        .put("type", "直播")
        .put("part_title", "直播")
        .send()
    finish()
  }

  /**
   * Duration is whole seconds from the end of setup to destroy. Nothing is sent when setup never
   * finished.
   */
  private fun trackViewDuration() {
    if (startTime < 0) {
      return
    }

    val duration = (System.currentTimeMillis() - startTime) / 1000
    Tracker.getDefault()
        .createEvent("tp_video_view")
        .put("plan_id", planId)
        .put("type", "直播")
        .put("part_title", "直播")
        .put("resource_id", broadcastItem.id)
        .put("resource_title", broadcastItem.title)
        .put("view_duration", duration)
        .send()
  }
}
