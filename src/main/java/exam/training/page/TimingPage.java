/*
 * Shows a countdown for one part and keeps the elapsed seconds in SharedPrefs under the
 * concatenation of examId and partId. init shows the saved value on the seek bar and label.
 * onStart reads the value again and binds ExamTimerService, which is started from it once
 * connected. Timer callbacks update the display, persist progress through saveProgress and show
 * the time-up state. Subclasses change the finish destination, hint, persistence and labels
 * through the protected hooks. init has to run before onStart, which uses partMeta and the seek
 * bar.
 */
package exam.training.page;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.ColorResources;
import app.ids.DrawableResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.plan.common.cview.CircleSeekBar;
import com.solvilix.biz.exam.training.common.cview.HintPopup;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamTimerService;

import java.util.Locale;

import app.util2.SharedPrefs;
import app.util2.TextFormatter;

public class TimingPage implements TrainingPage, View.OnClickListener {

    /**
     * Protected so subclass label hooks can set their text; both are assigned in initViews before
     * those hooks run.
     */
    protected TextView checkAnswerView;
    protected Button finishButton;

    protected BizActivity activity;
    private PartMetaData partMeta;
    private SectionMetaData sectionMeta;
    private HintPopup hintDialog;
    private ExamTimerService timerService;
    /**
     * Read in onStart and handed to the timer service when it connects.
     */
    private int savedProgress;
    private View hintView;
    private CircleSeekBar seekBar;
    private TextView timeLabel;
    private TextView toggleView;
    private TextView timeOutView;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof ExamTimerService.TimerBinder) {
                timerService = ((ExamTimerService.TimerBinder) service).getService();
                // savedProgress is the value read in onStart, so the service receives the most
                // recently persisted seconds.
                timerService.start(partMeta.countdown, savedProgress);
                timerService.setListener(new ExamTimerService.TimerListener() {
                    @Override
                    public void onTick(int progress) {
                        // The bar stops moving at the countdown, but the label is updated for any
                        // value. Progress is in seconds, so 754 shows 12:34.
                        if (progress < partMeta.countdown) {
                            seekBar.setProgress(progress);
                        }
                        timeLabel.setText(String.format(Locale.US, "%02d:%02d",
                                progress / 60, progress % 60));
                    }

                    @Override
                    public void onSave(int progress) {
                        // Goes through the overridable hook with the same key that init and
                        // onStart read from.
                        saveProgress(partMeta.examId + partMeta.partId, progress);
                    }

                    @Override
                    public void onResume2() {
                        toggleView.setText("继续");
                    }

                    @Override
                    public void onPause2() {
                        toggleView.setText("暂停");
                    }

                    @Override
                    public void onFinish() {
                        // Reaching the end at runtime gives the same state that initViews shows
                        // for a saved value at or past the countdown.
                        showTimeUp();
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Builds the popup without showing it; onClick shows it. The text comes from the section's
     * markdown hint only when section data is already present; otherwise the text view stays as
     * inflated.
     */
    private void showHint(final BizActivity activity, SectionMetaData sectionMeta) {
        final View contentView = View.inflate(activity, LayoutResources.biz_exam_training_layout_hint, null);
        final TextView tvContent = contentView.findViewById(ViewIds.layout_hint_tv_content);
        if (sectionMeta != null && sectionMeta.section != null) {
            tvContent.setText(TextFormatter.markdownToSpanned(sectionMeta.section.hint));
        }
        hintDialog = new HintPopup.Builder(this.activity)
                .setStyle(256)
                .setTitle("思路提示")
                .setStartIcon(ContextCompat.getDrawable(this.activity, DrawableResources.biz_exam_training_icon_big_bulb_hint))
                .setCloseIcon(ContextCompat.getDrawable(this.activity, DrawableResources.biz_exam_training_icon_hint_close))
                .setContentView(contentView)
                .build();
    }

    /**
     * progress is the saved elapsed seconds. With a countdown of 1200, a saved 1300 shows 21:40
     * and enters the time-up state at once.
     */
    private void initViews(int progress) {
        hintView = activity.findViewById(ViewIds.timing_view_hint);
        finishButton = activity.findViewById(ViewIds.timing_btn_finish);
        finishButton.setOnClickListener(this);
        checkAnswerView = activity.findViewById(ViewIds.timing_check_answer);
        checkAnswerView.setOnClickListener(this);
        toggleView = activity.findViewById(ViewIds.timing_tv_toggle);
        toggleView.setOnClickListener(this);
        timeOutView = activity.findViewById(ViewIds.timing_tv_time_out);
        timeOutView.setVisibility(View.INVISIBLE);

        timeLabel = activity.findViewById(ViewIds.timing_tv_time_label);
        timeLabel.setText(String.format(Locale.US, "%02d:%02d", progress / 60, progress % 60));
        seekBar = activity.findViewById(ViewIds.timing_seek_bar);
        seekBar.setProgress(progress);
        seekBar.setMax(partMeta.countdown);
        if (progress >= partMeta.countdown) {
            showTimeUp();
        }

        // When hasHint is false no popup is built, so hintDialog stays null and the hint branch of
        // onClick never fires.
        if (hasHint()) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(this);
            showHint(activity, sectionMeta);
        } else {
            hintView.setVisibility(View.GONE);
        }

        // The label hooks run last, after finishButton and checkAnswerView are found, so overrides
        // can use them.
        setFinishText();
        setCheckAnswerText();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.biz_exam_training_activity_timing;
    }

    @Override
    public void init(BizActivity activity, final PartMetaData partMeta, final SectionMetaData sectionMeta) {
        this.activity = activity;
        this.partMeta = partMeta;
        this.sectionMeta = sectionMeta;

        // This local value serves only the first display; onStart reads the key again into the
        // field.
        int savedProgress = SharedPrefs.getInt(activity, partMeta.examId + partMeta.partId, 0);
        initViews(savedProgress);
    }

    /**
     * By default the finish action opens the analysis screen with the section metadata and
     * finishes this screen so back does not return to it.
     */
    protected void openAnalysis(PartMetaData partMeta) {
        activity.startActivity(ExamAnalysisActivity.newIntent(activity, partMeta, sectionMeta));
        activity.finish();
    }

    protected boolean hasHint() {
        return true;
    }

    protected void saveProgress(String key, int progress) {
        SharedPrefs.putInt(activity, key, progress);
    }

    protected void setFinishText() {
        finishButton.setText("写完了");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int id = v.getId();
        // The hint branch needs hintDialog, which exists only when hasHint returned true.
        if (id == ViewIds.timing_view_hint && hintDialog != null) {
            hintDialog.show();
        } else if (id == ViewIds.timing_tv_toggle) {
            // timerService is null until the service connects, so a tap before that is ignored.
            if (timerService != null) {
                timerService.pause();
            }
        } else if (id == ViewIds.timing_btn_finish) {
            openAnalysis(partMeta);
        }
        // Every click, whether a branch matched or not, is passed to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        if (serviceConnection != null) {
            // the service may not have connected yet
            if (timerService != null) {
                // The timer is finished before unbinding, while timerService can still be used.
                timerService.finishTimer();
            }
            activity.unbindService(serviceConnection);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
        // Reloaded here so each start hands the service the latest persisted seconds, not the
        // value read in init.
        savedProgress = SharedPrefs.getInt(activity, partMeta.examId + partMeta.partId, 0);
        seekBar.setProgress(savedProgress);
        seekBar.setMax(partMeta.countdown);

        activity.bindService(ExamTimerService.createIntent(activity, partMeta.countdown),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
    }

    protected void setCheckAnswerText() {
        checkAnswerView.setText("完成后可以查看解析并估分");
        checkAnswerView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Called both from initViews and from the timer's onFinish; it changes only the visuals and
     * does not stop the timer.
     */
    public void showTimeUp() {
        timeOutView.setVisibility(View.VISIBLE);
        seekBar.setCircleColor(ContextCompat.getColor(activity, ColorResources.biz_exam_training_color_fc1_orange));
        seekBar.setCircleProgressColor(ContextCompat.getColor(activity, ColorResources.biz_exam_training_color_fc1_orange));
    }
}
