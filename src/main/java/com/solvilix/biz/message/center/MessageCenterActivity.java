/*
 * Shows the user's announcement messages in a paged, pull-to-refresh list, keeping a local list of
 * message models index-aligned with the adapter's view items. Page requests go through a loading
 * presenter that fills both lists. Tapping an item marks it read once a fetch succeeds and opens
 * its link or a detail screen, and swiping a row reveals a delete button. A toolbar popup menu
 * offers mark-all-read (after a confirm dialog) and notification settings, and a step-by-step hint
 * popup appears on the first visit. Every request's subscription goes into one composite that is
 * unsubscribed in onDestroy, and both popups dim the window while shown and restore it on dismiss.
 */
package com.solvilix.biz.message.center;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.ToastLoadingPresenter;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.message.center.helper.SwipeHelper;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessage;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessagePage;
import com.solvilix.biz.message.detail.MessageDetailActivity;
import com.solvilix.biz.notification.NotificationSettingActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import announce.AnnounceMessageManager;
import app.widget.DialogFactory;
import list.ViewTypedItem;
import message.center.MessageCenterAdapter;
import message.center.MessageItem;
import message.center.MessageItemViewHolder;
import app.util2.SharedPrefs;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceColor;
import resource.ResourceDimens;
import app.resource2.ResourceIds;
import resource.ResourceMenus;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import app.util.NotificationTracker;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BizActivity {

  private MoreMenuPopup moreMenuPopup;
  private HintPopup hintPopup;
  private LoadingRecyclerView recyclerView;
  private MessageCenterAdapter adapter;
  private SwipeHelper swipeHelper;
  /**
   * Holds every request started here, whether list pages, deletes, fetches or mark-all-read, so
   * that onDestroy can cancel them all with a single call.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Server models in display order. Position i here must match adapter item i, because click and
   * swipe positions are used to index both lists.
   */
  private List<AnnounceUserMessage> messages = new ArrayList<>();

  /**
   * Sets the activity window's alpha to half and adds the dim-behind flag. Each popup calls this
   * after showing, and restoreWindow reverses it from the popup's dismiss listener.
   */
  private static void dimWindow(Activity activity) {
    final Window window = activity.getWindow();
    final WindowManager.LayoutParams params = window.getAttributes();
    params.alpha = 0.5f; //0.0-1.0
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setAttributes(params);
  }

  /**
   * Builds one view item of view type 2 per message (the empty-state item uses type 1), copying
   * the HTML content, creation time, status and title. Output order and size match the input,
   * which keeps the index alignment with messages.
   */
  private List<ViewTypedItem> toAdapterItems(List<AnnounceUserMessage> res) {
    List<ViewTypedItem> items = new ArrayList<>();
    for (int i = 0; i < res.size(); i++) {
      AnnounceUserMessage element = res.get(i);
      MessageItemViewHolder.MessageItemData item = new MessageItemViewHolder.MessageItemData(2);
      item.content = element.contentHtml;
      item.time = element.messageCreatedAt;
      item.status = element.status;
      item.title = element.title;
      items.add(item);
    }
    return items;
  }

  /**
   * The bounds check guards against a stale swipe position. The model is captured by reference so
   * that the callback can find it again with indexOf. A loading dialog covers the request and is
   * closed in both callbacks.
   */
  private void deleteMessage(int messageIndex) {
    if (messageIndex < 0 || messageIndex >= messages.size()) {
      return;
    }
    final AnnounceUserMessage message = messages.get(messageIndex);
    if (message == null) {
      return;
    }
    showLoading();
    subscriptions.add(AnnounceMessageManager.getInstance(this).deleteMessage(message.id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement res) {
            dismissDialog();
            // Runs when the delete call returns; the index is looked up again, since the list may
            // have been refreshed or shortened meanwhile. Messages and adapter items must stay
            // index-aligned, so both lists are trimmed at the same position before the full redraw.
            final int currentIndex = messages.indexOf(message);
            if (currentIndex < 0) {
              return;
            }
            messages.remove(currentIndex);
            adapter.getItems().remove(currentIndex);
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onFailure(RespException err) {
            dismissDialog();
            // handleRespException gets the first chance at the error. The raw message is shown as
            // a toast only when it returns false.
            if (!handleRespException(err)) {
              showToast(err.getMessage());
            }
          }
        }));
  }

  /**
   * Navigation happens right after the fetch is subscribed, without waiting for it. The fetch
   * result is used only to flip the read state of the local model and its row.
   */
  private void openMessage(final int messageIndex) {
    if (messageIndex < 0 || messageIndex >= messages.size()) {
      return;
    }
    final AnnounceUserMessage message = messages.get(messageIndex);
    if (message == null) {
      return;
    }

    subscriptions.add(AnnounceMessageManager.getInstance(this).fetchMessage(message.id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<AnnounceUserMessage>() {
              @Override
              public void onSuccess(AnnounceUserMessage item) {
                super.onSuccess(item);
                // The index is looked up again after the network round trip, since the list may
                // have been refreshed or shortened meanwhile; the local copy is marked read
                // rather than replaced with the fetched item.
                final int currentIndex = messages.indexOf(message);
                if (currentIndex < 0) {
                  return;
                }
                messages.get(currentIndex).markRead();
                ViewTypedItem vitem = adapter.getItem(currentIndex);
                if (vitem instanceof MessageItemViewHolder.MessageItemData) {
                  MessageItemViewHolder.MessageItemData messageItem = (MessageItemViewHolder.MessageItemData) vitem;
                  messageItem.markAsRead();
                  adapter.notifyItemChanged(currentIndex);
                }
              }
            }
        ));
    // Tracking and navigation run on the calling thread. A non-empty redirect URL takes priority:
    // for example, a message whose redirectUrl is null or empty opens MessageDetailActivity with
    // its id instead.
    NotificationTracker.trackMessageDetailClick(this, message.messageCreatedAt, message.title);
    if (!TextUtils.isEmpty(message.redirectUrl)) {
      UrlHandlers.handleActivityUrlWithFallback(this, message.redirectUrl);
    } else {
      startActivity(MessageDetailActivity.newIntent(this, message.id));
    }
  }

  private void openNotificationSettings() {
    startActivity(NotificationSettingActivity.createIntent(this));
  }

  /**
   * Marks everything read on the server and then mirrors that locally on every model and every
   * message view item. The instanceof check skips the empty-state item. No loading dialog is shown
   * for this request.
   */
  private void markAllAsRead() {
    subscriptions.add(AnnounceMessageManager.getInstance(this).markAllMessagesRead()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement res) {
            for (AnnounceUserMessage message : messages) {
              message.markRead();
            }
            for (ViewTypedItem item : adapter.getItems()) {
              if (item instanceof MessageItemViewHolder.MessageItemData) {
                ((MessageItemViewHolder.MessageItemData) item).markAsRead();
              }
            }
            // A full redraw, since any visible row may have changed.
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onFailure(RespException err) {
            if (!handleRespException(err)) {
              showToast(err.getMessage());
            }
          }
        }));
  }

  /**
   * The preference defaults to true, so a fresh install shows the hint. The flag is written false
   * at once, before the posted show runs, so leaving partway through the hint does not bring it
   * back.
   */
  private void showFirstEnterHint() {
    hintPopup = new HintPopup(this);
    if (SharedPrefs.getBoolean(this, "SP_KEY_IS_FIRST_ENTER_MESSAGE_CENTER", true)) {
      // Posting delays showAtLocation until the decor view's queue runs after the window is
      // attached. Showing a PopupWindow directly during onCreate fails because the window token
      // does not exist yet.
      getWindow().getDecorView().post(new Runnable() {
        @Override public void run() {
          hintPopup.show();
        }
      });
      SharedPrefs.putBoolean(this, "SP_KEY_IS_FIRST_ENTER_MESSAGE_CENTER", false);
    }
  }

  /**
   * The presenter callbacks use swipeHelper, which is assigned further down in this method;
   * onCreate starts the first refresh only after this method returns.
   */
  private void initRecyclerView() {
    recyclerView = (LoadingRecyclerView) findViewById(ResourceIds.lrv_message_center);
    adapter = new MessageCenterAdapter(this);
    recyclerView.setListener(new ToastLoadingPresenter<AnnounceUserMessagePage>(this) {
      @Override
      public void subscribe(Subscription subscription) {
        // Each page request's subscription joins the shared composite so that onDestroy cancels it
        // too.
        subscriptions.add(subscription);
      }

      @Override
      public Observable<AnnounceUserMessagePage> createRequest(int page) {
        return AnnounceMessageManager.getInstance(MessageCenterActivity.this)
            .fetchMessages(page);
      }

      @Override
      public int getPageSize(AnnounceUserMessagePage data) {
        // The presenter reads page size and total count from each response rather than from fixed
        // values.
        return data.ipp;
      }

      @Override
      public int getTotalCount(AnnounceUserMessagePage data) {
        return data.total;
      }

      @Override
      public void onLoadMoreSuccess(AnnounceUserMessagePage data) {
        // Appends to both lists in the same order so positions stay aligned.
        messages.addAll(data.objects);
        adapter.addItems(toAdapterItems(data.objects));
      }

      @Override
      public void onRefreshSuccess(AnnounceUserMessagePage data) {
        // A refresh replaces both lists. messages is cleared even when the total is zero, so no
        // stale models remain behind the empty-state item.
        messages.clear();
        messages.addAll(data.objects);
        // With a total of 0 the adapter holds only the empty-state item and swiping is detached,
        // leaving no row to delete. Any other total re-attaches swiping, which an earlier empty
        // refresh may have detached.
        if (data.total == 0) {
          // a single empty-state item replaces the list
          List<ViewTypedItem> items = new ArrayList<>();
          items.add(new ViewTypedItem(1));
          adapter.replaceItems(items);
          swipeHelper.detachFromRecyclerView();
        } else {
          adapter.replaceItems(toAdapterItems(data.objects));
          swipeHelper.attachToRecyclerView();
        }
      }
    });
    recyclerView.setAdapter(adapter);
    recyclerView.getView().addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(
          @NonNull Rect outRect,
          @NonNull View view,
          @NonNull RecyclerView parent,
          @NonNull RecyclerView.State state) {

        // The first row gets the gap both above and below, and every other row only below, so rows
        // are one gap apart. For example, with a 16px offset the first row starts 16px from the
        // top, and each later row starts 16px below the one before it.
        Resources res = getResources();
        int itemOffset = res.getDimensionPixelSize(ResourceDimens.height8);
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.set(0, itemOffset, 0, itemOffset);
        } else {
          outRect.set(0, 0, 0, itemOffset);
        }
      }
    });
    adapter.setListener(new MessageItem() {
      @Override public void onItemClick(int position) {
        openMessage(position);
      }
    });

    Resources res = getResources();
    // The width passed in is the button width in pixels. The helper asks fillButtons for each
    // swiped row's buttons; here every row gets a single delete button, and its click passes the
    // row position to deleteMessage.
    swipeHelper = new SwipeHelper(this,
        recyclerView.getView(),
        res.getDimensionPixelSize(ResourceDimens.width23)) {
      @Override
      public void fillButtons(RecyclerView.ViewHolder viewHolder, List<SwipeButton> buffer) {
        SwipeButton deleteButton = new SwipeButton("删除", Color.WHITE,
            ContextCompat.getColor(MessageCenterActivity.this, ResourceColor.biz_message_ff3b30_880600),
            MessageCenterActivity.this.getResources().getDimensionPixelSize(ResourceDimens.textsize12),
            new ButtonClickListener() {
              @Override
              public void onClick(int position) {
                deleteMessage(position);
              }
            });
        buffer.add(deleteButton);
      }
    };
    // Swiping starts attached; each refresh then attaches or detaches it depending on whether the
    // list is empty.
    swipeHelper.attachToRecyclerView();
  }

  private void initPopups() {
    hintPopup = new HintPopup(this);
    // The listener routes the menu's two actions back to this activity's methods.
    moreMenuPopup = new MoreMenuPopup(this, new MoreMenuPopup.MoreMenuListener() {
      @Override public void onSettingClick() {
        openNotificationSettings();
      }

      @Override public void onMarkAllReadClick() {
        markAllAsRead();
      }
    });
  }

  /**
   * Reverses dimWindow: full opacity and the dim-behind flag cleared. Both popups call it from
   * their dismiss listeners.
   */
  private static void restoreWindow(Activity activity) {
    final Window window = activity.getWindow();
    final WindowManager.LayoutParams params = window.getAttributes();
    params.alpha = 1f; //0.0-1.0
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setAttributes(params);
  }

  /**
   * While the hint is showing, every touch on the activity is dropped by returning false. The
   * popup has its own window and still receives taps on its OK button. hintPopup is assigned
   * during onCreate, before any touch can arrive.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (hintPopup.isShowing()) {
      return false;
    } else {
      return super.dispatchTouchEvent(ev);
    }
  }

  /**
   * Order matters. The list and swipe helper must exist before the first refresh, and the popups
   * before any touch or menu tap. If the intent has no entry-source extra, null is tracked.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ActivityLayoutIds.biz_message_activity_message_center);

    initRecyclerView();
    initPopups();
    showFirstEnterHint();
    NotificationTracker.trackAppPageView(this,
        getIntent() != null ? getIntent().getStringExtra("INTENT_KEY_FROM") : null);
    recyclerView.startRefresh();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(ResourceMenus.biz_message_menu_message_center, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    // Cancels every pending request before teardown, so that no callback touches this activity's
    // views afterwards.
    subscriptions.unsubscribe();
    super.onDestroy();
  }

  /**
   * Only the more item is handled here, by dropping the menu popup below it; every other item goes
   * to the superclass. Both branches report the item to the analytics helper before returning.
   */
  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret = false;
    if (item.getItemId() == ResourceIds.more) {
      moreMenuPopup.show();
      ret = true;
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return ret;
    } else {
      ret = super.onOptionsItemSelected(item);
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return ret;
    }
  }

  /**
   * Drop-down menu anchored under the toolbar's more item. Each row dismisses the popup before
   * acting, and dismissing restores the window that show dimmed.
   */
  private static class MoreMenuPopup {
    private PopupWindow popupWindow;
    private Activity activity;
    private MoreMenuListener listener;

    MoreMenuPopup(Activity activity, MoreMenuListener listener) {
      this.activity = activity;
      this.listener = listener;
      popupWindow = new PopupWindow(activity);
      View view = activity.getLayoutInflater()
          .inflate(ActivityLayoutIds.biz_message_layout_message_center_more_menu, null);
      popupWindow.setContentView(view);
      popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // A non-null background together with outside-touchable lets a tap outside the popup dismiss
      // it. The transparent drawable keeps the layout's own appearance.
      popupWindow.setOutsideTouchable(true);
      popupWindow.setTouchable(true);
      popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          restoreWindow(MoreMenuPopup.this.activity);
        }
      });

      TextView markAllReadButton = (TextView) view.findViewById(
          ResourceIds.tv_message_center_more_menu_mark_all_read);
      markAllReadButton.setOnClickListener(new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override public void onClick(View v) {
          showMarkAllReadConfirm();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });

      TextView settingButton = (TextView) view.findViewById(
          ResourceIds.tv_message_center_more_menu_setting);
      settingButton.setOnClickListener(new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override public void onClick(View v) {
          onSettingClicked();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      View divider = view.findViewById(ResourceIds.v_divider);
      // For this one package name the settings row and its divider are hidden, leaving only
      // mark-all-read.
      if ("com.codetime".equals(activity.getPackageName())) {
        settingButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
      }
    }

    void onSettingClicked() {
      NotificationTracker.trackMessageSettingsClick(activity);
      popupWindow.dismiss();
      listener.onSettingClick();
    }

    /**
     * Dismissing first restores the window through the dismiss listener before the dialog appears.
     * Only the positive button calls onMarkAllReadClick, while the negative one just closes the
     * dialog. The tracking call fires when the row is tapped, not when the user confirms.
     */
    void showMarkAllReadConfirm() {
      NotificationTracker.trackReadAllNotifications(activity);
      popupWindow.dismiss();
      DialogFactory.create(activity)
          .setTitle("标记全部消息为已读？")
          .setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              listener.onMarkAllReadClick();
              SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
          })
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
          })
          .show();
    }

    /**
     * Shown below the view with the more menu id, then the activity window is dimmed.
     */
    void show() {
      View moreMenuButton = activity.findViewById(ResourceIds.more);
      popupWindow.showAsDropDown(moreMenuButton);
      dimWindow(activity);
    }

    interface MoreMenuListener {
      void onSettingClick();
      void onMarkAllReadClick();
    }
  }

  /**
   * First-visit guide laid across the top of the screen. Each tap on OK advances step and changes
   * which arrow, fake menu and text are visible.
   */
  private static class HintPopup {
    private PopupWindow popupWindow;
    private Activity activity;
    private View fakeMenu;
    private TextView contentText;
    private View arrow1;
    private View arrow2;
    private View arrow3;
    private View arrowStub;
    /**
     * The next state to render, not the one on screen: 0 welcome, 1 mark-all-read, 2 settings, 3
     * dismiss.
     */
    private int step = 0;

    HintPopup(final Activity activity) {
      this.activity = activity;
      popupWindow = new PopupWindow(activity);
      View hintView = activity.getLayoutInflater()
          .inflate(ActivityLayoutIds.biz_message_layout_message_center_hint, null);
      // The same package check used by the menu hides the settings part of the hint layout.
      if ("com.codetime".equals(activity.getPackageName())) {
        hintView.findViewById(ResourceIds.v_hint_divider).setVisibility(View.GONE);
        hintView.findViewById(ResourceIds.v_hint_setting).setVisibility(View.GONE);
      }

      fakeMenu = hintView.findViewById(ResourceIds.ll_message_center_hint_fake_menu);
      contentText = (TextView) hintView.findViewById(ResourceIds.tv_message_center_hint_content);
      TextView okButton = (TextView) hintView.findViewById(ResourceIds.tv_message_center_hint_ok);
      okButton.setOnClickListener(new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override public void onClick(View v) {
          nextHintStep();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });

      arrow1 = hintView.findViewById(ResourceIds.ll_message_center_hint_arrow_1);
      arrow2 = hintView.findViewById(ResourceIds.ll_message_center_hint_arrow_2);
      arrow3 = hintView.findViewById(ResourceIds.ll_message_center_hint_arrow_3);
      arrowStub = hintView.findViewById(ResourceIds.view_message_center_hint_arrow_stub);
      popupWindow.setContentView(hintView);
      popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // The later call wins, so the width ends as MATCH_PARENT and the hint spans the screen,
      // while the height wraps its content.
      popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      // The popup is neither focusable nor dismissed by outside taps. Together with
      // dispatchTouchEvent, this keeps the activity beneath from getting touches until the last
      // step dismisses the guide.
      popupWindow.setFocusable(false);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          restoreWindow(HintPopup.this.activity);
        }
      });
    }

    boolean isShowing() {
      return popupWindow.isShowing();
    }

    /**
     * Trace for the default package: show renders step 0 (welcome text, arrow 1, fake menu hidden)
     * and sets step to 1. The next OK shows the mark-all-read hint with arrow 2 and sets 2, the
     * next shows the settings hint with arrow 3 and sets 3, and the next dismisses. The other
     * branch jumps from 1 straight to 3.
     */
    void nextHintStep() {
      if ("com.codetime".equals(activity.getPackageName())) { // this package skips the "message settings" step
        switch (step) {
          case 0:
            fakeMenu.setVisibility(View.GONE);
            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.GONE);
            arrow3.setVisibility(View.GONE);
            arrowStub.setVisibility(View.GONE);
            contentText.setText("欢迎来到“消息中心”，\n获取学习通知、活动资讯~");
            step = 1;
            break;
          case 1:
            fakeMenu.setVisibility(View.VISIBLE);
            arrow1.setVisibility(View.GONE);
            arrow2.setVisibility(View.VISIBLE);
            arrow3.setVisibility(View.GONE);
            arrowStub.setVisibility(View.VISIBLE);
            contentText.setText("点击右上角 -「全部已读」，\n将所有消息标记为已读。");
            step = 3;
            break;
          case 3:
            popupWindow.dismiss();
            break;
        }
      } else {
        switch (step) {
          case 0:
            fakeMenu.setVisibility(View.GONE);
            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.GONE);
            arrow3.setVisibility(View.GONE);
            arrowStub.setVisibility(View.GONE);
            contentText.setText("欢迎来到“消息中心”，\n获取学习通知、活动资讯~");
            step = 1;
            break;
          case 1:
            fakeMenu.setVisibility(View.VISIBLE);
            arrow1.setVisibility(View.GONE);
            arrow2.setVisibility(View.VISIBLE);
            arrow3.setVisibility(View.GONE);
            arrowStub.setVisibility(View.VISIBLE);
            contentText.setText("点击右上角 -「全部已读」，\n将所有消息标记为已读。");
            step = 2;
            break;
          case 2:
            fakeMenu.setVisibility(View.VISIBLE);
            arrow1.setVisibility(View.GONE);
            arrow2.setVisibility(View.GONE);
            arrow3.setVisibility(View.VISIBLE);
            arrowStub.setVisibility(View.VISIBLE);
            contentText.setText("点击右上角 -「消息设置」，\n设置可收到的消息类型。");
            step = 3;
            break;
          case 3:
            popupWindow.dismiss();
        }
      }
    }

    /**
     * Resetting step makes every show start at the welcome screen. The first step is rendered
     * before the window appears, so the layout's default state is never seen; the activity window
     * is dimmed afterwards.
     */
    void show() {
      step = 0;
      nextHintStep();
      popupWindow.showAtLocation(activity.getWindow().getDecorView(),
          Gravity.TOP, 0, 0);
      dimWindow(activity);
    }
  }
}
