/*
 * Lets the user write or edit a reading review for one article and submit it. onCreate reads the
 * article id, review flag and list position from the Intent that createIntent builds. It then
 * fills the input from the cached draft for this user and article, and falls back to the review
 * text passed in. submitReview sends the text with updateReview when a review already exists and
 * with addReview otherwise. On success it drops the draft, posts a ReviewEvent, sets RESULT_OK and
 * finishes. onStop calls saveDraft, which keeps unsent text in ReviewCache unless the submitted
 * flag is set.
 */
package com.solvilix.news.review.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.biz.reading.utils.PermissionUtils;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import app.bus.BusUtils;
import app.payment2.ErrorMessages;
import newsres.ViewIds;
import newsres.LayoutIds;
import reviewcache.ReviewCache;
import reviewevent.ReviewEvent;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 写阅读感想的页面
 */
public class WriteReaderReviewActivity extends NewsActivity {

    EditText inputView;
    View sendButton;

    private String articleId;
    /**
     * Chooses between updateReview and addReview in submitReview, and comes from the "is_reviewed"
     * extra, which defaults to false.
     */
    private boolean isReviewed;
    /**
     * Not used here except to be echoed back in the ReviewEvent, so the receiver can find the
     * affected row; it is -1 when the caller did not set one.
     */
    private int layoutPos;

    private long userId;
    /**
     * Drafts are keyed by both userId and articleId, so each account keeps its own draft per
     * article.
     */
    private final ReviewCache reviewCache = ReviewCache.getInstance();
    /**
     * Set on a successful submit before finish(). The onStop that finish() triggers then skips
     * saveDraft, so the sent text is not written back as a draft.
     */
    private boolean submitted = false;

    /**
     * Carries the Intent arguments. layoutPos is not a constructor parameter: callers assign it
     * afterwards, and it stays -1 if they don't.
     */
    public static class ReviewArgs {
        public String id;
        public String reviewContent;
        public boolean isReviewed;
        public int layoutPos = -1;

        public ReviewArgs(String article, String review, boolean isReviewedContent) {
            this.id = article;
            this.reviewContent = review;
            this.isReviewed = isReviewedContent;
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads. A mismatch would leave articleId
     * null and the flags at their defaults.
     */
    public static Intent createIntent(final Context context, ReviewArgs args) {
        Intent intent = new Intent(context, WriteReaderReviewActivity.class);
        intent.putExtra("id", args.id);
        intent.putExtra("review_content", args.reviewContent);
        intent.putExtra("is_reviewed", args.isReviewed);
        intent.putExtra("layout_pos", args.layoutPos);
        return intent;
    }

    private void submitReview() {

        final String content = inputView.getText().toString();

        // The send button is enabled for any non-empty text, so whitespace-only input still
        // reaches this point and is rejected with a toast instead of being sent.
        if (StringUtils.isBlank(content)) {
            showToast("请输入读后感");
            return;
        }

        Observable<JsonElement> api;
        if (isReviewed) {
            api = ReadV3ApiService.getInstance().updateReview(articleId, content);
        } else {
            api = ReadV3ApiService.getInstance().addReview(articleId, content);
        }
        api.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();
                        // Must be set before finish(), because finish() leads to onStop and
                        // saveDraft checks this flag.
                        submitted = true;
                        // The draft is removed only after the server accepted the text, so a
                        // failed submit keeps it.
                        reviewCache.remove(userId, articleId);
                        ReviewEvent event = new ReviewEvent();
                        event.content = content;
                        event.layoutPos = layoutPos;
                        event.articleId = articleId;
                        BusUtils.post(event);

                        showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissDialog();
                        // When PermissionUtils handles the error itself, the generic error toast
                        // is skipped.
                        if (PermissionUtils.handleException(WriteReaderReviewActivity.this, e)) {
                            return;
                        }
                        showToast(ErrorMessages.getErrorMessage(e));
                    }
                }));
    }

    /**
     * Blank text removes the cached draft rather than saving it, so clearing the box and leaving
     * also discards any earlier draft.
     */
    private void saveDraft() {
        if (submitted) {
            return;
        }

        String content = inputView.getText().toString();

        // 有内容如果没提交保存缓存，方便下次再进来编辑
        if (StringUtils.isNotBlank(content)) {
            reviewCache.save(userId, articleId, content);
        } else {
            reviewCache.remove(userId, articleId);
        }
    }

    @Override
    protected Toolbar findToolbarView() {
        return findViewById(ViewIds.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_write_review_record);
        inputView = findViewById(ViewIds.write_review_record_input);
        sendButton = findViewById(ViewIds.tv_send);

        this.userId = UserHelper.getUserId(this);
        this.articleId = getIntent().getStringExtra("id");
        this.isReviewed = getIntent().getBooleanExtra("is_reviewed", false);
        this.layoutPos = getIntent().getIntExtra("layout_pos", -1);

        String articleContent = getIntent().getStringExtra("review_content");
        String cache = reviewCache.get(userId, articleId);

        // 发送按钮
        sendButton.setEnabled(false);
        // Clicks go straight to submitReview, which repeats the blank check because the button
        // state only tests for emptiness.
        sendButton.setOnClickListener(v -> {
            submitReview();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The watcher is attached before the text is filled in below, so the setText call there
        // also fires onTextChanged and enables send when the input starts with text.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // A saved draft wins over the existing review text, so unsent edits survive leaving and
        // returning. The cursor is placed after the last character either way.
        if (StringUtils.isNotBlank(cache)) {
            inputView.setText(cache);
            inputView.setSelection(cache.length());
        } else if (StringUtils.isNotBlank(articleContent)) {
            inputView.setText(articleContent);
            inputView.setSelection(articleContent.length());
        } else {
            inputView.setText("");
        }

        KeyboardUtils.showKeyboard(inputView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including backgrounding, so the draft is stored even if the activity
        // is later killed.
        saveDraft();
    }
}
