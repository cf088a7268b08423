/*
 * A screen for writing a new note on a topic or editing an existing one. When it opens, it asks
 * the server whether the user may post, showing a loading, content or error state while it waits.
 * If the user is barred from posting, it shows a dialog. Otherwise it shows the posting tips once
 * for each user. Publishing picks add or patch depending on which id came in the Intent. On
 * success it returns result code 17 to the caller and closes.
 */
package com.solvilix.biz.listen.grammy.activity;

import app.res.StringResIds;
import app.res.LayoutResIds;
import res.ViewIds;
import app.env.UserStore;
import colors.Colors;
import app.ui.common.ListenPrefs;
import app.ui.common.PermissionDialogs;
import app.ui.common.ToastUtils;
import feedback.CenterDialog;
import indicator.ImageConfigBuilder;
import indicator.IndicatorFailureListener;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api;
import com.solvilix.biz.listen.grammy.common.model.UGCPermission;
import com.solvilix.biz.listen.grammy.common.model.UserNoteRes;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GrammyCommentEditActivity extends ListenActivity implements View.OnClickListener {

    private String topicId;
    private String commentId;
    private EditText editText;

    private TextView publishButton;
    private ImageConfigBuilder statusView;

    /**
     * When edit is true, id is stored as the note id, otherwise as the topic id; onCreate reads
     * both extras and publishComment uses the note id to choose between patching and adding. For
     * example, newIntent(ctx, "42", "hi", true) leads to patchNote("42", content).
     */
    public static Intent newIntent(Context context, String id, String comment, boolean edit) {
        Intent intent = new Intent(context, GrammyCommentEditActivity.class);
        if (edit) {
            // edit an existing note by its id
            intent.putExtra("extra_id", id);
        } else {
            intent.putExtra("extra_topic_id", id);
        }
        intent.putExtra("extra_comment_content", comment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_comment_edit);
        topicId = getIntent().getStringExtra("extra_topic_id");
        commentId = getIntent().getStringExtra("extra_id");
        // With neither id there is nothing to post to, so the screen closes. The return stops the
        // views from being wired after finish.
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(commentId)) {
            finish();
            return;
        }
        String userComment = getIntent().getStringExtra("extra_comment_content");

        statusView = ImageConfigBuilder.attach(this);
        findViewById(ViewIds.close).setOnClickListener(this);
        findViewById(ViewIds.info).setOnClickListener(this);
        publishButton = (TextView) findViewById(ViewIds.publish);
        publishButton.setOnClickListener(this);
        // This must come after setOnClickListener, because setting a click listener makes a view
        // clickable again. The button stays inactive until the TextWatcher sees text.
        publishButton.setClickable(false);

        editText = (EditText) findViewById(ViewIds.edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Any non-empty text counts, including whitespace only.
                if (content.length() > 0) {
                    publishButton.setClickable(true);
                    publishButton.setTextColor(ContextCompat.getColor(GrammyCommentEditActivity.this, Colors.color_28bea0));
                } else {
                    publishButton.setClickable(false);
                    publishButton.setTextColor(ContextCompat.getColor(GrammyCommentEditActivity.this, Colors.color_999999));
                }
            }
        });

        if (!TextUtils.isEmpty(userComment)) {
            // setText fires afterTextChanged, so a pre-filled comment turns the publish button on
            // at once. The selection puts the cursor after the last character.
            editText.setText(userComment);
            editText.setSelection(userComment.length());
        }

        // Posting delays the focus request until the view is attached and laid out.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        });

        loadPermission();

        // The retry handler repeats the same permission request.
        statusView.setFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadPermission();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.close) {
            finish();
        } else if (id == ViewIds.info) {
            showTipDialog();
        } else if (id == ViewIds.publish) {
            publishComment(editText.getText().toString());
        }
        // Tracking runs after every branch, including after finish has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 加载用户权限，是否禁言，如果禁言，不可发表评论
     */
    private void loadPermission() {
        // The indicator stays in its loading state until the handler below switches it to content
        // or error.
        statusView.showLoading();
        // The request runs on the IO scheduler and delivers results on the main thread. It is
        // unsubscribed on DESTROY so that no callback touches a destroyed activity.
        ListenV3ApiClient.getInstance(this)
            .fetchUserUGCPermission("listen_grammy")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, new SBRespHandler<UGCPermission>() {

                @Override
                public void onSuccess(@NonNull UGCPermission data) {
                    statusView.showContent();
                    handlePermission(data);
                }

                @Override
                public void onFailure(Throwable e) {
                    statusView.showError();
                    if (e != null) showToast(e.getMessage());
                }
            }));
    }

    /**
     * 处理评论发布者的权限
     */
    private void handlePermission(UGCPermission permission) {
        // A null permission is treated as allowed. When posting is forbidden, the tip is neither
        // shown nor marked, so it can still appear on a later visit.
        if (permission != null && permission.isWForbidden()) {
            PermissionDialogs.showForbiddenDialog(this, permission, true);
        } else {
            if (!isTipShown()) {
                // 显示说明
                showTipDialog();
                // 显示完成后记下该标记
                // 此说明只显示一次
                markTipShown();
            }
        }
    }

    /**
     * The loading dialog shown here is dismissed in both callbacks before anything else runs.
     */
    private void publishComment(String content) {
        Observable observable;
        // An empty note id means create mode: a NoteReq is built from the topic id and the text.
        // Otherwise the existing note is patched with the new text only.
        if (TextUtils.isEmpty(commentId)) {
            ListenV3Api.NoteReq request = new ListenV3Api.NoteReq();
            request.topicId = topicId;
            request.content = content;
            observable = ListenV3ApiClient.getInstance(this).addNote(request);
        } else {
            observable = ListenV3ApiClient.getInstance(this).patchNote(commentId, content);
        }
        showLoading();
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SBRespController.create(this, new SBRespHandler<UserNoteRes>() {
                @Override
                public void onSuccess(UserNoteRes data) {
                    dismissDialog();
                    ToastUtils.showToastWithGravity(GrammyCommentEditActivity.this, StringResIds.learning_lesson_comment_publish_success, Gravity.CENTER);
                    Intent intent = new Intent();
                    intent.putExtra("extra_comment_result", true);
                    // The caller can detect a successful post from result code 17 together with
                    // the extra_comment_result flag.
                    setResult(17, intent);
                    finish();
                }

                @Override
                public void onFailure(Throwable e) {
                    dismissDialog();
                    if (e instanceof RespException) {
                        RespException respException = (RespException) e;
                        // A 400 response that carries an error body shows the server's message in
                        // a dialog instead of the generic failure toast. The return skips that
                        // toast.
                        if (respException.getHttpCode() == 400 && respException.getErrorBody() != null) {
                            PermissionDialogs.showUpdateRemindDialog(GrammyCommentEditActivity.this, respException.getErrorBody().getMessage());
                            return;
                        }
                    }
                    ToastUtils.showToast(GrammyCommentEditActivity.this, StringResIds.learning_lesson_comment_publish_failed);
                }
            }));
    }

    private boolean isTipShown() {
        // The flag is stored per user. For a user id of "123" the key is
        // "key_comment_edit_tip_123", so another account on the same device sees the tip again.
        return ListenPrefs.getBoolean(this, "key_comment_edit_tip_" + UserStore.getUserIdStr(this), false);
    }

    private void markTipShown() {
        ListenPrefs.putBoolean(this, "key_comment_edit_tip_" + UserStore.getUserIdStr(this), true);
    }

    /**
     * The dialog cannot be cancelled, so only the confirm button closes it. The info button can
     * open it at any time; handlePermission opens it once per user.
     */
    private void showTipDialog() {
        new CenterDialog.Builder()
            .setLayoutRes(LayoutResIds.dialog_lesson_comment_tip)
            .setGravity(Gravity.CENTER)
            .setCancelable(false)
            .setOnClickListener(ViewIds.confirm, new CenterDialog.ClickListener() {
                @Override
                public void onClick(View view, CenterDialog dialog) {
                    dialog.dismiss();
                }
            })
            .build()
            .show(getSupportFragmentManager(), null);
    }
}
