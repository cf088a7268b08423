/*
 * Shows and edits the user's reading preferences: the vocabulary level label, word pronunciation,
 * auto-play and auto-add switches, and the Collins dictionary and definition options. onCreate
 * wires the views and calls loadSettings, whose reply passes through bindSettings into both the
 * views and the shared request object. Every later switch change or dialog choice overwrites one
 * field of request and calls saveSettings, which posts the whole request and rebinds the server's
 * reply. initialLoading gates saving so that switch changes made while binding a load are not
 * posted. The level row is edited in WordFilterActivity and comes back through onActivityResult,
 * and a purchase event triggers a full reload.
 */
package com.solvilix.news.setting.reading;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.news.article.filter.WordFilterActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.misc.cview.EasyDialog;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Map;

import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import app.registry.ServiceLocator;
import applet.AppletApi;
import logging.Logger;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import app.bus.BusUtils;
import app.util2.SharedPrefs;
import app.payment2.ErrorMessages;
import res.R;

public class NewsReadingSettingsActivity extends BizActivity {

    /**
     * Marks the result coming back from WordFilterActivity; onActivityResult ignores every other
     * request code.
     */
    private static final int REQUEST_LEVEL_CODE = 111;

    /**
     * Last settings the server returned; null until the first successful load, so the row handlers
     * check it before opening a dialog. showSelectDialog also uses it as the baseline for deciding
     * whether a choice changed anything.
     */
    private ReadingSettings readingSettings;

    /**
     * One mutable body reused for every post. bindSettings copies the server values into it and
     * each handler overwrites a single field, so each post carries the full current set rather
     * than only the changed field.
     */
    private final ReadingSettingsReq request = new ReadingSettingsReq();

    private TextView levelText;
    private TextView pronText;
    private TextView defnText;
    private SwitchCompat autoPlaySwitch;
    private SwitchCompat autoAddSwitch;

    private IndicatorWrapper indicator;

    private View collinsText;
    private SwitchCompat collinsSwitch;
    private View currentDefnLayout;
    private View aiDefnLayout;
    private View aiDefnTip;
    private SwitchCompat aiDefnSwitch;

    /**
     * Holds the subscription of the current save; created lazily by addSubscription.
     */
    private SubscriptionList subscriptions;

    /**
     * True from the start of each load until that load succeeds. Because onFailure never clears
     * it, a failed load keeps saving disabled until a retry succeeds.
     */
    private boolean initialLoading = true;

    /**
     * Creates a fresh holder when there is none or the current one reports isUnsubscribed, which
     * is the state cancelPendingSave leaves before every new post.
     */
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(subscription);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, NewsReadingSettingsActivity.class);
    }

    /**
     * Also run by the indicator's failure retry and by the purchase event, so it sets
     * initialLoading back to true each time, not only on first open.
     */
    private void loadSettings() {
        indicator.showLoading();
        initialLoading = true;
        ReadV3ApiService.getInstance()
                .fetchUserReadingSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<ReadingSettings>() {

                    @Override
                    public void onSuccess(ReadingSettings data) {
                        indicator.showContent();
                        bindSettings(data);
                        // Cleared only after bindSettings, so the switch callbacks fired by its
                        // setChecked calls still hit the guard in saveSettings.
                        initialLoading = false;
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        indicator.showFailure();
                        showToast(
                                ErrorMessages.getErrorMessage(error));
                    }
                }));
    }

    private void openWordFilter() {
        startActivityForResult(WordFilterActivity.newIntent(NewsReadingSettingsActivity.this), REQUEST_LEVEL_CODE);
    }

    @SensorsDataInstrumented
    private void onTexasDebugChanged(User user, CompoundButton btn, boolean checked) {
        // The key includes the user id, so each account on the device keeps its own flag; the
        // value is stored locally and never added to request.
        SharedPrefs.putBoolean(this, "texas_debug_" + user.userIdStr, checked);
        SensorsDataAutoTrackHelper.trackViewOnClick(btn);
    }

    @SensorsDataInstrumented
    private void onAutoAddChanged(CompoundButton btn, boolean checked) {
        // Same pattern as the other switches: set one request field, then post the whole request.
        request.autoAddWord = checked;
        saveSettings();
        SensorsDataAutoTrackHelper.trackViewOnClick(btn);
    }

    @SensorsDataInstrumented
    private void onCollinsClicked(View view) {
        openCollins();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCurrentDefnClicked(View view) {
        // Guards against opening the dialog before a load has succeeded, because the options come
        // from readingSettings.
        if (readingSettings == null) {
            showToast("发音数据出错啦，请联系管理员");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        showSelectDialog(
                false,
                readingSettings.getCurrentWordDefnName(),
                readingSettings.getWordDefnOptions());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAiDefnClicked(View view) {
        showConfirmDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //查看柯林斯
    private void openCollins() {
        startActivity(ServiceLocator.getInstance().get(AppletApi.class).createIntent(this, "collins"));
    }

    //设置数据
    private void bindSettings(ReadingSettings settings) {
        // Stored even when null, so the row handlers see the missing data; the views then keep
        // whatever they showed before.
        readingSettings = settings;
        if (settings == null) {
            return;
        }
        /** 用户词汇等级*/
        UserLevelInfo levelInfo = settings.getUserLevel();
        // Falls back to a fixed label when level marking is switched off, and the same rule is
        // repeated in onActivityResult.
        levelText.setText(levelInfo.isOpen() ? levelInfo.levelName : "不标注");

        /** 发音*/
        pronText.setText(settings.getCurrentWordPronName());
        // Copying the current ids and flags into request means a later post that changes one field
        // resends these unchanged.
        request.wordPronunciationId = settings.getCurrentWordPronId();
        autoPlaySwitch.setChecked(settings.autoPronunciationByLookUpDict);
        autoAddSwitch.setChecked(settings.autoAddWord);
        request.autoPronunciationByLookUpDict = settings.autoPronunciationByLookUpDict;

        /** 词典*/
        boolean collinsOn = settings.collinsOnUse();
        request.collinsDictionaryOn = collinsOn;
        request.descriptionDisplayId = settings.getCurrentWordDefnId();
        request.descriptionOfIntelligentSortOn = settings.descriptionOfIntelligentSort;

        boolean available = settings.collinsAvailable();
        // When Collins is not available, the text row takes the switch's place and tapping it
        // opens Collins through openCollins.
        collinsText.setVisibility(available ? View.GONE : View.VISIBLE);
        collinsSwitch.setVisibility(available ? View.VISIBLE : View.GONE);
        collinsSwitch.setChecked(collinsOn);
        // The definition rows only make sense with Collins both available and switched on;
        // otherwise all three are hidden.
        if (available && collinsOn) {
            /**如果词典显示打开*/
            currentDefnLayout.setVisibility(View.VISIBLE);
            aiDefnLayout.setVisibility(View.VISIBLE);
            aiDefnTip.setVisibility(View.VISIBLE);
            defnText.setText(settings.getCurrentWordDefnName());
            aiDefnSwitch.setChecked(settings.descriptionOfIntelligentSort);
        } else {
            currentDefnLayout.setVisibility(View.GONE);
            aiDefnLayout.setVisibility(View.GONE);
            aiDefnTip.setVisibility(View.GONE);
        }
    }

    /**
     * 显示AI智能提示弹框
     */
    private void showConfirmDialog() {
        // Checked before building and again before show, so the dialog is only shown while the
        // activity is not finishing.
        if (isFinishing()) {
            return;
        }
        EasyDialog dialog = new EasyDialog.Builder(NewsReadingSettingsActivity.this)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setLayoutRes(R.layout.dialog_setting_confirm)
                .setGravity(Gravity.CENTER)
                .build();
        dialog.setClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * 选择发音或释义
     */
    private void showSelectDialog(boolean isPron, String name, Map<String, String> options) {
        if (isFinishing()) {
            return;
        }

        EasyDialog dialog = new EasyDialog.Builder(NewsReadingSettingsActivity.this)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setLayoutRes(R.layout.dialog_setting_select)
                .setGravity(Gravity.CENTER)
                .build();

        TextView titleText = (TextView) dialog.findView(R.id.tv_title);
        titleText.setText(isPron ? "单词发音" : "柯林斯词典释义");

        // Only the first two entries in the map's iteration order fill the radio buttons and any
        // further entries are ignored. A button is checked when its key equals the current name.
        // For options {"A":"1","B":"2"} and name "B", radio2 shows "B", carries tag "2" and starts
        // checked.
        int index = 0;
        RadioButton radio1 = (RadioButton) dialog.findView(R.id.radio_1);
        RadioButton radio2 = (RadioButton) dialog.findView(R.id.radio_2);
        for (String key : options.keySet()) {
            if (index == 0) {
                radio1.setText(key);
                radio1.setTag(options.get(key));
                radio1.setChecked(TextUtils.equals(key, name));
            } else if (index == 1) {
                radio2.setText(key);
                radio2.setTag(options.get(key));
                radio2.setChecked(TextUtils.equals(key, name));
            }
            index++;
        }
        final RadioGroup radioGroup = (RadioGroup) dialog.findView(R.id.radio_group);
        dialog.setClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String id;
                int checkId = radioGroup.getCheckedRadioButtonId();
                // The selected button's tag holds the option's value, which becomes the id sent to
                // the server.
                if (checkId == R.id.radio_1) {
                    id = (String) radio1.getTag();
                } else if (checkId == R.id.radio_2) {
                    id = (String) radio2.getTag();
                } else {
                    // When no button is checked, an empty id is written into request.
                    id = "";
                }

                // The same dialog serves both rows; isPron decides which request field receives
                // the id.
                if (isPron) {
                    request.wordPronunciationId = id;
                } else {
                    request.descriptionDisplayId = id;
                }
                dialog.dismiss();

                // Continuing the example, if the current definition id is already "2" and radio2
                // is confirmed, this returns without posting, though request has still been
                // assigned the same value.
                String lastID = isPron ? readingSettings.getCurrentWordPronId() : readingSettings.getCurrentWordDefnId();
                if (TextUtils.equals(lastID, id)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    //保存设置数据
    private void saveSettings() {
        // Without this guard, the setChecked calls in bindSettings during a load would each fire
        // their listener and post before the data is in place.
        if (initialLoading) {
            //还没有初始化时改变switch状态不保存设置
            return;
        }
        // Unsubscribes the previous save before adding the new one, so only the latest post's
        // response is handled by this screen.
        cancelPendingSave();
        // The post is bound until DESTROY so its handler does not run after the activity is gone.
        // On success the reply is rebound to the views and saved through ReadingSettingsCache.
        addSubscription(
                ReadV3ApiService.getInstance()
                        .postReadingSettings(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(SBRespController.create(NewsReadingSettingsActivity.this,
                                new SBRespHandler<ReadingSettings>() {

                                    @Override
                                    public void onSuccess(ReadingSettings data) {
                                        bindSettings(data);
                                        com.solvilix.news.common.config.ReadingSettingsCache.save(NewsReadingSettingsActivity.this, data);
                                    }

                                    @Override
                                    public void onFailure(Throwable error) {
                                        showToast(
                                                ErrorMessages.getErrorMessage(error));
                                    }
                                }))
        );
    }

    //取消保存设置
    private void cancelPendingSave() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the matching request code, an OK result and a non-null intent before reading
        // any extras.
        if (requestCode == REQUEST_LEVEL_CODE && resultCode == Activity.RESULT_OK && data != null) {
            boolean showLevel = data.getBooleanExtra("level_open", false);
            String levelName = data.getStringExtra("level_name");
            String levelId = data.getStringExtra("level_id");
            levelText.setText(showLevel ? levelName : "不标注");
            // Only the local copy and label are updated here; no post is made, because the change
            // was made inside WordFilterActivity.
            if (readingSettings != null) {
                readingSettings.setUserLevel(levelId, levelName, showLevel);
            }
            // Passes the same level extras back to this activity's own caller.
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_settings);

        findViewById(R.id.layout_learning_settings_current_level).setOnClickListener(view -> {
            onCurrentLevelClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        levelText = (TextView) findViewById(R.id.tv_learning_settings_current_level);

        // 仅对内部员工显示 Texas 调试开关
        View texasView = findViewById(R.id.layout_learning_settings_texas_debug);
        SwitchCompat texasSwitch = (SwitchCompat) findViewById(R.id.toggle_learning_settings_texas_debug);
        final User user = UserHelper.getUser(this);
        // The switch is initialised from the stored flag for every user, but the row is made
        // visible only when user.isStaff is true.
        boolean debugOpen = SharedPrefs.getBoolean(this, "texas_debug_" + user.userIdStr, false);
        texasSwitch.setChecked(debugOpen);
        texasSwitch.setOnCheckedChangeListener((btn, checked) -> onTexasDebugChanged(user, btn, checked));
        texasView.setVisibility(user.isStaff ? View.VISIBLE : View.GONE);

        findViewById(R.id.layout_learning_settings_current_pron).setOnClickListener(view -> {
            // Same null guard as onCurrentDefnClicked, but here the dialog is opened in
            // pronunciation mode.
            if (readingSettings == null) {
                showToast("发音数据出错啦，请联系管理员");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            showSelectDialog(
                    true,
                    readingSettings.getCurrentWordPronName(),
                    readingSettings.getWordPronOptions());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        pronText = (TextView) findViewById(R.id.tv_learning_settings_current_pron);

        findViewById(R.id.layout_learning_settings_auto_play);
        autoPlaySwitch = (SwitchCompat) findViewById(R.id.toggle_learning_settings_auto_play);
        autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the auto-play choice in request before posting; during loading the post
                // is skipped but the field still changes.
                request.autoPronunciationByLookUpDict = isChecked;
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        autoAddSwitch = (SwitchCompat) findViewById(R.id.toggle_learning_settings_auto_add);
        autoAddSwitch.setOnCheckedChangeListener(this::onAutoAddChanged);

        // 词典相关
        findViewById(R.id.layout_learning_settings_collins);
        collinsText = findViewById(R.id.tv_learning_settings_collins);
        collinsText.setOnClickListener(this::onCollinsClicked);
        // Hidden until bindSettings decides between this text and the switch from
        // collinsAvailable.
        collinsText.setVisibility(View.GONE);
        collinsSwitch = (SwitchCompat) findViewById(R.id.toggle_learning_settings_collins);
        collinsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                request.collinsDictionaryOn = isChecked;
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        currentDefnLayout = findViewById(R.id.layout_learning_settings_current_defn);
        currentDefnLayout.setOnClickListener(this::onCurrentDefnClicked);
        defnText = (TextView) findViewById(R.id.tv_learning_settings_current_defn);

        // 智能释义相关设置
        aiDefnLayout = findViewById(R.id.layout_learning_settings_ai_defn);
        TextView aiDefnText = (TextView) findViewById(R.id.tv_ai_defn);
        aiDefnText.setOnClickListener(this::onAiDefnClicked);
        aiDefnSwitch = (SwitchCompat) findViewById(R.id.toggle_learning_settings_ai_defn);
        aiDefnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                request.descriptionOfIntelligentSortOn = isChecked;
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        aiDefnTip = findViewById(R.id.tv_learning_settings_ai_defn_tip);
        //加载指示
        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        // Lets the failure view retry the load, which is the only way to re-enable saving after a
        // failed first load.
        indicator.setOnHandleFailureListener(this::loadSettings);

        loadSettings();

        // Registration here pairs with the unregister in onDestroy, so purchase events reach this
        // screen only while it exists.
        BusUtils.register(this);
    }

    private void onCurrentLevelClicked() {
        openWordFilter();
    }

    @Override
    protected void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread through the event bus and reloads all settings, putting the screen
     * back into its loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InternalPurchaseSuccessEvent event) {
        Logger.log(tag, "purchase success event!");
        loadSettings();
    }
}
