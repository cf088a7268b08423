/*
 * Hosts the school home screen. onCreate reads the teenager-mode preference into a TabMode, builds
 * all four tab contents, then wires a three-page ViewPager to a bottom navigation bar whose menu
 * and style depend on that mode. The middle page is the courses web tab in normal mode and the AI
 * chat view in teenager mode, and both getTabContent and the adapter resolve it that way. Activity
 * lifecycle calls go to every web container in containers, while shown and hidden notices go only
 * to the current page. Bus events switch the page by index or, on a mode change, recreate the
 * whole activity.
 */
package com.solvilix.school.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.biz.app.sdk.home.user.content.AccountMineBuilder;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;
import com.solvilix.biz.app.sdk.home.user.content.MineMoreContent;
import com.solvilix.biz.app.sdk.home.user.content.ProfileContent;
import com.solvilix.biz.app.sdk.home.user.privacy.PrivacySettingsActivity;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.school.R;
import com.solvilix.school.settings.SettingActivity;
import com.solvilix.school.webview.FeedbackWebListener;

import app.bus.BusUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import school.home.SchoolHomeController;
import util.DimenUtils;
import app.log.upload.LogAutoUploadManager;
import handler.CellClickListener;
import handler.CellClickListenerDefaults;
import mine.MineSection;
import base.BaseContent;
import app.source.TaggedSource;
import profile.CategoryPrefs;
import privacypolicy.PrivacyManager;
import app.user.privilege.BigMemberManager;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import statusbar.StatusBarUtils;
import model3.IntValueHolder;
import app.tabicon.TabIconRefresher;
import app.sdk.MineTabTracker;
import app.res2.AppUpdater;
import mine.vip.VipCenterEntryHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BizActivity {

    private BottomNavigationView bottomNavigationView;
    private SolvilixViewPager viewPager;

    /**
     * Page index last reported by onPageSelected. It starts at 0, and onPause, onResume and the
     * next page change treat it as the visible page.
     */
    private int currentTabIndex = 0;

    /**
     * Checked by hand in updateMenuSelection. It is seeded with menu item 0 so the first page
     * change has an item to uncheck.
     */
    private MenuItem selectedMenuItem;

    /**
     * Web containers of the home, study and companion tabs, added in that order by setupTabs. The
     * mine tab has no container, so the lifecycle loops below skip it.
     */
    private final List<BayWebViewContainer> containers = new ArrayList<>();

    /**
     * Created on the first showPopup call and reused after that.
     */
    private AppUpdater popup;

    private HomeWebTab homeTab;
    private CoursesWebTab studyTab;
    private MineSection mineTab;
    private SchoolAiChatView companionTab;

    // Tab 内容标识
    private enum TabType {
        HOME, STUDY, COMPANION, MINE
    }

    // 页签模式
    private enum TabMode {
        /**
         * Both modes list three titles. The title count sets the pager's page count and bounds the
         * page index accepted from the bus, and in teenager mode the middle title names the AI
         * partner page instead of the study page.
         */
        NORMAL(new String[] {"首页", "学习", "我的"}, new int[] {0, 1, 2}),
        TEENAGER(new String[] {"首页", "AI伙伴", "我的"}, new int[] {0, 1, 2});

        private final String[] titles;
        private final int[] positions;

        TabMode(String[] titles, int[] positions) {
            this.titles = titles;
            this.positions = positions;
        }

        public String[] getTitles() {
            return titles;
        }

        /**
         * Home is always page 0 and mine always page 2. Page 1 belongs to study in NORMAL and to
         * the companion in TEENAGER, and asking for the type a mode lacks gives -1, for example
         * TEENAGER.getPosition(STUDY).
         */
        public int getPosition(TabType tabType) {
            switch (tabType) {
                case HOME:
                    return 0;
                case STUDY:
                    return this == NORMAL ? 1 : -1;
                case COMPANION:
                    return this == TEENAGER ? 1 : -1;
                case MINE:
                    return 2;
                default:
                    return -1;
            }
        }
    }

    /**
     * Both this flag and tabMode are read from CategoryPrefs in onCreate and again on a
     * TaggedSource event. The menu choice and the adapter rely on them being set before setupTabs
     * runs.
     */
    private boolean teenagerMode = false;
    private TabMode tabMode;

    /**
     * The index is a pager page index, not a TabType, so 1 opens the AI partner page in teenager
     * mode; selectInitialTab reads it during onCreate. FLAG_ACTIVITY_CLEAR_TOP clears any
     * activities above an existing instance in the task.
     */
    public static Intent getStartIntent(Context context, int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("home_tab_index", index);
        return intent;
    }

    private BaseContent buildBannerCell() {
        return new VipCenterEntryHolder(HomeActivity.this);
    }

    /**
     * Each time the profile content is bound, it fetches the user privilege on the IO scheduler
     * and handles the result on the main thread through SBRespController. Success sets effect 2
     * and failure sets effect 0.
     */
    private BaseContent buildProfileCell() {
        return new ProfileContent.ProfileBuilder(this)
                .setListener(
                        new ProfileContent.ProfileListener() {
                            @Override
                            public void onBound(final ProfileContent c) {
                                BigMemberManager.getInstance(HomeActivity.this)
                                        .getUserPrivilege()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                SBRespController.create(
                                                        HomeActivity.this,
                                                        new SBRespHandler<BigMemberUserPrivilege>() {
                                                            @Override
                                                            public void onSuccess(
                                                                    BigMemberUserPrivilege value) {
                                                                c.setEffect(2);
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable e) {
                                                                c.setEffect(0);
                                                            }
                                                        }));
                            }
                        })
                .setTitleColor(R.color.color_00b4aa)
                .build();
    }

    /**
     * A click opens a web page at the learning base URL plus next/courses/orders with the default
     * web listener, then reports the click with the entry title and the user agent. The visibility
     * mode is set to 2 before the cell is returned.
     */
    private GridMineContent.GridMineCell buildOrderContent() {
        GridMineContent.GridMineCell gridMineCell =
                new GridMineContent.GridMineCell(
                        "课程订单",
                        R.drawable.icon_mine_cell_order,
                        new CellClickListener() {
                            @Override
                            public void onClick() {
                                Intent intent =
                                        new WebPageIntentBuilder(HomeActivity.this)
                                                .setUrl(System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "next/courses/orders")
                                                .setHandler(DefaultWebViewListener.class)
                                                .build();
                                startActivity(intent);
                                MineTabTracker.trackMineTabClick(
                                        "课程订单", SolvilixUserAgent.get());
                            }

                            @Override
                            public void onCellClick(GridMineContent.GridMineCell gridCell) {
                                // Grid cell clicks are left to the shared default handling, as in
                                // the other listeners here.
                                CellClickListenerDefaults.onCellClick(this, gridCell);
                            }
                        });
        gridMineCell.setVisibilityMode(2);
        return gridMineCell;
    }

    /**
     * Account section with the coupon cell, the coin cell and then the course orders entry.
     */
    private BaseContent buildOrderCell() {
        return new AccountMineBuilder(this)
                .addCouponCell()
                .addCoinCell()
                .addCellEntry(buildOrderContent())
                .build();
    }

    /**
     * Feedback opens the learning site's feedback page with FeedbackWebListener. The certificate
     * and rate items use builder defaults, and privacy opens PrivacySettingsActivity with false
     * and null arguments.
     */
    private BaseContent buildSettingsCell() {
        return new MineMoreContent(this)
                .addFeedbackItem(
                        new CellClickListener() {
                            @Override
                            public void onClick() {
                                startActivity(
                                        new WebPageIntentBuilder(HomeActivity.this)
                                                .setHandler(FeedbackWebListener.class)
                                                .setUrl(System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "school/app/feedback")
                                                .build());
                            }

                            @Override
                            public void onCellClick(GridMineContent.GridMineCell gridCell) {
                                CellClickListenerDefaults.onCellClick(this, gridCell);
                            }
                        })
                .addCertificateItem()
                .addRateItem()
                .addPrivacyItem(
                        new CellClickListener() {
                            @Override
                            public void onClick() {
                                Context context = HomeActivity.this;
                                context.startActivity(
                                        PrivacySettingsActivity.createIntent(context, false, null));
                            }

                            @Override
                            public void onCellClick(GridMineContent.GridMineCell gridCell) {
                                CellClickListenerDefaults.onCellClick(this, gridCell);
                            }
                        })
                .build();
    }

    // 获取 Tab 内容
    private Object getTabContent(int tabIndex) {
        // Returns the object behind a page index in the current mode, or null for an index outside
        // 0 to 2. Index 1 picks studyTab in NORMAL and companionTab in TEENAGER, matching
        // createPageView in the adapter.
        switch (tabIndex) {
            case 0:
                return homeTab;
            case 1:
                return (tabMode == TabMode.NORMAL) ? studyTab : companionTab;
            case 2:
                return mineTab;
            default:
                return null;
        }
    }

    // 处理双击退出
    private long lastBackPressTime = 0;

    /**
     * The stored time is replaced on every press before the comparison, so the window is measured
     * from the previous press whatever that press did. With presses at 10000 and 11500 ms the gap
     * is 1500, under 2000, and the activity finishes. The first press compares against 0, so it
     * shows the toast.
     */
    private void exitOnDoubleBack() {
        long currentTime = System.currentTimeMillis();
        long previousTime = lastBackPressTime;
        lastBackPressTime = currentTime;
        if (currentTime - previousTime < 2000) {
            finish();
        } else {
            showToast("再按一次退出程序");
        }
    }

    /**
     * The companion view is built in both modes, so its container gets lifecycle calls even when
     * the normal menu has no page for it; the study tab is likewise built in teenager mode.
     */
    private void initCompanionTab() {
        companionTab = new SchoolAiChatView(this);
        containers.add(companionTab.getContainer());
    }

    private void initHomeTab() {
        homeTab = new HomeWebTab(this);
        containers.add(homeTab.getContainer());
    }

    /**
     * Runs last in setupTabs, after the adapter is set, so the requested page exists. ViewPager
     * clamps an out-of-range index to 0 through count minus one.
     */
    private void selectInitialTab() {
        // 根据 Intent 参数选择要显示的 tab
        int initialTabIndex = getIntent().getIntExtra("home_tab_index", 0);
        viewPager.setCurrentItem(initialTabIndex);
    }

    /**
     * Sections are added as profile, VIP banner, orders and settings, with the banner skipped in
     * teenager mode. The settings listener opens SettingActivity.
     */
    private void initMineTab() {
        MineSection.MineSectionBuilder mineSectionBuilder =
                new MineSection.MineSectionBuilder(this)
                        .setHeaderVisible(true)
                        .setSettingsListener(
                                new CellClickListener() {
                                    @Override
                                    public void onClick() {
                                        startActivity(
                                                new Intent(HomeActivity.this, SettingActivity.class));
                                    }

                                    @Override
                                    public void onCellClick(GridMineContent.GridMineCell gridCell) {
                                        CellClickListenerDefaults.onCellClick(this, gridCell);
                                    }
                                })
                        .setFooterVisible(false)
                        .addSection(buildProfileCell());
        if (!teenagerMode) {
            // 青少年模式下不显示 VIP 入口
            mineSectionBuilder.addSection(buildBannerCell());
        }
        mineSectionBuilder.addSection(buildOrderCell()).addSection(buildSettingsCell());
        mineTab = mineSectionBuilder.build();
        // The top padding equals the status bar height, because setupTabs makes the status bar
        // transparent before the tabs are built.
        int statusBarHeight = DimenUtils.getStatusBarHeight(this);
        mineTab.getView().setPadding(0, statusBarHeight, 0, 0);
    }

    private void initStudyTab() {
        studyTab = new CoursesWebTab(this);
        containers.add(studyTab.getContainer());
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void initBottomNavigationStyle() {

        // Active and inactive text styles come from either the teenager pair or the normal pair.
        if (teenagerMode) {
            bottomNavigationView.setItemTextAppearanceActive(
                    R.style.BottomNavigationTeenagerSelectedStyle);
            bottomNavigationView.setItemTextAppearanceInactive(
                    R.style.BottomNavigationTeenagerNormalStyle);
        } else {
            bottomNavigationView.setItemTextAppearanceActive(R.style.BottomNavigationSelectedStyle);
            bottomNavigationView.setItemTextAppearanceInactive(R.style.BottomNavigationNormalStyle);
        }
        // 关闭图标的染色
        bottomNavigationView.setItemIconTintList(null);
        // 忽略青少年模式下的 TabIconRefresher 刷新
        BottomNavigationItemView homeTab =
                (BottomNavigationItemView) bottomNavigationView.findViewById(R.id.home);
        BottomNavigationItemView studyTab =
                (BottomNavigationItemView) bottomNavigationView.findViewById(R.id.study);
        BottomNavigationItemView aiPartnerTab =
                (BottomNavigationItemView) bottomNavigationView.findViewById(R.id.companion);
        BottomNavigationItemView mineTab =
                (BottomNavigationItemView) bottomNavigationView.findViewById(R.id.mine);
        // In normal mode the refresher first applies cached icons, then fetches new ones for the
        // given keys.
        if (!teenagerMode) {

            List<TabIconRefresher.TabIconItem> tabViewItems = new ArrayList<>();
            tabViewItems.add(new TabIconRefresher.TabIconItem("HOME", homeTab));
            tabViewItems.add(new TabIconRefresher.TabIconItem("STUDY", studyTab));
            tabViewItems.add(new TabIconRefresher.TabIconItem("MINE", mineTab));
            final TabIconRefresher tabIconRefresher =
                    new TabIconRefresher(this, tabViewItems);
            tabIconRefresher.refreshIconsFromCache();
            tabIconRefresher.fetchAndUpdateIcons("SCHOOL", "ANDROID");
        }
    }

    // 创建ViewPager与底部导航的方法
    private void initViewPagerAndNavigation() {
        viewPager = findViewById(R.id.home_viewpager);
        // With three pages, an offscreen limit of 2 keeps every page instantiated from any
        // position, so switching tabs does not drop and rebuild a page view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScrollable(false);

        bottomNavigationView = findViewById(R.id.home_navigation_bar);
        // The menu is inflated before the listeners and the default selection, which read its
        // items by index.
        bottomNavigationView.inflateMenu(
                teenagerMode ? R.menu.menu_home_page_teenager : R.menu.menu_home_page);

        // 设置ViewPager适配器
        TabPagerAdapter tabAdapter = new TabPagerAdapter();
        // The adapter reads tabMode when it is created, so its page count and titles stay fixed
        // for this activity instance. A mode change is handled by recreate, not by refreshing the
        // adapter.
        viewPager.setAdapter(tabAdapter);

        // ViewPager页面切换监听
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(int position) {
                        // 更新可见性
                        updateTabVisibility(currentTabIndex, false, 0);
                        updateTabVisibility(position, true, 0);
                        // 更新底部导航选中项
                        updateMenuSelection(position);
                        currentTabIndex = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}

                    private void updateMenuSelection(int position) {
                        // The menu item is looked up by page index, so menu order must match page
                        // order. Checking is done by hand because page changes made from code or
                        // from the bus do not pass through the navigation listener.
                        MenuItem menuItem = bottomNavigationView.getMenu().getItem(position);
                        if (selectedMenuItem != null) {
                            selectedMenuItem.setChecked(false);
                        }
                        menuItem.setChecked(true);
                        selectedMenuItem = menuItem;
                    }
                });

        // 设置底部导航监听
        bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> {
                    // This holds the menu item id, which tabMode maps to a page index; for
                    // example, the companion item in teenager mode goes to page 1.
                    final int position = item.getItemId();
                    if (position == R.id.home) {
                        viewPager.setCurrentItem(tabMode.getPosition(TabType.HOME));
                    } else if (position == R.id.study) {
                        viewPager.setCurrentItem(tabMode.getPosition(TabType.STUDY));
                    } else if (position == R.id.mine) {
                        viewPager.setCurrentItem(tabMode.getPosition(TabType.MINE));
                    } else if (position == R.id.companion) {
                        viewPager.setCurrentItem(tabMode.getPosition(TabType.COMPANION));
                    }
                    SensorsDataAutoTrackHelper.trackMenuItem(HomeActivity.this, item);
                    // Returning true lets the navigation view show the tapped item as selected.
                    return true;
                });

        // 默认选中第一个项目
        selectedMenuItem = bottomNavigationView.getMenu().getItem(0);
    }

    /**
     * Order matters here. Tab objects must exist before the adapter asks for their views, the menu
     * must exist before styling looks up its items, and containers get dispatchCreate before the
     * initial page is selected.
     */
    private void setupTabs(Bundle savedInstanceState) {
        // 设置状态栏样式
        StatusBarUtils.setTransparentStatusBar(this);

        // Clearing first limits containers to the ones created in this pass.
        containers.clear();

        // 初始化 Tab 内容
        initHomeTab();
        initStudyTab();
        initCompanionTab();
        initMineTab();

        // 初始化 ViewPager 与底部导航
        initViewPagerAndNavigation();

        initBottomNavigationStyle();

        // 传递生命周期事件到所有容器
        for (BayWebViewContainer container : containers) {
            // Each container gets the launching intent and the saved state, which is null on a
            // fresh start.
            container.dispatchCreate(getIntent(), savedInstanceState);
        }
        // 最后选中初始 tab
        selectInitialTab();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it goes through the double-press check.
        exitOnDoubleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupTabs, whose findViewById calls need it.
        setContentView(R.layout.activity_home);
        teenagerMode = CategoryPrefs.isTeenagerMode(this);
        if (teenagerMode) {
            tabMode = TabMode.TEENAGER;
        } else {
            tabMode = TabMode.NORMAL;
        }
        // 隐私协议静默检测
        PrivacyManager.checkPrivacyUpdate(
                this,
                new PrivacyManager.PrivacyCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onSkipped() {

                    }
                });
        // Registered before setupTabs; onDestroy unregisters only if still registered.
        BusUtils.register(this);
        setupTabs(savedInstanceState);

        showPopup();

        // 判断是否需要上传日志
        LogAutoUploadManager.checkLogAutoUpload(this);
    }

    private void showPopup() {
        if (popup == null) {
            popup = new AppUpdater(this);
        }
        popup.checkForUpdate(this, false);
    }

    @Override
    protected void onDestroy() {
        // Containers are destroyed before the bus is unregistered and before super.onDestroy.
        for (BayWebViewContainer container : containers) {
            container.dispatchDestroy();
        }
        if (BusUtils.isRegistered(this)) {
            BusUtils.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IntValueHolder event) {
        if (viewPager != null) {
            final int tabIndex = event.getValue();
            if (tabIndex >= 0 && tabIndex < tabMode.getTitles().length) {
                viewPager.setCurrentItem(tabIndex);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TaggedSource event) {
        // Re-reads the teenager flag, clears the pager and navigation views and recreates the
        // activity. The new instance's onCreate reads the flag again and rebuilds the menu,
        // adapter and tabs for the new mode.
        teenagerMode = CategoryPrefs.isTeenagerMode(this);
        if (teenagerMode) {
            tabMode = TabMode.TEENAGER;
        } else {
            tabMode = TabMode.NORMAL;
        }

        viewPager.removeAllViews();
        bottomNavigationView.removeAllViews();
        recreate();
    }

    @Override
    protected void onPause() {
        // Containers are paused first, then the current page is told it is hidden with pause type
        // 1. onResume resumes the containers and then reports the same page shown.
        super.onPause();
        for (BayWebViewContainer container : containers) {
            container.dispatchPause();
        }
        updateTabVisibility(currentTabIndex, false, 1);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle outState) {
        // 不恢复保存的状态
    }

    @Override
    protected void onResume() {
        super.onResume();

        for (BayWebViewContainer container : containers) {
            container.dispatchResume();
        }

        updateTabVisibility(currentTabIndex, true, 1);
    }

    // 更新 Tab 可见性
    private void updateTabVisibility(int tabIndex, boolean visible, int pauseType) {
        // Dispatch depends on the runtime type. SchoolHomeController pages get onPageShown or
        // onPageHidden with the pause type, the mine section gets onShown or onHidden, and null or
        // any other object is ignored.
        Object content = getTabContent(tabIndex);
        if (content instanceof SchoolHomeController) {
            SchoolHomeController controller = (SchoolHomeController) content;
            if (visible) {
                controller.onPageShown(pauseType);
            } else {
                controller.onPageHidden(pauseType);
            }
        } else if (content instanceof MineSection) {
            MineSection section = (MineSection) content;
            if (visible) {
                section.onShown();
            } else {
                section.onHidden();
            }
        }
    }

    // ViewPager 适配器
    private class TabPagerAdapter extends PagerAdapter {
        /**
         * Both fields are read from tabMode when the adapter is constructed, so the count and
         * titles do not follow a later tabMode change.
         */
        private final int pageCount = tabMode.getTitles().length;
        private final String[] pageTitles = tabMode.getTitles();

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its view itself, because instantiateItem returns the view.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = createPageView(position);
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the tab object and its container stay alive for the
            // activity.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager drop and re-instantiate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        /**
         * Returns the view each tab built at setup, so re-instantiating a page re-adds the same
         * view object.
         */
        private View createPageView(int position) {
            switch (position) {
                case 0:
                    return homeTab.getView();
                case 1:
                    return tabMode == TabMode.NORMAL ? studyTab.getView() : companionTab.getView();
                case 2:
                    return mineTab.getView();
                default:
                    return null;
            }
        }
    }
}
