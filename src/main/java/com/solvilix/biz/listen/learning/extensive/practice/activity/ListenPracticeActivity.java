/*
 * Hosts one listening-practice session for a lesson. The launching intent supplies the lesson,
 * setting, starting progress and VIP flag. A practice fragment is chosen by the setting's mode,
 * and play, replay, key and back events are forwarded to it. The fragment reports back through the
 * PracticeListener callbacks, which update the progress header, swap modes, store a changed
 * setting, show or dismiss a pop-up ad, or end the session. When listening finishes, a user
 * summary is fetched and the completed view replaces the fragment container. Exit asks for
 * confirmation until listening has completed, and restarting resets progress on the server and
 * relaunches this activity at progress zero.
 */
package com.solvilix.biz.listen.learning.extensive.practice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.biz.listen.learning.common.ListenActivity;
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi;
import com.solvilix.biz.listen.learning.common.api.service.ListenApiService;
import com.solvilix.biz.listen.learning.common.api.service.UserProfileApiService;
import com.solvilix.biz.listen.learning.common.cview.EasyDialog;
import com.solvilix.biz.listen.learning.common.image.ImageLoader;
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress;
import com.solvilix.biz.listen.learning.common.model.ListenPopAd;
import com.solvilix.biz.listen.learning.common.model.UserSummary;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.practice.Mode;
import com.solvilix.biz.listen.learning.extensive.practice.Setting;
import com.trello.rxlifecycle.ActivityEvent;

import tracking.EventBuilder;
import tracking.EventTracker;

import baseres.DimenRes;

import dialog.CommonDialog;

import header.ArticleView;

import listenres.LayoutIds;
import listenres.ResourceIds;
import listenres.StringIds;

import loadtrace.LoadTracker;

import practiceui.ChoicePracticeFragment;
import practiceui.PracticeFragment;
import practiceui.PracticeListener;
import practiceui.ScratchPracticeFragment;
import practiceui.SpellPracticeFragment;

import router.UrlOpener;

import rx.schedulers.Schedulers;

/**
 * 泛听练习界面
 */
public class ListenPracticeActivity extends ListenActivity implements View.OnClickListener, PracticeListener {

    /**
     * Builds the launch intent; the extra keys here must match the ones onCreate reads. Lesson
     * goes in as a Parcelable and Setting as a Serializable, so onCreate uses the matching
     * getters. progress is zero-based, since onCreate shows it in the header as progress + 1.
     */
    public static Intent createIntent(Context context, Lesson lesson, Setting setting, int progress, boolean isVip) {
        Intent intent = new Intent(context, ListenPracticeActivity.class);
        intent.putExtra("extra_lesson", lesson);
        intent.putExtra("extra_setting", setting);
        intent.putExtra("extra_progress", progress);
        intent.putExtra("extra_is_vip", isVip);
        return intent;
    }

    private ArticleView progressView;
    private FrameLayout fragmentContainer;
    private View completedContainer;

    private Lesson lesson;
    private Setting setting;
    private int progress;
    private boolean isVip;

    /**
     * The fragment currently shown; it stays null until onCreate shows the first mode, so every
     * forwarding path checks it first.
     */
    private PracticeFragment currentFragment;
    private View finishButton;
    private View restartButton;
    private LinearLayout challengeLayout;
    private TextView challengeProgressText;

    private ImageLoader imageLoader;
    /**
     * The pop-up ad dialog, kept so that dismissPopAd and onDestroy can close it later.
     */
    private CommonDialog currentDialog;
    /**
     * Set once onListenFinished runs; from then on, exiting finishes directly instead of asking
     * for confirmation.
     */
    private boolean listenCompleted;

    /**
     * Stays null if onCreate returns early, so onPause and onResume check it before use.
     */
    @Nullable
    private LoadTracker.Session logSession;
    /**
     * The same instance is added in onCreate and removed in onDestroy, so removal matches the
     * registration.
     */
    private final LoadTracker.Listener lifecycleListener = new LoadTracker.Listener() {};

    /**
     * Resets the lesson on the server with mode and process both 0. On success it relaunches this
     * activity with progress 0 and the current lesson, setting and VIP flag, then finishes this
     * instance so only the fresh session remains. The progress dialog is shown on start and hidden
     * on either outcome, and a failure leaves the current session running unchanged.
     */
    private void restartLesson(String lessonId) {
        ExtensiveApi.ProcessQuery query = new ExtensiveApi.ProcessQuery();
        query.mode = 0;
        query.process = 0;
        // The request is bound to DESTROY, so its callbacks stop once the activity is destroyed.
        ListenApiService.getInstance(this).startProcess(lessonId, query)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ExtensiveTrainProgress>() {
                    @Override
                    public void onSuccess(ExtensiveTrainProgress model) {
                        dismissProgressDialog();
                        startActivity(ListenPracticeActivity.createIntent(ListenPracticeActivity.this,
                                lesson, setting, 0, isVip));
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                });
    }

    /**
     * 隐藏广告
     */
    private void dismissPopAd() {
        // Nothing to close when no ad has been shown.
        if (currentDialog == null) {
            return;
        }
        // Only a visible dialog is dismissed and released here.
        if (currentDialog.isVisible()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }


    /**
     * Fetches a pop-up ad for this lesson and shows it on success. On failure, the server's
     * message is shown as a toast when one is present.
     */
    private void loadPopAd() {
        UserProfileApiService.getInstance(this).fetchPopAd(3, lesson.id)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ListenPopAd>() {
                    @Override
                    public void onSuccess(ListenPopAd model) {
                        dismissProgressDialog();
                        showPopAd(model);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        if (error != null && error.getMessage() != null) {
                            showToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                });
    }

    /**
     * VIP users get an exit message that includes their listened-sentence count from the user
     * summary. If that request fails or returns null, the generic exit message is used instead.
     * Non-VIP users get the generic message without any request.
     */
    private void showExitConfirm() {
        if (isVip) {
            ListenApiService.getInstance(this)
                    .getUserSummary()
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(SBRespController.create(this, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserSummary>() {
                        @Override
                        public void onSuccess(UserSummary model) {
                            // A null summary is routed to onFailure so that the generic message
                            // still appears.
                            if (model == null) {
                                onFailure(null);
                                return;
                            }

                            showExitDialog(getString(StringIds.biz_listen_learning_learning_extensive_practice_exit_desc,
                                    model.listenSentenceCount));
                        }

                        @Override
                        public void onFailure(Throwable err) {
                            showExitDialog(getString(StringIds.biz_listen_learning_grammy_article_practice_dialog_exit_desc));
                        }
                    }));
        } else {
            showExitDialog(getString(StringIds.biz_listen_learning_grammy_article_practice_dialog_exit_desc));
        }
    }

    /**
     * Always ends in updateCompletedView, passing null on failure so the completed screen still
     * appears without a count. The completed flag is the hasNext value passed in from
     * onListenFinished.
     */
    private void loadSummary(final boolean completed) {
        showProgressDialog();
        ListenApiService.getInstance(this).getUserSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserSummary>() {

                    @Override
                    public void onSuccess(UserSummary model) {
                        dismissProgressDialog();
                        updateCompletedView(completed, model);
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        dismissProgressDialog();
                        updateCompletedView(completed,null);
                    }
                }));
    }

    private void finishPractice() {
        finish();
    }

    /**
     * After listening has completed, the session ends at once; before that, the user must confirm
     * in a dialog.
     */
    private void handleExit() {
        if (listenCompleted) {
            finishPractice();
        } else {
            showExitConfirm();
        }
    }

    /**
     * Every fragment gets this activity as its listener, which is how the PracticeListener
     * callbacks below reach it.
     */
    private PracticeFragment createPracticeFragment(Mode mode) {
        PracticeFragment fragment = createFragmentForMode(mode);
        fragment.setListener(this);
        return fragment;
    }

    /**
     * Any mode other than SCRATCH or CHOICE falls through to spelling practice. Each fragment
     * receives the current lesson, progress, setting and VIP flag, so a mode switch resumes at the
     * stored progress.
     */
    private PracticeFragment createFragmentForMode(Mode mode) {
        if (mode == Mode.SCRATCH) {
            return ScratchPracticeFragment.newInstance(lesson, progress, setting, isVip,
                    LayoutIds.biz_listen_learning_fragment_listen_scratch_practice);
        } else if (mode == Mode.CHOICE) {
            return ChoicePracticeFragment.newInstance(lesson, progress, setting, isVip,
                    LayoutIds.biz_listen_learning_fragment_listen_choice_practice);
        } else {
            return SpellPracticeFragment.newInstance(lesson, progress, setting, isVip,
                    LayoutIds.biz_listen_learning_fragment_listen_spell_practice);
        }
    }

    private void showModeFragment(Mode mode) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Stored as currentFragment before the transaction runs, so later key, back, play and
        // replay events go to the new fragment.
        currentFragment = createPracticeFragment(mode);
        trans.replace(ResourceIds.fragment_container, currentFragment);
        trans.commit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up events are offered to the current fragment, chosen by its concrete type. If
        // the fragment consumes the event, the activity stops there; otherwise normal dispatch
        // continues.
        if (event.getAction() == KeyEvent.ACTION_UP && currentFragment != null) {
            if (currentFragment instanceof ScratchPracticeFragment) {
                if (((ScratchPracticeFragment) currentFragment).dispatchKeyEvent(event)) {
                    return true;
                }
            } else if (currentFragment instanceof ChoicePracticeFragment) {
                if (((ChoicePracticeFragment) currentFragment).dispatchKeyEvent(event)) {
                    return true;
                }
            } else if (currentFragment instanceof SpellPracticeFragment) {
                if (((SpellPracticeFragment) currentFragment).dispatchKeyEvent(event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The fragment gets the first chance to handle back; if it declines, handleExit chooses
     * between finishing and confirming. super is never called, so back never finishes the activity
     * by default.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }

        this.handleExit();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == finishButton) {
            handleExit();
        } else if (view == restartButton) {
            showRestartDialog();
        }
        // Every click is reported to analytics after it is handled, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_listen_learning_activity_listen_practice);

        // The header's callbacks forward play and replay to currentFragment and route exit through
        // handleExit, the same path as the back key.
        progressView = new ArticleView(this, new ArticleView.ArticleState() {

            @Override
            public void onPlay() {
                if (currentFragment != null) {
                    currentFragment.onPlay();
                }
            }

            @Override
            public void onReplay() {
                if (currentFragment != null) {
                    currentFragment.onReplay();
                }
            }

            @Override
            public void onExit() {
                handleExit();
            }
        });
        fragmentContainer = findViewById(ResourceIds.fragment_container);
        completedContainer = findViewById(ResourceIds.completed_container);
        challengeProgressText = findViewById(ResourceIds.challenge_progress);
        challengeLayout = findViewById(ResourceIds.ll_challenge);
        finishButton = findViewById(ResourceIds.finish);
        restartButton = findViewById(ResourceIds.tv_restart);
        finishButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);

        Intent intent = getIntent();
        // Without an intent there is nothing to practise, so the activity finishes before reading
        // any extras.
        if (intent == null) {
            finish();
            return;
        }

        lesson = intent.getParcelableExtra("extra_lesson");
        setting = (Setting) intent.getSerializableExtra("extra_setting");
        progress = intent.getIntExtra("extra_progress", 0);
        isVip = intent.getBooleanExtra("extra_is_vip", false);

        // progress is zero-based, so the header gets progress + 1; for example, progress 4 in a
        // 20-sentence lesson passes 5 and 20.
        progressView.setProgress(progress + 1, lesson.sentencesCount);
        showModeFragment(setting.mode);

        imageLoader = new ImageLoader(this);

        // The load session starts only after setup; onPause and onResume pause and resume it.
        logSession = LoadTracker.startSession(2);
        LoadTracker.addListener(lifecycleListener);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and any visible pop-up ad is dismissed before the base class
        // tears down.
        LoadTracker.removeListener(lifecycleListener);
        dismissPopAd();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        logDebug("onPause");
        if (logSession != null) {
            logSession.pause("ListenPracticeActivity onPause");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logDebug("onResume");
        if (logSession != null) {
            logSession.resume("ListenPracticeActivity onResume");
        }
    }

    /**
     * Marks the session complete so exits stop asking for confirmation, flags the lesson as
     * listened, and shows the completed screen through loadSummary.
     */
    @Override
    public void onListenFinished(boolean hasNext) {
        listenCompleted = true;
        lesson.hasListened = true;
        loadSummary(hasNext);
    }

    @Override
    public void onProgressUpdate(int finishedNum, int totalNum) {
        // Keeps progress zero-based: finishedNum 5 is stored as 4, which any fragment created
        // later receives, while the header is given 5 and totalNum.
        progress = finishedNum - 1;
        progressView.setProgress(finishedNum, totalNum);
    }

    @Override
    public void onPopAdRequested() {
        loadPopAd();
    }

    @Override
    public void onSettingChanged(Setting setting) {
        // Only the stored value changes and the current fragment stays in place. The new setting
        // reaches fragments created later and the relaunch after a restart.
        this.setting = setting;
    }

    @Override
    public void onPopAdDismissed(boolean userAction) {
        dismissPopAd();
    }

    @Override
    public void onModeChanged(Mode mode) {
        // A mode change builds a fresh fragment with the current progress and setting.
        showModeFragment(mode);
    }

    /**
     * Hides the practice fragment and shows the completed container. A null summary counts as 0
     * challenge sentences, and the count text is set only when it is positive. The finish event is
     * tracked only when completed is false; for example, onListenFinished(false) reaches here with
     * completed false and calls trackTrainingFinish.
     */
    private void updateCompletedView(boolean completed, UserSummary userSummary) {
        fragmentContainer.setVisibility(View.GONE);
        completedContainer.setVisibility(View.VISIBLE);
        int challengeNum =  userSummary != null ? userSummary.listenSentenceCount : 0;
        if (challengeNum > 0) {
            challengeLayout.setVisibility(View.VISIBLE);
            challengeProgressText.setText(String.valueOf(challengeNum));
        } else {
            challengeLayout.setVisibility(View.GONE);
        }

        if (!completed) {
            trackTrainingFinish();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. The positive button only
     * closes the dialog and keeps practising, while the negative button ends the session.
     */
    private void showExitDialog(final String message) {
        new CommonDialog.Builder()
                .setLayoutRes(LayoutIds.biz_listen_learning_dialog_extensive_practice_exit)
                .setWidth((int) getResources().getDimension(DimenRes.width135))
                .setCancelable(false)
                .setViewHandler(new CommonDialog.ViewHandler() {
                    @Override
                    public void bind(View view, CommonDialog dialog) {
                        ((TextView) view.findViewById(ResourceIds.desc)).setText(message);
                    }
                })
                .addClickListener(ResourceIds.positive, new CommonDialog.ClickHandler() {
                    @Override
                    public void onClick(View v, CommonDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .addClickListener(ResourceIds.negative, new CommonDialog.ClickHandler() {
                    @Override
                    public void onClick(View v, CommonDialog dialog) {
                        finishPractice();
                    }
                }).build()
                .show(getSupportFragmentManager(), null);
    }

    /**
     * The restart dialog can be cancelled. Confirm restarts the lesson through the server, cancel
     * only closes the dialog, and both clicks are reported to analytics.
     */
    private void showRestartDialog() {
        EasyDialog restartDialog = new EasyDialog.Builder(ListenPracticeActivity.this)
                .setLayout(LayoutIds.biz_listen_learning_dialog_extensive_practice_restart)
                .setWidth(getResources().getDimension(DimenRes.width140))
                .setHeight(getResources().getDimension(DimenRes.height95))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .build();
        restartDialog.addClickListener(ResourceIds.confirm, view -> onRestartConfirm(view));
        restartDialog.addClickListener(ResourceIds.cancel, view -> onRestartCancel(restartDialog, view));
        restartDialog.show();
    }

    @SensorsDataInstrumented
    private void onRestartConfirm(View view) {
        restartLesson(lesson.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Static because it needs nothing from the activity beyond the dialog passed in.
     */
    @SensorsDataInstrumented
    private static void onRestartCancel(EasyDialog dialog, View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A null ad means nothing is shown. Otherwise the dialog loads the poster image. Tapping the
     * poster opens the ad's redirect link through UrlRouter and closes the dialog, and the close
     * icon only closes it. The dialog is stored in currentDialog so dismissPopAd can close it
     * later.
     */
    private void showPopAd(final ListenPopAd ad) {
        if (ad == null) {
            return;
        }
        currentDialog = new CommonDialog.Builder()
                .setLayoutRes(LayoutIds.biz_listen_learning_dialog_home_pop_ad)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewHandler(new CommonDialog.ViewHandler() {
                    @Override
                    public void bind(View v, CommonDialog dialog) {
                        ImageView imageView = v.findViewById(ResourceIds.iv_poster);
                        ListenPracticeActivity.this.imageLoader.loadUrl(ad.imageUrl).into(imageView);
                    }
                })
                .addClickListener(ResourceIds.iv_poster, new CommonDialog.ClickHandler() {
                    @Override
                    public void onClick(View view, CommonDialog dialog) {
                        UrlOpener.open(ListenPracticeActivity.this, ad.redirectUrl);
                        dialog.dismiss();
                    }
                })
                .addClickListener(ResourceIds.iv_close, new CommonDialog.ClickHandler() {
                    @Override
                    public void onClick(View view, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();

        currentDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Sends the training-finish analytics event tagged with the lesson id; the event name must
     * stay exactly as sent.
     */
    private void trackTrainingFinish() {
        EventBuilder event = EventTracker.getInstance().event("ListenVip_ListenTrainingFinnish");
        event.put("lesson_id", lesson.id);
        event.send();
    }
}
