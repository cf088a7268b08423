/*
 * Lets a reader pick sentences of an article and opens the recording screen with the records of
 * the picked sentences. loadData runs on create, on retry, on a new intent, after a purchase event
 * and after the recording screen returns OK. It zips the membership and paragraph requests, and
 * both write into the shared readState. Their result drives showSentences, which picks the adapter
 * mode from membership validity. Selection changes from the adapter, the select-all menu item and
 * showSentences all feed updateActionButton, while the record button also waits on
 * readState.userPermission, which is fetched separately at create and on resume.
 */
package com.solvilix.news.article.read.select;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.utils.PermissionUtils;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.news.article.read.ReadBaseActivity;
import com.solvilix.news.article.read.model.ReadParagraphs;
import com.solvilix.news.article.read.record.ReadRecordActivity;
import com.solvilix.news.article.read.vm.ReadState;
import com.solvilix.news.article.read.vm.SentenceItem;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.common.api.service.ParagraphService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import converter.ArticleReviewConverter;
import app.bus.BusUtils;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import rx.functions.Func1;
import rx.functions.Func2;
import logging.Logger;
import res.DrawableRes;
import res.IdRes;
import res.LayoutIds;
import res.MenuRes;
import res.StringRes;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import stateview.FailureListener;
import stateview.StateViewHelper;
import analytics.ReadingTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadSelectActivity extends ReadBaseActivity implements View.OnClickListener {

    /**
     * Replaced in onCreate and onNewIntent by the extra_article_id extra, which getStringExtra
     * returns as null when the intent lacks it.
     */
    private String articleId = "";
    /**
     * Passed on to the recording screen and to every tracking call; onNewIntent does not refresh
     * it.
     */
    private boolean fromSource = false;

    private ReadSentenceAdapter adapter;
    private StateViewHelper stateHelper;

    private Drawable recordIcon;
    private View actionButton;
    private TextView actionText;
    private View membershipMask;
    private ArticleReviewConverter converter;

    private MenuItem selectMenuItem;

    /**
     * Final and filled piecemeal: the zip sets membership, fetchParagraphs sets word counts,
     * sentences and records, and fetchUserPermission sets userPermission, so each reload
     * overwrites fields of this one instance.
     */
    private final ReadState readState = new ReadState();

    /**
     * The extra keys must match the ones read back in onCreate and onNewIntent.
     */
    public static Intent createIntent(Context context, String articleId, boolean fromSource) {
        Intent intent = new Intent(context, ReadSelectActivity.class);
        intent.putExtra("extra_article_id", articleId);
        intent.putExtra("extra_from", fromSource);
        return intent;
    }

    private void loadData(String articleId) {
        stateHelper.showLoading();
        // Both requests run on io at once, and zip emits only after each has delivered, so
        // membership is stored just before showSentences sees the matching sentences; a failure in
        // either one sends the whole load to onFailure.
        Observable.zip(fetchMembership().subscribeOn(Schedulers.io()),
                fetchParagraphs(articleId).subscribeOn(Schedulers.io()),
                new Func2<Membership, List<SentenceItem>, List<SentenceItem>>() {
                    @Override
                    public List<SentenceItem> call(Membership membership, List<SentenceItem> sentenceItems) {
                        readState.membership = membership;
                        return sentenceItems;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ReadSelectActivity.this.<List<SentenceItem>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<SentenceItem>>() {
                    @Override
                    public void onSuccess(List<SentenceItem> sentenceItems) {
                        stateHelper.showContent();
                        showSentences(sentenceItems);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure view's retry listener, set in onCreate, calls loadData
                        // again; errors the base class does not handle are shown as a toast.
                        stateHelper.showFailure();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private Observable<Membership> fetchMembership() {
        return ReadV3ApiService.getInstance()
                .fetchMembership()
                .flatMap(new Func1<MembershipRes, Observable<Membership>>() {
                    @Override
                    public Observable<Membership> call(MembershipRes membershipRes) {
                        // converter is created in onCreate before loadData first runs, so it is
                        // set by the time this mapping executes.
                        return Observable.just(converter.toMembership(membershipRes));
                    }
                });
    }

    private Observable<List<SentenceItem>> fetchParagraphs(String articleId) {
        return ParagraphService.getInstance(this)
                .fetchParagraphs(articleId)
                .flatMap(new Func1<ReadParagraphs, Observable<List<SentenceItem>>>() {
                    @Override
                    public Observable<List<SentenceItem>> call(ReadParagraphs paragraphs) {
                        // Copies fields into the existing readState instead of replacing it, and
                        // returns readState.sentences, which is the list just taken from the
                        // converted state.
                        ReadState state = converter
                                .toReadState(ReadSelectActivity.this, paragraphs);
                        readState.wordCounts = state.wordCounts;
                        readState.sentences = state.sentences;
                        readState.sentenceRecords = state.sentenceRecords;
                        return Observable.just(readState.sentences);
                    }
                });
    }

    /**
     * readState.userPermission stays null until one of these calls succeeds; onClick and onResume
     * check it to decide whether to fetch again.
     */
    private void fetchUserPermission() {
        ReadV3ApiService.getInstance()
                .fetchUserPermission("reading_newsvoicerecording")
                .map(new Func1<UserPermission, UserPermission>() {
                    @Override
                    public UserPermission call(UserPermission userPermission) {
                        // UGC and CAS permissions are always granted on this screen
                        userPermission.ugcPermission = true;
                        userPermission.casPermission = true;
                        return userPermission;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ReadSelectActivity.this.<UserPermission>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserPermission>() {
                    @Override
                    public void onSuccess(UserPermission userPermission) {
                        readState.userPermission = userPermission;
                    }
                });
    }

    /**
     * Mode 1 is the one showSentences sets when there is no valid membership; select-all is
     * ignored in it.
     */
    private boolean isSingleMode() {
        return adapter != null && adapter.getMode() == 1;
    }


    /**
     * Sums word counts of the selected keys from readState.wordCounts; keys missing from the map
     * add nothing. For example, keys a and b with counts 5 and 7 out of 3 sentences give the
     * partial text with 2 and 12. With all 3 selected the all-sentences text with 12 is used
     * instead.
     */
    private void updateActionButton(List<String> selectKeys, int totalCount) {
        // Empty selection disables the button, dims it to 40% and drops the icon; onCreate calls
        // this with an empty list and 0 before any counts are loaded.
        if (selectKeys.isEmpty()) {
            actionButton.setEnabled(false);
            actionButton.setAlpha(0.4f);
            actionText.setText(StringRes.read_record_select_sentence);
            actionText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            int totalWordCount = 0;
            for (String key : selectKeys) {
                Integer wordCount = readState.wordCounts.get(key);
                if (wordCount != null) {
                    totalWordCount += wordCount;
                }
            }

            int selectCount = selectKeys.size();
            actionButton.setEnabled(true);
            actionButton.setAlpha(1f);

            // Partial text only when fewer than all items are selected; selecting every item
            // switches to the all-sentences wording.
            String text = selectCount < totalCount ?
                    getString(StringRes.read_record_select_sentence_start, selectCount, totalWordCount) :
                    getString(StringRes.read_record_select_all_sentence_start, totalWordCount);
            actionText.setText(text);

            actionText.setCompoundDrawablesRelativeWithIntrinsicBounds(recordIcon, null, null, null);
        }
    }

    private void updateSelectAllTitle(boolean allSelected) {
        // The menu item exists only after onCreateOptionsMenu, which may run after a selection
        // change.
        if (selectMenuItem == null) {
            return;
        }

        selectMenuItem.setTitle(allSelected ? StringRes.cancel_select_all : StringRes.select_all);
    }

    private void showSentences(List<SentenceItem> sentences) {
        // A null or invalid membership falls to the else branch; in mode 2 the current selection
        // is left as it is and the button is not refreshed here.
        if (readState.membership != null && readState.membership.isValid()) {
            adapter.setMode(2);
            adapter.setItems(sentences);
            membershipMask.setVisibility(View.GONE);
        } else {
            // Without a valid membership only the first sentence is preselected
            adapter.setMode(1);
            adapter.setItems(sentences);
            // Clears and refills the list returned by getSelectedKeys directly, then refreshes the
            // button by hand.
            List<String> selectKeys = adapter.getSelectedKeys();
            selectKeys.clear();
            SentenceItem item = adapter.getItem(0);
            // With an empty article there is no first item, so nothing is selected and the button
            // ends disabled.
            if (item != null) {
                selectKeys.add(item.key);
            }

            updateActionButton(selectKeys, adapter.getItemCount());

            membershipMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 matches the request code used when opening the recording screen; a successful return
        // reloads the article.
        if (requestCode == 17
                && resultCode == Activity.RESULT_OK) {
            loadData(articleId);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.ll_read_select_btn) {
            // A tap before the permission has arrived starts another fetch and returns, so the
            // user has to tap again once it lands.
            if (readState == null || readState.userPermission == null) {
                showToast("正在查询手机权限...");
                fetchUserPermission();
                // The tracking call is repeated before each early return because the one at the
                // end of onClick is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // True means the helper has taken over for missing permission, so recording is not
            // started.
            if (PermissionUtils.interceptIfNoPermission(this, readState.userPermission, null)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            List<String> selectKeys = adapter.getSelectedKeys();
            ArrayList<SentenceRecord> selectRecords = new ArrayList<>();
            // Walks sentenceRecords in the map's own iteration order, so selectRecords follows
            // that order rather than the order of selection.
            for (Map.Entry<String, List<SentenceRecord>> entry : readState
                    .sentenceRecords.entrySet()) {
                if (!selectKeys.contains(entry.getKey())) {
                    continue;
                }

                List<SentenceRecord> records = entry.getValue();
                // A selected key with a null record list adds nothing but is still counted in
                // selectKeys.size() for tracking.
                if (records != null) {
                    selectRecords.addAll(records);
                }
            }

            Intent intent = ReadRecordActivity.newIntent(
                    this, articleId, fromSource, selectRecords);
            startActivityForResult(intent, 17);
            // Reports the selected sentence count, the record count and whether every sentence was
            // selected.
            ReadingTracker.getInstance()
                    .trackStartRecord(fromSource, selectKeys.size(),
                            selectRecords.size(), selectKeys.size() == adapter.getItemCount());
        } else if (id == IdRes.tv_membership_purchase2) {
            // A completed purchase comes back as an InternalPurchaseSuccessEvent, which reloads
            // the screen.
            startActivity(
                    new WebPageIntentBuilder(this)
                            .setHandler(NewsWebViewListener.class)
                            .setUrl("https://short.example/t/u3")
                            .build()
            );
            ReadingTracker.getInstance().trackPurchaseClick(fromSource);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_read_select);
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            fromSource = intent.getBooleanExtra("extra_from", false);
        }

        stateHelper = StateViewHelper.attach(this);
        // Retry reloads the same article id that onCreate read from the intent.
        stateHelper.setFailureListener(new FailureListener() {
            @Override
            public void onRetry() {
                loadData(articleId);
            }
        });

        RecyclerView contentRv = (RecyclerView) findViewById(IdRes.rv_content);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations lets a selection toggle redraw a row in place instead of
        // cross-fading it.
        RecyclerView.ItemAnimator animator = contentRv.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        adapter = new ReadSentenceAdapter(this);
        recordIcon = ContextCompat.getDrawable(this, DrawableRes.icon_read_record);
        // Every adapter-reported selection change refreshes both the action button and the
        // select-all title from the current keys and item count.
        adapter.setOnSelectionChangedListener(
                new ReadSentenceAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged() {
                        List<String> keys = adapter.getSelectedKeys();
                        int count = adapter.getItemCount();
                        updateActionButton(keys, count);
                        updateSelectAllTitle(keys.size() == count);
                    }
                });
        contentRv.setAdapter(adapter);

        membershipMask = findViewById(IdRes.ll_membership_mask);
        // Hidden until showSentences decides from the loaded membership.
        membershipMask.setVisibility(View.GONE);
        findViewById(IdRes.tv_membership_purchase2).setOnClickListener(this);

        actionButton = findViewById(IdRes.ll_read_select_btn);
        actionText = (TextView) findViewById(IdRes.tv_read_action);
        actionButton.setOnClickListener(this);
        // Starts the button in its disabled, empty-selection state before any data has loaded.
        updateActionButton(new ArrayList<String>(), 0);

        // Paired with unregister in onDestroy, so purchase events reach only a live screen.
        BusUtils.register(this);

        // Created before loadData, whose mapping functions call it.
        converter = new ArticleReviewConverter();
        fetchUserPermission();
        loadData(articleId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_read_select, menu);
        // Kept so updateSelectAllTitle can retitle this item later.
        selectMenuItem = menu.findItem(IdRes.select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InternalPurchaseSuccessEvent event) {
        // A purchase may change membership, so the whole screen is reloaded to pick the mode
        // again.
        Logger.log(TAG, "purchase success event!");
        loadData(articleId);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only the article id is taken from the new intent; fromSource keeps its earlier value,
        // and the reload runs even when the intent is null.
        super.onNewIntent(intent);
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
        }
        loadData(articleId);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.select) {
            if (adapter != null && !isSingleMode()) {
                List<String> keys = adapter.getSelectedKeys();
                int count = adapter.getItemCount();
                // Toggles: if everything is selected the list is cleared, otherwise only missing
                // keys are added, so no key appears twice. For example, 1 of 4 selected adds 3
                // more, leaving 4 of 4 and the cancel title.
                if (keys.size() == count) {
                    keys.clear();
                } else {
                    for (SentenceItem sentenceItem : adapter.getItems()) {
                        if (keys.contains(sentenceItem.key)) {
                            continue;
                        }

                        keys.add(sentenceItem.key);
                    }
                }
                updateActionButton(keys, count);
                updateSelectAllTitle(keys.size() == count);
                // The key list was changed directly, so the whole list is redrawn to show the new
                // check states.
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            } else {
                // In single mode, or before the adapter exists, the item goes to the base handling
                // instead.
                boolean result = super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return result;
            }
        } else {
            boolean result = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return result;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on each resume while the known permission has no bound phone, so a later
        // change is seen; a permission still null is left to onClick.
        if (readState.userPermission != null
                && !readState.userPermission.boundPhone) {
            fetchUserPermission();
        }
    }
}
