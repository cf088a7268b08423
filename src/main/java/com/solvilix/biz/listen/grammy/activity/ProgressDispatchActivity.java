/*
 * Loads a bundle and its topic list in parallel, then decides where the learner lands. A bundle
 * with no unlocked topics is handed to GrammyExperienceActivity; otherwise a two-tab pager opens,
 * with the first unfinished unlocked topic on tab 0 and the full topic list on tab 1. onCreate
 * reads the extras written by newIntentWithArgs, wires the retry listener and calls loadData.
 * loadData zips both requests and passes the combined DispatchData to bindDispatchData on the main
 * thread. bindDispatchData must build the adapter before setupTabs, because the tab navigator
 * reads its count and titles from it.
 */
package com.solvilix.biz.listen.grammy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.UserBundle;
import com.solvilix.biz.listen.grammy.common.model.UserSlimTopic;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.ScaleTransitionPagerTitleView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

import indicator.IndicatorFailureListener;

import helper.ViewPagerHelper;

import indicator.PagerIndicator;

import pager.PageAdapter;
import pager.ScrollListener;

import app.res.AnimResources;
import app.res.ColorResources;
import app.res.LayoutResIds;
import app.res.ViewIds;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import app.grammy.topic.GrammyTopicListFragment;
import app.grammy.topic.TopicDetailFragment;

import tracking.ExperienceTracker;

import util.DimenUtils;

public class ProgressDispatchActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Static, so it holds the title of the most recently bound bundle across all instances; it is
     * set in bindDispatchData before the adapter exists and read by SectionPagerAdapter.getItem
     * for tab 0.
     */
    public static String bundleTitle;

    private MagicIndicator tabIndicator;
    ViewPager viewPager;
    private IndicatorWrapper indicatorWrapper;

    /**
     * 0 opens tab 0; any other value opens tab 1.
     */
    private int tabPos;
    private String bundleId;

    /**
     * No extras are set, so bundleId is null and tabPos falls back to 0 in onCreate.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ProgressDispatchActivity.class);
    }

    /**
     * @param bundleId 专辑id
     * @param tabPos   0-今日  其他-全部
     */
    public static Intent newIntentWithArgs(Context context, String bundleId, int tabPos, String fromPage) {
        // These keys must match the ones onCreate reads; a missing tab position defaults to 0.
        Intent intent = new Intent(context, ProgressDispatchActivity.class);
        intent.putExtra("extra_bundle_id", bundleId);
        intent.putExtra("extra_tab_pos", tabPos);
        intent.putExtra("extra_from_page", fromPage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_progress_dispatch);
        findViewById(ViewIds.grammy_iv_close_page).setOnClickListener(this);
        tabIndicator = findViewById(ViewIds.tabs_container);
        viewPager = findViewById(ViewIds.view_pager);
        indicatorWrapper = findViewById(ViewIds.indicator_container);

        Intent intent = getIntent();
        // The views are looked up before this guard; finishing here still plays the exit animation
        // from the overridden finish.
        if (intent == null) {
            finish();
            return;
        }
        bundleId = intent.getStringExtra("extra_bundle_id");
        tabPos = intent.getIntExtra("extra_tab_pos", 0);
        String fromPage = intent.getStringExtra("extra_from_page");

        // A retry re-runs both requests from scratch rather than only the one that failed.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // zip emits once, only after both requests have emitted, and an error from either sends
        // the whole stream to onFailure. A null topic page becomes null topics, which
        // bindDispatchData treats as a failure. The subscription ends when the activity is
        // destroyed, so no callback touches views afterwards.
        Observable.zip(fetchBundle(bundleId), fetchTopics(bundleId),
                new Func2<UserBundle, Page<UserSlimTopic>, DispatchData>() {
                    @Override
                    public DispatchData call(UserBundle bundle, Page<UserSlimTopic> topicPage) {
                        DispatchData data = new DispatchData();
                        data.bundle = bundle;
                        data.topics = topicPage == null ? null : topicPage.objects;
                        return data;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<DispatchData>() {
                    @Override
                    public void onSuccess(DispatchData data) {
                        indicatorWrapper.hideLoading();
                        bindDispatchData(data);
                    }

                    @Override
                    public void onFailure(RespException t) {
                        indicatorWrapper.showFailure();
                        if (t != null) {
                            showToast(t.getMessage());
                        }
                    }

                    // Runs when the subscription starts, so every attempt, including a retry after
                    // failure, shows the loading state first.
                    @Override
                    public void onStart() {
                        indicatorWrapper.showLoading();
                    }
                });
    }

    /**
     * Each source subscribes on its own io thread, so under zip the two requests run concurrently
     * instead of one after the other.
     */
    private Observable<Page<UserSlimTopic>> fetchTopics(String bundleId) {
        return ListenV3ApiClient.getInstance(this).fetchBundleTopics(bundleId).subscribeOn(Schedulers.io());
    }

    private Observable<UserBundle> fetchBundle(String bundleId) {
        return ListenV3ApiClient.getInstance(this).fetchUserBundle(bundleId).subscribeOn(Schedulers.io());
    }

    /**
     * Null until the first successful bind; the navigator callbacks in setupTabs read it.
     */
    SectionPagerAdapter adapter;

    private void bindDispatchData(DispatchData data) {
        List<UserSlimTopic> topics = data.topics;
        UserBundle bundle = data.bundle;
        // The tracker is updated whenever the bundle arrives, even if the topic list is then
        // rejected below.
        if (bundle != null) {
            ExperienceTracker.getInstance().updateBundleStatus(bundleId, bundle.title, bundle.getStatusBySource());
        }
        // An empty topic list counts as a failure too, which also keeps topics.get below from
        // being called on an empty list.
        if (bundle == null || topics == null || topics.isEmpty()) {
            indicatorWrapper.showFailure();
            return;
        }
        if (bundle.unlockedCount == 0) {
            // Nothing unlocked to dispatch: the bundle's trial topics and buy (or join) page.
            startActivity(new Intent(this, GrammyExperienceActivity.class).putExtra("extra_user_bundle", bundle));
            // Finishing removes this screen from the back stack, so back from the hand-off does
            // not return to an empty dispatcher.
            finish();
            return;
        }
        bundleTitle = bundle.title;
        int i = 0;
        //从第一个为做完的内容开始跳转
        //所有课程已完成的，跳转到最后一课的内容
        int n = Math.min(bundle.unlockedCount - 1, topics.size() - 1);
        UserSlimTopic firstTodayTopic = topics.get(n);
        // Bounded by both the unlocked count and the list size; null entries are skipped and do
        // not count as unfinished.
        for (; i < bundle.unlockedCount && i < topics.size(); i++) {
            UserSlimTopic t = topics.get(i);
            if (t != null && !t.isTopicFinish()) {
                firstTodayTopic = t;
                n = i;
                break;
            }
        }

        // The adapter gets a new ArrayList built from the topics, passed on to the list fragment.
        adapter = new SectionPagerAdapter(getSupportFragmentManager(),
                bundle, firstTodayTopic, n, new ArrayList<>(topics));
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the navigator's getCount and page titles come from the
        // adapter.
        setupTabs();

        if (tabPos == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }


    /**
     * Builds the tab strip: one scaling title view per adapter page, each switching to the bold
     * weight on onEndScroll and back to normal on onStartScroll.
     */
    private void setupTabs() {
        Typeface typeface = TypefaceCache.getTypeface(this, "NotoSans-Medium.otf");
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                // Returns 0 before any data is bound, so no title views are created then.
                return adapter == null ? 0 : adapter.getCount();
            }

            @Override
            public PagerIndicator getTabIcon(Context context) {
                // No indicator graphic is drawn under the titles.
                return null;
            }

            @Override
            public ScrollListener createPageView(Context context, final int p) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context) {
                    @Override
                    public void onStartScroll(int position, int total) {
                        super.onStartScroll(position, total);
                        setTypeface(typeface, Typeface.NORMAL);
                    }

                    @Override
                    public void onEndScroll(int position, int total) {
                        super.onEndScroll(position, total);
                        setTypeface(typeface, Typeface.BOLD);
                    }
                };
                // adapter is non-null here because pages are only created when getCount, which
                // reads the adapter, is above 0.
                pagerTitleView.setText(adapter.getPageTitle(p));
                int pad = DimenUtils.dpToPx(context, 5.0f);
                pagerTitleView.setPadding(pad, 0, pad, 0);
                pagerTitleView.setTextSize(24f);
                pagerTitleView.setNormalColor(ContextCompat.getColor(ProgressDispatchActivity.this, ColorResources.color_cccccc));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(ProgressDispatchActivity.this, ColorResources.color_222222));
                // With 24sp text, a minimum scale of 0.67 gives about 16sp at the smallest size.
                pagerTitleView.setMinScale(0.67f);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // p is the page index this title was created for, captured as final.
                        viewPager.setCurrentItem(p);
                    }
                });
                return pagerTitleView;
            }
        });
        tabIndicator.setNavigator(navigator);
        // Ties the indicator to the pager's scroll callbacks so the titles follow swipes.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    /**
     * Every exit, including the early return in onCreate and the hand-off, uses no enter animation
     * and the top-to-bottom exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,  AnimResources.activity_top_to_bottom_exit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.grammy_iv_close_page) {
            finish();
        }
    }

    /**
     * Holds the result of both requests; topics is null when the topic page itself was null.
     */
    public static class DispatchData {
        public List<UserSlimTopic> topics;
        public UserBundle bundle;
    }

    /**
     * Fixed two-page adapter; it takes its data once, at construction, from bindDispatchData.
     */
    class SectionPagerAdapter extends FragmentPagerAdapter {

        /**
         * Position 0 is the today tab and position 1 the all-topics tab, matching the tabPos rule
         * in newIntentWithArgs.
         */
        private String[] tabTitles = {"今日", "全部"};

        private UserBundle bundle;
        private UserSlimTopic firstUnfinishedTopic;
        private int unfinishedIndex;
        private ArrayList<UserSlimTopic> topics;

        SectionPagerAdapter(FragmentManager fm, UserBundle bundle,
                            UserSlimTopic firstUnfinishedTopic, int n,
                            ArrayList<UserSlimTopic> topics
        ) {
            super(fm);
            this.bundle = bundle;
            this.firstUnfinishedTopic = firstUnfinishedTopic;
            unfinishedIndex = n;
            this.topics = topics;
        }

        @Override
        public int getCount() {
            // Always 2, whatever data was bound.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Tab 0 shows the chosen topic's detail with its index and the static bundle title;
            // tab 1 lists all topics and receives the same index, so both tabs point at the same
            // topic.
            if (position == 0) {
                return TopicDetailFragment.newInstance(firstUnfinishedTopic == null
                        ? null : firstUnfinishedTopic.id, bundleTitle, unfinishedIndex, true);
            }
            return GrammyTopicListFragment.newInstance(bundle, unfinishedIndex, topics);
        }
    }
}
