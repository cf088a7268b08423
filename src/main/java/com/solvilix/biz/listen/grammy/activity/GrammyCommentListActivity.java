/*
 * Shows a paged list of comments for one topic and lets the user like, write, edit, delete or
 * report them. The topic id and a write-permission value arrive by intent. The LoadingRecyclerView
 * drives commentPager, which fetches pages of ten through requestComments and then either replaces
 * or appends adapter items; an empty refresh shows the empty view. The user permission is fetched
 * at creation and kept in a field that the write and edit checks read. Writing or editing opens
 * the edit screen for a result, and a returned result starts a new refresh.
 */
package com.solvilix.biz.listen.grammy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.ui.common.PermissionDialogs;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.UserNoteRes;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.biz.listen.grammy.view.PagedDataLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.ActivityEvent;
import feedback.CommentMenuPopup;
import feedback.ReportMenuPopup;
import grammy.adapter.NoteAdapter;
import rx.Observable;
import util.error.ErrorMessageUtils;

import java.util.ArrayList;
import java.util.List;

public class GrammyCommentListActivity extends ListenActivity implements View.OnClickListener {

    private static final String EXTRA_TOPIC_ID = "extra_topic_id";
    private static final String EXTRA_UGC_PERMISSION = "extra_ugc_permission";
    /**
     * Request code for the edit screen; onActivityResult starts a refresh only for this code.
     */
    private static final int REQUEST_EDIT_COMMENT = 16;

    private NoteAdapter commentAdapter;
    private LoadingRecyclerView recyclerView;
    private View emptyView;
    private String topicId;
    private CommentMenuPopup commentMenu;
    /**
     * Read from the intent, defaulting to 3 when the extra is absent, and passed unchanged to each
     * permission check.
     */
    private int ugcPermission;
    /**
     * Null until fetchUserPermission succeeds, so a check made before the response arrives
     * receives null.
     */
    private UserPermission permission;
    private ReportMenuPopup reportMenu;

    /**
     * Callbacks that recyclerView invokes after setListener: it asks for pages by number and
     * routes each result to the refresh or load-more handler.
     */
    PagedDataLoader<Page<UserNoteRes>> commentPager = new PagedDataLoader<Page<UserNoteRes>>() {

        @Override
        protected Observable<Page<UserNoteRes>> createRequest(int page) {
            return requestComments(page);
        }

        @Override
        protected void onLoadedMore(Page<UserNoteRes> data) {
            // Appends only pages that carry objects; a null page or a page without objects leaves
            // the list as it is.
            if (data != null && data.objects != null) {
                commentAdapter.addItems(data.objects);
            }
        }

        @Override
        protected void onRefreshed(Page<UserNoteRes> data) {
            // A refresh replaces the whole list, so a page with no objects clears the adapter with
            // an empty list and shows the empty view, while a non-empty page hides it first.
            if (data == null || data.objects == null || data.objects.isEmpty()) {
                commentAdapter.replaceItems(new ArrayList<UserNoteRes>());
                showEmptyView();
            } else {
                hideEmptyView();
                commentAdapter.replaceItems(data.objects);
            }
        }

        @Override
        protected boolean isLastPage(Page<UserNoteRes> data) {
            // Only an empty or missing page ends paging. For example, a page of 4 items out of a
            // requested 10 is not treated as last, so one more page is requested and its empty
            // result stops loading.
            return data == null || data.objects == null || data.objects.isEmpty();
        }
    };

    /**
     * Builds the launch intent; onCreate reads both extras back, using a default when the
     * permission extra is missing.
     */
    public static Intent getListIntent(Context context, String topicId, int ugcPermission) {
        Intent intent = new Intent(context, GrammyCommentListActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_UGC_PERMISSION, ugcPermission);
        return intent;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Close finishes the screen. The write block opens the editor for a new comment, with a
        // null id and not in edit mode, only when the permission check returns false.
        if (id == ViewIds.grammy_iv_close_page) {
            finish();
        } else if (id == ViewIds.ll_edit_comment) {
            // returns true when writing comments is not allowed
            if (!PermissionDialogs.checkPermission(this, permission, ugcPermission, getString(StringResIds.ugc_write_forbidden_comment))) {
                openEditComment(null, topicId, false);
            }
        }
        // Click tracking runs after the branches for every click, including close.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_comment_list);
        recyclerView = (LoadingRecyclerView) findViewById(ViewIds.recycler_view);
        LinearLayout blockWriteComment = (LinearLayout) findViewById(ViewIds.ll_edit_comment);
        blockWriteComment.setOnClickListener(this);
        emptyView = findViewById(ViewIds.empty);
        findViewById(ViewIds.grammy_iv_close_page).setOnClickListener(this);
        findViewById(ViewIds.publish).setOnClickListener(this);
        TextView title = (TextView) findViewById(ViewIds.title);
        title.setTypeface(TypefaceCache.getTypeface(this, "NotoSans-Medium.otf"));
        Intent intent = getIntent();
        // Without an intent there is no topic to load, so the screen closes before the adapter or
        // pager is created.
        if (intent == null) {
            finish();
            return;
        }
        ugcPermission = intent.getIntExtra(EXTRA_UGC_PERMISSION, 3);
        topicId = intent.getStringExtra(EXTRA_TOPIC_ID);
        commentAdapter = new NoteAdapter(this);
        // Row taps do nothing; only the like and more buttons act.
        commentAdapter.setListener(new NoteAdapter.NoteListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onLikeClick(TextView likeView, UserNoteRes note) {
                toggleLike(likeView, note);
            }

            @Override
            public void onMoreClick(View anchor, final int position, final String commentId, String topicId, boolean isMyComment) {
                // Own comments get an edit and delete menu; other comments get a report menu. Each
                // popup is kept in a field so that onDestroy can dismiss it.
                if (isMyComment) {
                    commentMenu = new CommentMenuPopup(GrammyCommentListActivity.this, anchor, new CommentMenuPopup.Listener() {
                        @Override
                        public void onEditClick() {
                            // Editing passes the same permission check as writing. When that check
                            // returns true, the method returns before the editor opens and the
                            // menu stays up.
                            if (PermissionDialogs.checkPermission(GrammyCommentListActivity.this, permission, ugcPermission, getString(StringResIds.ugc_write_forbidden_comment))) {
                                return;
                            }
                            openEditComment(commentId, topicId, true);
                            commentMenu.dismiss();
                        }

                        @Override
                        public void onDeleteClick() {
                            // The position is the one captured when the menu opened; the delete
                            // removes the comment by its id when it succeeds.
                            deleteComment(position, commentId);
                            commentMenu.dismiss();
                        }
                    });
                } else {
                    reportMenu = new ReportMenuPopup(GrammyCommentListActivity.this, anchor, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            startActivity(GrammyCommentReportActivity.getReportIntent(GrammyCommentListActivity.this, commentId));
                            reportMenu.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        });
        // The pager is attached as listener before the first refresh starts, so the initial load
        // reaches onRefreshed. The permission request runs alongside it.
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setListener(commentPager);
        refreshComments();
        fetchUserPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data Intent is ignored, even for the edit request code, so only an
        // edit that returns an Intent reloads the list.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT_COMMENT) {
            recyclerView.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any popup that was created and calls cancel on the pager before the base
        // teardown. The like and delete requests are bound to DESTROY separately.
        if (commentMenu != null) {
            commentMenu.dismiss();
        }
        if (reportMenu != null) {
            reportMenu.dismiss();
        }
        if (commentPager != null) {
            commentPager.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries only while the loaded permission reports no bound phone. While permission is
        // still null, nothing is fetched here; the fetch started in onCreate covers that case.
        if (permission != null && !permission.boundPhone) {
            fetchUserPermission();
        }
    }

    /**
     * Shared by the write button and the edit menu: commentId is null with isEdit false for a new
     * comment. The result returns through REQUEST_EDIT_COMMENT.
     */
    public void openEditComment(String commentId, String topicId, boolean isEdit) {
        Intent intent = GrammyCommentEditActivity.newIntent(this, topicId, commentId, isEdit);
        startActivityForResult(intent, REQUEST_EDIT_COMMENT);
    }

    private void toggleLike(final TextView likeView, final UserNoteRes note) {
        if (note == null) {
            return;
        }

        // Any attitude other than LIKED, including null, counts as not liked and sends like.
        final boolean isLiked = TextUtils.equals(note.otherUserAttitude, "LIKED");
        //生成请求参数，参数为点赞状态的相反值
        ListenV3Api.LikeActionReq req = new ListenV3Api.LikeActionReq();
        if (isLiked) {
            req.action = "dislike";
        } else {
            req.action = "like";
        }
        // The request runs on the io scheduler with results on the main thread, and it is
        // unsubscribed on DESTROY so that callbacks do not touch a destroyed screen.
        ListenV3ApiClient.getInstance(this)
                .likeNote(note.id, req)
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(JsonElement data) {
                        // The note and its row change only after the server accepts. For example,
                        // a liked note with 5 likes becomes NORMAL with 4 and the normal icon, and
                        // an unliked note with 5 becomes LIKED with 6 and the active icon. The row
                        // view is updated directly, not through the adapter.
                        dismissDialog();
                        if (isLiked) {
                            note.otherUserAttitude = "NORMAL";
                            note.likedCount--;
                            likeView.setText(String.valueOf(note.likedCount));
                            likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.icon_lesson_comment_like_btn_normal, 0);
                        } else {
                            note.otherUserAttitude = "LIKED";
                            note.likedCount++;
                            likeView.setText(String.valueOf(note.likedCount));
                            likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.icon_lesson_comment_like_btn_active, 0);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        // handleRespException gets the first chance at the error, and the raw
                        // message is toasted only when it returns false.
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Deletes on the server with a loading dialog, and changes the local list only in the success
     * handler.
     */
    private void deleteComment(final int position, final String id) {
        ListenV3ApiClient.getInstance(this)
                .deleteNote(id)
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();
                        List<UserNoteRes> comments = commentAdapter.getItems();
                        if (comments != null) {
                            // The item is looked up by id, since the list may have changed while
                            // the request was pending.
                            for (int i = 0; i < comments.size(); i++) {
                                // Ids are compared as text, so the string id from the menu matches
                                // the note id through String.valueOf. Only the first match is
                                // removed, and the null check skips empty slots.
                                if (comments.get(i) != null && TextUtils.equals(id, String.valueOf(comments.get(i).id))) {
                                    comments.remove(i);
                                    break;
                                }
                            }
                            // The whole list is redrawn after the removal. The empty view is shown
                            // when the last comment goes, and nothing hides it here because a
                            // delete cannot add items.
                            commentAdapter.notifyDataSetChanged();
                            if (comments.size() == 0) {
                                showEmptyView();
                            }
                        }

                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        // Unlike toggleLike, this handler does not call handleRespException first;
                        // any non-null error is toasted directly.
                        if (error != null) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Page size is fixed at 10 for the current topicId; the page number comes from
     * PagedDataLoader.
     */
    private Observable<Page<UserNoteRes>> requestComments(int page) {
        return ListenV3ApiClient.getInstance(this)
                .fetchNotes(10, page, topicId);
    }

    /**
     * Fetches the permission for the listen_grammy scope and stores it on success. A failure shows
     * a message and keeps the previous value, which is null on the first load.
     */
    private void fetchUserPermission() {
        ListenV3ApiClient.getInstance(this)
                .fetchUserPermission("listen_grammy")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserPermission>() {
                    @Override
                    public void onSuccess(UserPermission data) {
                        permission = data;
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        showToast(ErrorMessageUtils.getErrorMessage(error));
                    }
                }));
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void refreshComments() {
        recyclerView.startRefresh();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

}
