/*
 * Hosts the review screen for one listening lesson: a tab strip over a ViewPager2 whose tabs
 * (questions, text, intensive listening, vocabulary, spoken) depend on the loaded lesson, tied to
 * a separately bound playback service. onCreate reads the ReviewOption from the intent, sets up
 * the view model, tabs adapter and page callback, restores the last tab type saved for the lesson,
 * and binds the service. Only once the service connects does the activity start observing the view
 * model and request the lesson, so every load result can reach a live player. A loaded bundle
 * flows through LessonLoadObserver into populateTabs, which rebuilds the tabs, chooses the
 * starting page and hands the lesson to the player. Page changes then update currentTabType,
 * report the study mode, persist the tab and switch background playback on or off.
 */
package com.solvilix.biz.listen.learning.extensive.review.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.biz.listen.learning.common.ListenActivity;
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi;
import com.solvilix.biz.listen.learning.common.api.service.ListenApiService;
import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseQuestions;
import com.solvilix.biz.listen.learning.common.model.ExtensiveModule;
import com.solvilix.biz.listen.learning.common.model.QuestionUtils;
import com.solvilix.biz.listen.learning.common.model.UserProfile;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningActivityExtensiveReviewBinding;
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.core.ReviewServiceBinder;
import com.solvilix.biz.listen.learning.extensive.event.CurrentFragmentEvent;
import com.solvilix.biz.listen.learning.extensive.model.CrossLearnData;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption;
import com.solvilix.biz.listen.learning.extensive.review.dialog.CrossLearnDialog;
import com.solvilix.biz.listen.learning.extensive.review.fragment.ExtensiveReviewFragment;
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel;

import af.TabSelectEvent;

import resource.Resource;

import we.ReviewTab;
import we.ReviewTabAdapter;

import tracking.EventTracker;

import ie.ActivityRegistry;
import ie.ReviewModeEvent;

import remote.ServiceController;

import app.bus.BusUtils;

import ve.LastTabStore;

import ge.FeatureFlags;
import ge.ListenConfig;

import vd.Colors;

import backpress.BackPressHandler;
import wd.KeyEventHandler;
import wd.ListenTracker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.schedulers.Schedulers;

/**
 * 泛听：详情通用页面
 */
public class ExtensiveReviewActivity extends ListenActivity {

    /**
     * Intent extra holding the parcelled ReviewOption; createOptionIntent writes it, and onCreate
     * and onNewIntent read it back.
     */
    public static final String KEY_OPTION = "option";
    /**
     * 是否是VIP
     */
    boolean isVip = true;
    /**
     * 页面数据
     */
    ExtensiveReviewViewModel viewModel;
    /**
     * 布局绑定
     */
    private BizListenLearningActivityExtensiveReviewBinding binding;
    /**
     * tab适配器
     */
    private ReviewTabAdapter adapter;
    /**
     * 当前页面tab类型（0 做题，1 原文，2 精听，4 词汇精讲，5 口语）
     */
    private int currentTabType = 1;
    /**
     * 播放器当前课程
     */
    private Lesson lesson;

    /**
     * Taken from the launching intent in onCreate; package-private because VipStatusObserver
     * reuses it when reloading.
     */
    ReviewOption reviewOption;
    /**
     * Null until the service connects and again after it disconnects, so the page callback, back
     * press and onDestroy all check it first; populateTabs runs only after binding because
     * observation starts in onServiceBound.
     */
    private ServiceController playerService;

    /**
     * spoken toolbar tint
     */
    private ColorStateList toolbarTint;

    /**
     * 处理服务连接、销毁
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logDebug("service connected");
            // Everything that needs the player, including the first lesson load, is started from
            // here.
            onServiceBound(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logDebug("service disconnected");
            onServiceUnbound();
        }
    };

    /**
     * At most one dialog is kept; each new load replaces it, and its visibility stops
     * applyTabLesson from resuming playback underneath it.
     */
    private CrossLearnDialog crossLearnDialog;

    private boolean viewModelObserved;

    private String loadedLessonId;

    private boolean serviceBound;

    private void reloadLesson(Lesson lesson) {
        // Builds a new load request from the id alone plus the current review option.
        viewModel.loadLesson(lesson.id, reviewOption);
    }

    private void postLessonLoad(Lesson lesson) {
        // A change to a lesson other than the one last requested is deferred through the indicator
        // view's message queue, so the reload runs after the current observer callback returns
        // rather than inside it.
        if (TextUtils.equals(lesson.id, loadedLessonId)) {
            return;
        }
        loadedLessonId = lesson.id;
        binding.indicator.post(() -> reloadLesson(lesson));
    }

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // Called by TabLayoutMediator for each page, so titles always follow the adapter's current
        // tab list.
        tab.setText(adapter.getTabs().get(position).getTitle());
    }

    private void retryLoad() {
        // Failure retry: does nothing if the view model holds no lesson yet, since there is no id
        // to reload.
        Lesson lesson = viewModel.getLessonLiveData().getValue();
        if (lesson == null) {
            return;
        }
        viewModel.loadLesson(lesson.id, reviewOption);
    }

    /**
     * Builds the tab list, bind tabs and viewpager
     */
    final ReviewTab populateTabs(LessonBundle bundle) {
        // Tab order is fixed: questions (0) only when the bundle has any, text (1) always, then
        // intensive listening (2) and spoken (5), then vocabulary (4); because text is always
        // added, the list is never empty here.
        ExtensiveExerciseQuestions questions = bundle.questions;

        List<ReviewTab> tabs = adapter.getTabs();
        // Rebuilt from scratch on every load, so a reload whose lesson lost a feature also loses
        // that tab.
        tabs.clear();
        if (questions != null && QuestionUtils.hasQuestions(questions)) {
            adapter.getTabs().add(new ReviewTab(0, "做题", "顶部做题"));
        }
        adapter.getTabs().add(new ReviewTab(1, "原文", "顶部原文"));
        addOptionalTabs(bundle.lesson);
        if (bundle.vocabExplanations != null) {
            adapter.getTabs().add(new ReviewTab(4, "词汇精讲", "顶部精讲"));
        }

        // With only the text tab there is nothing to switch between, so the strip is hidden.
        if (adapter.getTabs().size() <= 1) {
            binding.tablelayout.setVisibility(View.GONE);
        } else {
            binding.tablelayout.setVisibility(View.VISIBLE);
        }
        // The adapter must learn the new count before setCurrentItem, or the pager may reject an
        // index beyond the old size.
        adapter.notifyDataSetChanged();

        // Example: the saved tab type is 2 but the reloaded lesson is no longer listenTrainable,
        // so findTabIndex finds no match and the pager opens on index 0.
        int index = selectTabIndex(currentTabType, tabs, bundle);
        binding.viewpager.setCurrentItem(index);
        applyTabLesson(bundle.lesson, index);

        return tabs.get(index);
    }

    /**
     * Show cross-learn dialog
     */
    final void showCrossLearnDialog(LessonBundle bundle) {
        ReviewOption.CrossLearningOption option = reviewOption.getCrossLearningOption();
        // A reload calls this again, so any earlier dialog is dismissed first rather than stacked.
        if (crossLearnDialog != null) {
            crossLearnDialog.dismiss();
        }
        crossLearnDialog = new CrossLearnDialog(getContext(),
                bundle.userProfile.isVip(),
                binding.shadow,
                binding.toolbarShadow,
                bundle.crossLearnData,
                option.getType());
        crossLearnDialog.setCancelable(true);
        crossLearnDialog.show(getSupportFragmentManager(), "tag_cross_learning");
        // Tracks the dialog with the same data and type it was created with.
        ListenTracker.getInstance().trackCrossLearn(bundle.crossLearnData, option.getType());
    }

    private void applyTabLesson(Lesson lesson, int index) {
        // the service already holds this lesson
        if (isSameLessonPlaying(lesson)) {
            return;
        }

        // Remembered here so page changes report progress and save the tab against the lesson
        // actually given to the player.
        this.lesson = lesson;
        // 此处让播放器播放内容
        playerService.setLesson(lesson);

        // Playback resumes automatically only when the starting page is the questions or text tab
        // and no cross-learn dialog is showing; other tabs are left paused.
        int type = adapter.getItemViewType(index);
        if (type == 1 || type == 0) {
            if (crossLearnDialog == null || !crossLearnDialog.isVisible()) {
                playerService.resume();
            }
        }

    }

    private int selectTabIndex(int currentTabType, List<ReviewTab> tabs, LessonBundle bundle) {
        // Any out-of-range result is clamped to the first tab.
        int index = findTabIndex(currentTabType, tabs, bundle);
        if (index >= 0 && index < tabs.size()) {
            return index;
        } else {
            return 0;
        }
    }

    private int findTabIndex(int currentTabType, List<ReviewTab> tabs, LessonBundle bundle) {
        // A saved tab type wins over the advise mode; if that type is absent from this lesson's
        // tabs the first tab is used, not the text tab.
        if (currentTabType != -1) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getType() == currentTabType) {
                    return i;
                }
            }
            return 0;
        }
        // Reached only when no tab was saved for the lesson (-1). Example: advise mode -1 on an
        // oral lesson picks the spoken tab (5), falling back to the text tab when that lesson has
        // no spoken tab.
        switch (reviewOption.getAdviseMode()) {
            // Auto
            case -1: {
                if (bundle.lesson.isOral) {
                    return findPreferredTabIndex(tabs, 5);
                }
                if (bundle.lesson.isListen) {
                    return findPreferredTabIndex(tabs, 2);
                }
                return findPreferredTabIndex(tabs, 1);
            }
            // 题
            case 0: {
                return findPreferredTabIndex(tabs, 0);
            }
            // 原文
            case 1: {
                return findPreferredTabIndex(tabs, 1);
            }
            // 口语
            case 2: {
                return findPreferredTabIndex(tabs, 5);
            }
            // 听力
            case 3: {
                return findPreferredTabIndex(tabs, 2);
            }
            // 词汇精讲
            case 4:
                return findPreferredTabIndex(tabs, 4);
            default: {
                break;
            }
        }
        // Unknown advise modes land on the text tab.
        return findPreferredTabIndex(tabs, 1);
    }

    /**
     * Scans and insert the optional tabs based on lesson
     */
    private void addOptionalTabs(Lesson lesson) {
        // Added right after the text tab, listening before spoken, matching the fixed tab order.
        if (lesson.listenTrainable) {
            adapter.getTabs().add(new ReviewTab(2, "精听", "顶部精听"));
        }
        if (lesson.spokenTrainable) {
            adapter.getTabs().add(new ReviewTab(5, "口语", "顶部口语"));
        }
    }

    private boolean isSameLessonPlaying(Lesson lesson) {
        // True when the service already has a lesson with the same id; TextUtils.equals also
        // treats two null ids as equal.
        Lesson playing = playerService.getLesson();
        return playing != null
                && TextUtils.equals(lesson.id, playing.id);
    }

    private void reportLessonProgress(Lesson lesson, int tabType) {
        // Nothing is reported before a lesson has been assigned, which can happen before the
        // service has provided one.
        if (lesson == null) {
            return;
        }

        int mode = mapTabToMode(tabType);
        // Other listeners learn the new mode through the event bus right away, independently of
        // the network request below.
        BusUtils.post(new ReviewModeEvent(lesson.courseId, mode));
        // Progress is sent on a background scheduler, and every subscriber callback is empty, so
        // the outcome is not used by this screen.
        ListenApiService.getInstance(this)
                .updateProgress(lesson.courseId, lesson.id, mode)
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<JsonElement>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {

                    }
                });
    }

    private static int mapTabToMode(int tabType) {
        // Tab types map to study modes: 2 to 2, 0 to 3, 5 to 4, and the text tab plus any other
        // type, e.g. vocabulary 4, to 1.
        switch (tabType) {
            case 2:
                return 2;
            case 0:
                return 3;
            case 5:
                return 4;
            case 1:
            default:
                return 1;
        }
    }

    /**
     * Entry point for launching with default options; the screen then opens on the saved tab or
     * the auto-selected one.
     */
    public static Intent createLessonIntent(Context context, Lesson lesson) {
        return createOptionIntent(context, new ReviewOption(lesson));
    }

    public static Intent createOptionIntent(Context context, ReviewOption option) {
        Intent i = new Intent(context, ExtensiveReviewActivity.class);
        i.putExtra(KEY_OPTION, option);
        return i;
    }

    public static ReviewOption createReviewOption(Lesson lesson) {
        return new ReviewOption(lesson);
    }

    /**
     * The advise mode only takes effect when no tab has been saved for this lesson, because
     * findTabIndex prefers the saved tab type.
     */
    public static ReviewOption createReviewOptionWithMode(Lesson lesson, int mode) {
        ReviewOption option = new ReviewOption(lesson);
        option.setAdviseMode(mode);
        return option;
    }

    private static int indexOfTabType(List<ReviewTab> tabs, int tabType) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getType() == tabType) {
                return i;
            }
        }
        // -1 signals an absent type; callers turn it into a fallback.
        return -1;
    }

    private static int findPreferredTabIndex(List<ReviewTab> tabs, int preferredType) {
        // Every preference falls back to the text tab (1).
        return findTabIndexWithFallback(tabs, preferredType, 1);
    }

    private static int findTabIndexWithFallback(List<ReviewTab> tabs, int preferredType, int fallbackType) {
        int index = indexOfTabType(tabs, preferredType);
        if (index >= 0) {
            return index;
        }
        // Max with 0 sends a missing fallback to the first tab. Example: tabs [text, vocabulary]
        // with preferred 2 gives the text tab's index, 0.
        return Math.max(indexOfTabType(tabs, fallbackType), 0);
    }

    private void onServiceBound(IBinder service) {
        // Wraps the raw binder; remote exceptions reported by the controller are ignored by this
        // override.
        playerService = new ServiceController(ReviewServiceBinder.Stub.asInterface(service)) {

            @Override
            protected void onRemoteError(RemoteException e) {

            }

        };
        // wait until the service is bound, we can update the UI
        Lesson lesson = viewModel.getLessonLiveData().getValue();
        loadedLessonId = lesson.id;
        // Observation starts only now, so no load result can reach populateTabs before
        // playerService exists.
        if (!viewModelObserved) {
            viewModelObserved = true;
            observeViewModel();
        }
        // Seeds the current lesson from whatever the service already holds before the new load
        // replaces it.
        ExtensiveReviewActivity.this.lesson = playerService.getLesson();
        // Uses the lesson read just above from the view model, which onCreate set from the review
        // option.
        viewModel.loadLesson(lesson.id, reviewOption);
    }

    private void onServiceUnbound() {
        // Subsequent calls that need the player skip their work until a new connection arrives.
        playerService = null;
    }

    /**
     * spoken tab 使用单独的 toolbar 底色
     */
    private void applyToolbarTint(boolean spokenTab) {
        // Built once and reused on later spoken-tab switches.
        if (toolbarTint == null) {
            toolbarTint = ColorStateList.valueOf(getColor(Colors.biz_listen_learning_color_efeff3_050606));
        }
        Drawable bg = binding.containerToolbar.getBackground();
        // The spoken tab tints the toolbar background and toolbar color; any other tab clears the
        // tint and restores the default color.
        if (spokenTab) {
            bg.setTintList(toolbarTint);
            setToolbarColor(Colors.biz_listen_learning_color_efeff3_050606);
        } else {
            bg.setTintList(null);
            setToolbarColor(Colors.biz_listen_learning_color_fcfcfc);
        }
    }

    /**
     * Observers View Model
     */
    private void observeViewModel() {
        // Each view-model stream is hooked to its handler with this activity as lifecycle owner.
        viewModel.getBundleLiveData().observe(this, new LessonLoadObserver(this));

        viewModel.getLessonLiveData().observe(this, this::postLessonLoad);

        viewModel.getUserProfileLiveData().observe(this, new VipStatusObserver(this));
        viewModel.getFavoriteAddLiveData().observe(this, new FavoriteAddObserver(this));
        viewModel.getFavoriteDeleteLiveData().observe(this, new FavoriteDeleteObserver(this));

        // Lets the view model request a page by tab type; the first tab with that type is
        // selected, and a type missing from the current tabs changes nothing.
        viewModel.getTabSwitchLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                for (int i = 0; i < adapter.getTabs().size(); i++) {
                    if (adapter.getTabs().get(i).getType() == type) {
                        binding.viewpager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ReviewTabAdapter adapter = this.adapter;
        // Before tabs exist there is no page to consult, so keys go to the default handling.
        if (adapter == null || adapter.getTabs().isEmpty()) {
            return super.dispatchKeyEvent(event);
        }

        ReviewTabAdapter tabsAdapter = this.adapter;
        int curItem = binding.viewpager.getCurrentItem();
        boolean isUp = (event.getAction() == KeyEvent.ACTION_UP);
        Fragment fragment = tabsAdapter.getFragment(curItem);
        // Only key-up events are offered to the current page's fragment; if it does not consume
        // one, default handling still runs, and key-down events always skip the fragment.
        if (fragment instanceof KeyEventHandler && isUp) {
            KeyEventHandler handler = (KeyEventHandler) fragment;
            return handler.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // The adapter is still null if onCreate finished early, so tracking and fragment handling
        // are skipped then.
        if (adapter != null && binding != null) {
            int currentItem = binding.viewpager.getCurrentItem();
            ReviewTab reviewTab = adapter.getTab(currentItem);
            EventTracker.getInstance()
                    .event("Listen_Lesson_Back")
                    .put("from", reviewTab.getTitle())
                    .send();
            Fragment fragment = adapter.getFragment(currentItem);
            // A page that consumes back, for example to close its own UI, keeps the screen open
            // and the player running.
            if (fragment instanceof BackPressHandler &&
                    ((BackPressHandler) fragment).onBackPressed()) {
                return;
            }
        }
        // Playback stops before leaving, so it does not continue after this screen closes through
        // back.
        if (playerService != null) {
            playerService.stop();
        }
        callSuperOnBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the intent checks, so it is done even when the screen finishes
        // immediately.
        ActivityRegistry.getInstance().register(this);
        binding = BizListenLearningActivityExtensiveReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Needed for onEventMainThread to receive TabSelectEvent.
        BusUtils.register(this);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A missing option, lesson or lesson id finishes the screen before the view model or
        // service are touched.
        reviewOption = intent.getParcelableExtra(KEY_OPTION);
        if (reviewOption == null) {
            finish();
            return;
        }
        Lesson lesson = reviewOption.getLesson();
        if (lesson == null || TextUtils.isEmpty(lesson.id)) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this).get(ExtensiveReviewViewModel.class);
        viewModel.setLesson(lesson);
        viewModel.bindLifecycle(this);
        viewModel.setReviewOption(reviewOption);

        ArrayList<ReviewTab> tabs = new ArrayList<>();
        adapter = new ReviewTabAdapter(tabs, this);

        binding.viewpager.setAdapter(adapter);
        // Runs for every page change, including the one set by populateTabs after a load.
        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                ReviewTab reviewTab = adapter.getTabs().get(position);
                //更新当前页面tab
                currentTabType = reviewTab.getType();
                String tabTitle = reviewTab.getTitle();
                ListenTracker.getInstance().trackTabSwitch(tabTitle);
                BusUtils.post(new CurrentFragmentEvent(tabTitle));
                EventTracker.getInstance()
                        .event("Listen_Lesson_BtnClick")
                        .put("btn_name", reviewTab.getButtonName())
                        .send();
                if (reviewTab.getType() == 5) {
                    // The spoken tab exists only after a successful load, so the bundle is present
                    // when this runs.
                    LessonBundle lessonBundle = ((Resource.Success<LessonBundle>) viewModel.getBundleLiveData().getValue()).getData();
                    EventTracker.getInstance()
                            .event("Listen_OralLesson_PV")
                            .put("course_title", lessonBundle.lesson.courseTitle)
                            .put("lesson_title", lessonBundle.lesson.cnTitle)
                            .send();
                }
                // 上报学习模式
                reportLessonProgress(ExtensiveReviewActivity.this.lesson, reviewTab.getType());
                EventTracker.getInstance()
                        .event("Listen_Lesson_TabSwitch")
                        .put("tab_type", reviewTab.getTitle())
                        .send();
                //保存tab状态
                if (ExtensiveReviewActivity.this.lesson != null) {
                    LastTabStore.save(ExtensiveReviewActivity.this.lesson.id, reviewTab.getType());
                }

                // Returning to the text tab asks its fragment to close any overlays it still
                // shows.
                if (currentTabType == 1) {
                    Fragment fragment = adapter.getFragment(position);
                    if (fragment instanceof ExtensiveReviewFragment) {
                        ((ExtensiveReviewFragment) fragment).closeMenuPanel();
                    }
                }

                if (playerService != null) {
                    // Background playback is turned off on the spoken tab, and on the listening
                    // tab while cross-learning is enabled in ListenConfig; every other tab turns
                    // it back on.
                    boolean isOralOrBackgroundTrial = currentTabType == 5
                            || (currentTabType == 2
                            && ListenConfig.isCrossLearnEnabled());
                    playerService.setAllowBackgroundPlay(!isOralOrBackgroundTrial);
                }

                if (FeatureFlags.isToolbarTintEnabled()) {
                    applyToolbarTint(currentTabType == 5);
                }
            }
        });

        // 用于滚动滚出屏幕的时候仍然保持加载
        binding.viewpager.setOffscreenPageLimit(2);
        // 用于结合tab和viewpager
        new TabLayoutMediator(binding.tablelayout, binding.viewpager,
                (tab, position) -> bindTabTitle(tab, position)
        ).attach();

        // The loading indicator's failure handler retries with the lesson the view model already
        // holds.
        binding.indicator.setOnHandleFailureListener(() -> retryLoad());
        binding.ivBack.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Initial toolbar color; applyToolbarTint changes it later only when the tint feature flag
        // is on.
        setToolbarColor(Colors.biz_listen_learning_color_fcfcfc);

        // -1 means no tab was saved for this lesson, which sends findTabIndex to the advise mode.
        currentTabType = LastTabStore.get(lesson.id, -1);

        Intent serviceIntent = ExtensiveReviewService.intentFor(getActivity());
        // BIND_AUTO_CREATE starts the service if needed; all data loading waits for
        // onServiceConnected.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance().unregister(this);
        // The view model is null when onCreate finished early.
        if (viewModel != null) {
            viewModel.release();
        }
        BusUtils.unregister(this);
        if (playerService != null) {
            // restore background playback after leaving the page
            playerService.setAllowBackgroundPlay(true);
        }
        // Unbinding is the last step that touches the player, after background playback has been
        // restored.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread by the event bus; a type with no matching tab is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TabSelectEvent event) {
        int pos = adapter.findPositionOf(event.type);
        if (pos != -1) {
            binding.viewpager.setCurrentItem(pos); // switch
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ReviewOption reviewOption = intent.getParcelableExtra(KEY_OPTION);
        if (reviewOption == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra("extra_lesson_status", reviewOption.getLesson());
        setResult(17, data);
    }

    @Override
    protected void onPause() {
        // The screen is kept on only while this activity is in the foreground, mirroring onResume.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // A refresh is only requested after a successful first load.
        Resource<LessonBundle> resource = viewModel.getBundleLiveData().getValue();
        if (resource instanceof Resource.Success
                && ((Resource.Success) resource).getData() != null) {
            Resource<UserProfile> profile = viewModel.getUserProfileLiveData().getValue();
            if (profile instanceof Resource.Success && ((Resource.Success<UserProfile>) profile).getData() != null) {
                // The cached VIP flag is synced first, so VipStatusObserver compares the refreshed
                // profile with the latest known status and reloads only on a real upgrade.
                isVip = ((Resource.Success<UserProfile>) profile).getData().isVip();
            }
            viewModel.refresh();
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull @NotNull Bundle outState, @NonNull @NotNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 课程
     */
    public static class LessonBundle {
        public Lesson lesson;
        public UserProfile userProfile;
        public ExtensiveModule module;
        public int defaultMode = 3;
        public int fallbackMode = 3;
        public @Nullable
        ExtensiveExerciseQuestions questions;
        @Nullable
        public ExtensiveApi.VocabExplanations vocabExplanations;
        /**
         * When not null, a cross-learn dialog is shown as soon as the bundle loads.
         */
        public CrossLearnData crossLearnData;

    }
}
