/*
 * Plays a listening exercise one section of a part at a time through a bound audio service. init
 * finds the views, attaches listeners and then fetches the current section on an IO thread. The
 * result is stored in the shared section metadata and turned into a media source. The service
 * connection opened in onStart and the fetch can finish in either order, so whichever arrives
 * second loads the audio. Service callbacks drive the circular seek bar, time label, play icon and
 * wave animation, while the next button advances sectionIndex and, on the last section, swaps
 * itself for the answer-sheet button.
 */
package exam.training.page;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.ColorResources;
import app.ids.DrawableResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.base.ktx.ContextExtKt;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.plan.common.cview.CircleSeekBar;
import com.solvilix.biz.exam.plan.common.cview.WavesView;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.training.thiz.answersheet.activity.ExamAnswerSheetActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamAudioService;
import com.trello.rxlifecycle.ActivityEvent;

import exam.training.ExamTrainingManager;
import ui.RespErrorHandler;
import media2.MediaSource;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

public class ListeningPage implements TrainingPage {

    private BizActivity activity;
    private PartMetaData partMeta;
    /**
     * Never null after init; receives each loaded Section and is passed on to the answer sheet.
     */
    private SectionMetaData sectionMeta;
    /**
     * Null until onServiceConnected, so code that reaches the service checks it first.
     */
    private ExamAudioService audioService;
    private CircleSeekBar seekBar;
    private WavesView wavesView;
    private TextView timeLabel;
    private ImageView toggleIcon;
    private Button nextButton;
    private Button checkButton;
    private TextView checkAnswerView;//can click to show answer sheet.
    /**
     * Zero-based index into partMeta.sectionBriefs of the section being played; only the next
     * button advances it.
     */
    private int sectionIndex;
    /**
     * Most recently prepared source, kept so a service that connects later can still load it.
     */
    private MediaSource audioSource;

    public ListeningPage(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    /**
     * Held in a field so the same connection object is passed to bindService in onStart and to
     * unbindService in onDestroy.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored and leaves audioService null.
            if (service instanceof ExamAudioService.AudioBinder) {
                audioService = ((ExamAudioService.AudioBinder) service).getService();
                // audio may have been prepared before the service connected
                if (audioSource != null) {
                    audioService.load(audioSource);
                }
                audioService.setListener(new ExamAudioService.AudioListener() {
                    @Override
                    public void onProgress(long current, long duration) {
                        // current and duration share the seek bar's units, so a user drag yields a
                        // position for playFrom. The label treats current as milliseconds: 125000
                        // becomes 125 seconds and shows 02:05.
                        seekBar.setProgress((int) current);
                        seekBar.setMax((int) duration);
                        timeLabel.setText(String.format(Locale.US, "%02d:%02d",
                                (current / 1000) / 60, (current / 1000) % 60));
                    }

                    @Override
                    public void onComplete() {
                        // On completion both the ring and its progress get the green colour,
                        // unlike onResumed, which gives the ring a background colour.
                        final int color = ContextCompat.getColor(activity, ColorResources.color_2ba_green_186_green);
                        seekBar.setCircleColor(color);
                        seekBar.setCircleProgressColor(color);
                        toggleIcon.setImageResource(DrawableResources.biz_exam_training_icon_play);
                        wavesView.setPlaying(false);
                    }

                    @Override
                    public void onPlay() {
                        toggleIcon.setImageResource(DrawableResources.biz_exam_training_icon_play);
                        wavesView.setPlaying(false);
                    }

                    @Override
                    public void onPaused() {
                        toggleIcon.setImageResource(DrawableResources.biz_exam_training_icon_play);
                        wavesView.setPlaying(false);
                    }

                    @Override
                    public void onResumed() {
                        // Playing restores the two-tone ring, a background colour for the track
                        // and green for the progress, together with the pause icon and moving
                        // waves.
                        seekBar.setCircleColor(ContextCompat.getColor(activity, ColorResources.color_base_bg3));
                        seekBar.setCircleProgressColor(ContextCompat.getColor(activity, ColorResources.color_2ba_green_186_green));
                        toggleIcon.setImageResource(DrawableResources.biz_exam_training_icon_pause);
                        wavesView.setPlaying(true);
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Clears only the display before a new section loads; audioSource and the service are left as
     * they are.
     */
    private void resetProgress() {
        wavesView.setPlaying(false);
        timeLabel.setText("00:00");
        seekBar.setProgress(0);
    }

    /**
     * Returns without a request when the part lists no sections; otherwise sectionIndex must lie
     * within sectionBriefs.
     */
    private void loadSection() {
        if (this.partMeta.sectionBriefs == null
                || this.partMeta.sectionBriefs.isEmpty()) {
            return;
        }
        // Fetched on an IO thread and delivered on the main thread so the callbacks can touch
        // views. The binding ends the subscription when the activity is destroyed, so no callback
        // arrives after that.
        ExamTrainingManager.getInstance(activity)
                .getSection(partMeta.sectionBriefs.get(sectionIndex).id)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Section>() {
                    @Override
                    public void onSuccess(Section section) {
                        sectionMeta.section = section;
                        prepareAudio(section);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // On failure the previous section's metadata and audio source stay in
                        // place.
                        RespErrorHandler.showError(error);
                    }
                });
    }

    private void bindListeners() {
        toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // audioService is null until the service connects, so a tap before that is ignored.
                if (audioService != null) {
                    audioService.togglePlayback();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        seekBar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(CircleSeekBar seekBar) {/*ignore*/}

            @Override
            public void onStopTrackingTouch(CircleSeekBar seekBar) {/*ignore*/}

            @Override
            public void onProgressChanged(CircleSeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only on changes flagged as coming from the user, so progress set from
                // onProgress is not fed back into playFrom.
                if (fromUser) {
                    audioService.playFrom(progress);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no part or no sections the click is only recorded by analytics, which the
                // early return still does.
                if (partMeta == null
                        || partMeta.sectionBriefs == null
                        || partMeta.sectionBriefs.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The index advances before the test, so the test describes the new section. With
                // three sections, moving from 1 to 2 gives 2 + 1 >= 3, so the check button
                // replaces the next button and the answer link hides.
                sectionIndex++;
                if (sectionIndex + 1 >= partMeta.sectionBriefs.size()) {
                    nextButton.setVisibility(View.GONE);
                    checkButton.setVisibility(View.VISIBLE);
                    checkAnswerView.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                    checkButton.setVisibility(View.GONE);
                    checkAnswerView.setVisibility(View.VISIBLE);
                }

                // The display is reset and the title updated before the fetch, so the old
                // section's time does not linger while the new one loads.
                resetProgress();
                activity.setTitle(partMeta.title + partMeta.sectionBriefs.get(sectionIndex).name);
                loadSection();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes sectionMeta, which holds the most recently loaded section if any, then
                // finishes this screen so back does not return to it.
                activity.startActivity(ExamAnswerSheetActivity.newIntent(activity, partMeta, sectionMeta));
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same destination as the check button; this link is visible only while more
                // sections remain.
                activity.startActivity(ExamAnswerSheetActivity.newIntent(activity, partMeta, sectionMeta));
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must run before bindListeners, which attaches listeners to the views found here.
     */
    private void initViews() {
        seekBar = activity.findViewById(ViewIds.listening_audio_seek_bar);
        timeLabel = activity.findViewById(ViewIds.listening_audio_tv_time_label);
        checkAnswerView = activity.findViewById(ViewIds.listening_audio_tv_check_answer);
        checkAnswerView.getPaint().setFakeBoldText(true);
        toggleIcon = activity.findViewById(ViewIds.listening_audio_iv_toggle);
        wavesView = activity.findViewById(ViewIds.listening_audio_waveview);
        nextButton = activity.findViewById(ViewIds.listening_audio_btn_next);
        checkButton = activity.findViewById(ViewIds.listening_audio_btn_check_answer);

        // The views are still found when there are no sections, so listeners can be attached; only
        // the button visibility step is skipped.
        if (partMeta == null
                || partMeta.sectionBriefs == null
                || partMeta.sectionBriefs.isEmpty()) {
            return;
        }

        // Same last-section rule as the next button. With one section, index 0 gives 1 >= 1, so
        // the page opens on the check button.
        if (this.sectionIndex + 1 >= partMeta.sectionBriefs.size()) {
            nextButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);
            checkAnswerView.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.GONE);
            checkAnswerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The local file path comes from section.audioName under the exam_training directory, and the
     * section's remote URLs are added alongside it.
     */
    private void prepareAudio(Section section) {
        File sourceFile = new File(ContextExtKt.getFilesBizDir(activity, "exam_training"), section.audioName);
        audioSource = new MediaSource.Builder()
                .setFile(sourceFile)
                .addUrls(section.audioUrls)
                .build();
        // If the service has not connected yet, onServiceConnected loads audioSource when it
        // arrives.
        if (audioService != null && audioSource != null) {
            audioService.load(audioSource);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.biz_exam_training_activity_listening_timing;
    }

    @Override
    public void init(BizActivity activity, PartMetaData partMeta, SectionMetaData sectionMeta) {
        this.activity = activity;
        this.partMeta = partMeta;
        // A null sectionMeta is replaced by an empty instance, so onSuccess can always assign its
        // section and the answer sheet gets a non-null object.
        this.sectionMeta = sectionMeta != null ? sectionMeta : new SectionMetaData();

        // The fetch starts last and may finish before onStart binds the audio service.
        initViews();
        bindListeners();
        loadSection();
    }

    @Override
    public void onStart() {
        // BIND_AUTO_CREATE creates the service if it is not running; audioService stays null until
        // onServiceConnected.
        activity.bindService(ExamAudioService.createIntent(activity),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        if (serviceConnection != null) {
            // the service may not have connected yet
            if (audioService != null) {
                // Playback is paused before unbinding, while audioService can still be used.
                audioService.pausePlayback();
            }
            activity.unbindService(serviceConnection);
        }
    }

    /**
     * Stop, pause and resume do nothing; the service binding lasts from onStart to onDestroy.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
