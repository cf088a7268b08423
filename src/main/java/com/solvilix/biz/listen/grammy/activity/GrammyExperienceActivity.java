/*
 * Shows the detail screen for one course bundle passed in through the launching intent, and lets
 * the user preview it, buy it, or add it to their plan. onCreate fills the header from that bundle
 * and wires the click, tab, pager and app-bar listeners, then starts loading the bundle's topics.
 * When the topics arrive, showTopics builds the two pages and their tabs. Each onResume reloads
 * the bundle so the join and buy controls match the server. All three network calls run on the io
 * scheduler, deliver on the main thread, and are unsubscribed when the activity is destroyed.
 */
package com.solvilix.biz.listen.grammy.activity;

import app.grammy.topic.IntroDetailFragment;
import app.grammy.topic.TopicListFragment;
import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.ui.common.ToastUtils;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.UserBundle;
import com.solvilix.biz.listen.grammy.common.model.UserSlimTopic;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.solvilix.biz.listen.grammy.view.WebPageLauncher;
import com.solvilix.ui.cview.tabs.TabDispatch;
import com.solvilix.ui.cview.tabs.TabLayout;
import com.solvilix.ui.cview.tabs.TextTabAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import indicator.IndicatorFailureListener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import tracking.ExperienceTracker;

/**
 * Acts as its own click listener for the experience, buy and join views, and keeps the intent's
 * bundle in a field that every click handler reads.
 */
public class GrammyExperienceActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Callback for the experience button; the topic list fragment is registered as the receiver
     * once topics have loaded.
     */
    public interface ExperienceListener {

        void onExperienceClick();
    }

    private TabLayout tabLayout;
    private TextTabAdapter tabAdapter;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Set from the intent in onCreate and replaced by each non-null bundle fetched in onResume, so
     * later clicks use the latest state; onCreate finishes early when the extra is absent, so
     * handlers never see it null.
     */
    private UserBundle bundle;
    private IndicatorWrapper indicatorWrapper;
    private TextView joinButton;

    /**
     * Stays null until showTopics runs, so an experience click before the topics load is tracked
     * but not forwarded.
     */
    private ExperienceListener experienceListener;

    private View buyContainer;

    /**
     * Asks the server to add the bundle to the user's plan. On success the join button is marked
     * selected, which is the state onClick checks to show the already-joined toast instead of
     * calling again.
     */
    private void joinPlan(String bundleId) {
        ListenV3Api.AddPlanBundleReq req = new ListenV3Api.AddPlanBundleReq();
        req.bundleId = bundleId;

        ListenV3ApiClient.getInstance(this).addPlanBundle(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();

                        joinButton.setSelected(true);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();

                        // Only shows a message when the handler actually received an error object.
                        if (error != null) {
                            showToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                });
    }

    /**
     * Fetches the bundle's topics and drives the indicator through loading, content and failure.
     * It is called once from onCreate and again from the indicator's retry callback after a
     * failure.
     */
    private void loadTopics(String bundleId) {
        ListenV3ApiClient.getInstance(this).fetchBundleTopics(bundleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Page<UserSlimTopic>>() {

                    @Override
                    public void onStart() {
                        indicatorWrapper.showLoading();
                    }

                    @Override
                    public void onSuccess(Page<UserSlimTopic> data) {
                        // Content is shown before showTopics runs, so an empty page then switches
                        // the indicator back to failure.
                        indicatorWrapper.showContent();

                        showTopics(data);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicatorWrapper.showFailure();
                    }
                });
    }

    /**
     * Builds the topic list and detail pages from the fetched topics and the bundle's fields, then
     * creates one tab per page title. A null page, a null list or an empty list counts as a
     * failure and leaves both adapters untouched, so a later retry starts from empty adapters.
     */
    private void showTopics(Page<UserSlimTopic> data) {
        if (data == null || data.objects == null || data.objects.isEmpty()) {
            indicatorWrapper.showFailure();
            return;
        }

        List<UserSlimTopic> objects = data.objects;

        // The topics are copied into a new ArrayList because the factory takes that list type.
        TopicListFragment topicFragment = TopicListFragment.newInstance(bundle.title,
                bundle.id, bundle.landingPageUrl,
                bundle.topicCount,
                new ArrayList<>(objects));

        IntroDetailFragment detailFragment = IntroDetailFragment.newInstance(new ArrayList<>(bundle.landingPageImages));

        // The assignment compiles only because TopicListFragment implements ExperienceListener.
        experienceListener = topicFragment;

        // Insertion order sets page order: index 0 is the topic list and index 1 is the detail
        // page. The tab items are built from getTitles in the same order, so tab positions match
        // pager positions.
        pagerAdapter.addFragment(topicFragment, "课程列表");
        pagerAdapter.addFragment(detailFragment, "详情介绍");

        List<TextTabAdapter.TextTabItem> tabs = new ArrayList<>();
        for (String title : pagerAdapter.getTitles()) {
            TextTabAdapter.TextTabItem tab = new TextTabAdapter.TextTabItem(title);
            // Both colors and both sizes are passed, which suggests one value per tab state; sizes
            // are equal, so the text does not resize on selection.
            tab.setColors(ColorResources.color_999999, ColorResources.color_222222);
            tab.setTextSizes(16.0f, 16.0f);
            tabs.add(tab);
        }
        tabAdapter.setItems(tabs);

        tabLayout.setItemViewCacheSize(2);
        tabLayout.setNestedScrollingEnabled(false);
        tabLayout.setHasFixedSize(true);
        tabLayout.setAdapter(tabAdapter);
        // The first tab is selected before the pager gets its adapter, which also starts on page
        // 0.
        tabLayout.setCurrentItem(0);

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Mirrors the bundle on screen: selected join means already in the plan. An available bundle
     * hides the buy area and shows join, otherwise the reverse. INVISIBLE keeps each view's layout
     * space, so nothing shifts when the state flips.
     */
    private void refreshBundleState(UserBundle bundle) {
        joinButton.setSelected(bundle.inPlan);
        if (bundle.available) {
            buyContainer.setVisibility(View.INVISIBLE);
            joinButton.setVisibility(View.VISIBLE);
        } else {
            buyContainer.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.INVISIBLE);
        }
    }

    private void openBuyUrl(String url) {
        WebPageLauncher.openWebPage(this, url);
    }

    /**
     * Refreshes the bundle without any loading indicator, and errors fall through to the default
     * handler behavior. A null result keeps the previous bundle.
     */
    private void loadBundle(String id) {
        ListenV3ApiClient.getInstance(this).fetchUserBundle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserBundle>() {

                    @Override
                    public void onSuccess(UserBundle data) {
                        if (data != null) {
                            bundle = data;
                            refreshBundleState(bundle);
                        }
                    }
                });
    }

    @Override
    protected Toolbar findToolbarView() {
        return findViewById(ViewIds.toolbar);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch reads bundle fields, which are non-null once onCreate has passed its check.
        // Every click, whatever the branch, is also reported to the analytics helper at the end.
        int id = v.getId();

        if (id == ViewIds.experience) {
            ExperienceTracker.getInstance().trackExperienceClick(bundle.id, bundle.title);

            if (experienceListener != null) {
                experienceListener.onExperienceClick();
            }

        } else if (id == ViewIds.buy) {
            ExperienceTracker.getInstance().trackBuyClick(bundle.id, bundle.title);

            // The format string has three %s slots, filled in order with the bundle id, a fixed
            // term, and the title. The title is URI-encoded because it is placed in a query
            // parameter and may hold spaces or non-ASCII text.
            String utmValue = "https://web.vendor.example/grammy/landing/union-sale?id=%s&utm_campaign=听力口语会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s";
            openBuyUrl(String.format(utmValue, bundle.id, "精品课原生页面", Uri.encode(bundle.title)));

        } else if (id == ViewIds.join) {

            // A selected join button means the bundle is already in the plan, so only a centered
            // toast is shown and no request is sent.
            if (joinButton.isSelected()) {
                ToastUtils.showToastWithGravity(this, StringResIds.grammy_experience_joined_tip, Gravity.CENTER);
            } else {
                joinPlan(bundle.id);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_experience);

        // The bundle is required; without it the activity closes before any view is bound or any
        // request is made.
        bundle = (UserBundle) getIntent().getParcelableExtra("extra_user_bundle");
        if (bundle == null) {
            finish();
            return;
        }

        final TextView title = findViewById(ViewIds.toolbar_title);
        title.setText(bundle.title);

        ImageView cover = findViewById(ViewIds.cover);
        new ImageLoader(this).loadUrl(bundle.cover).into(cover);

        TextView titleTxt = findViewById(ViewIds.title);
        titleTxt.setText(bundle.title);
        TextView descTxt = findViewById(ViewIds.desc);
        descTxt.setText(bundle.description);
        TextView tag = findViewById(ViewIds.summary);
        tag.setText(bundle.level);
        TextView summaryTxt = findViewById(ViewIds.count);
        // The lesson count is inserted into a format string resource.
        summaryTxt.setText(getString(StringResIds.grammy_experience_tag_lesson_count, bundle.topicCount));

        AppBarLayout appBarLayout = findViewById(ViewIds.app_bar_layout);
        final View container = findViewById(ViewIds.container);
        final Toolbar toolbar = findViewById(ViewIds.toolbar);

        findViewById(ViewIds.buy).setOnClickListener(this);
        findViewById(ViewIds.experience).setOnClickListener(this);

        buyContainer = findViewById(ViewIds.container_buy);
        joinButton = findViewById(ViewIds.join);
        joinButton.setOnClickListener(this);
        refreshBundleState(bundle);

        viewPager = findViewById(ViewIds.view_pager);
        // Pager-to-tab sync: swiping to a page selects the matching tab. The reverse direction is
        // handled by the tab listener below.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The adapters are created here but filled only in showTopics, so the pager and tab layout
        // stay empty until topics load.
        tabAdapter = new TextTabAdapter(this);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        tabLayout = findViewById(ViewIds.tab_layout);
        tabLayout.addOnTabChangedListener(new TabLayout.LegacyTabListener() {
            @Override
            public void onTabSelected(TabLayout tabs, int position, boolean select) {
                TabDispatch.dispatchTabReselected(this, tabs, position, select);
            }

            @Override
            public void onTabReselected(TabLayout tabs, int position) {
                // Tab-to-pager sync: a tab position is used directly as a pager index, which holds
                // because both lists share one order.
                viewPager.setCurrentItem(position);
            }
        });

        // Fades the header as the app bar collapses and swaps the toolbar to its collapsed look.
        // verticalOffset runs from 0 when expanded to minus the total scroll range when fully
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxRange = appBarLayout.getTotalScrollRange();
                float fullOffset = Math.abs(verticalOffset);

                // treated as collapsed once scrolled past 80% of the range
                boolean collapsed = fullOffset > 0.8F * maxRange;

                // For example, with a range of 200 and an offset of -170: 170 is more than 160
                // (80% of 200), so the bar counts as collapsed, and alpha becomes 1 - 170/200 =
                // 0.15.
                container.setAlpha(1 - fullOffset / maxRange);

                // In the collapsed state the grey back icon is used and the toolbar title is
                // shown; otherwise the white icon is used and the title is hidden.
                toolbar.setNavigationIcon(collapsed ? DrawableIds.icon_extensive_back_grey : DrawableIds.icon_extensive_back_white);
                title.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
            }
        });

        indicatorWrapper = findViewById(ViewIds.indicator_wrapper);
        // The retry hook re-runs loadTopics with the current bundle id.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadTopics(bundle.id);
            }
        });

        loadTopics(bundle.id);

        ExperienceTracker.getInstance().trackEnter(bundle.id, bundle.title);
    }

    /**
     * Runs after onCreate and on every return to the screen, for example after the buy web page,
     * so a purchase or plan change made elsewhere updates the join and buy controls.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Guards the resume that follows an onCreate that called finish because the extra was
        // missing.
        if (bundle != null) {
            loadBundle(bundle.id);
        }
    }

    @Override
    public void applyToolbarColor() {
        // Makes the toolbar transparent so the header image shows behind it.
        getLoadingHelper().applyPaddingTo(findToolbarView()).setColor(Color.TRANSPARENT);
    }

    /**
     * Keeps prebuilt fragments and their titles in two parallel lists, indexed together. getItem
     * returns the stored instance rather than creating one.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            // behavior 1: only the current fragment is resumed
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Adds to both lists at once so a position always maps to the matching title.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public List<String> getTitles() {
            return titles;
        }
    }
}
