/*
 * Drives one practice session for the mode subclasses. onViewCreated lets the subclass bind its
 * views, wires the activity's report button, then loads the lesson's sentences for the setting's
 * mode. showCurrent takes each sentence through the same steps: it reports progress, hands the
 * sentence to the subclass, resets the play count and plays the audio. The subclass calls next()
 * when the learner is done, which saves the new progress and moves on; progress is the shared
 * index into sentences, and running past the end tells the listener the lesson is finished.
 * Requests are held in one CompositeSubscription, and the player and dialog are released with the
 * view.
 */
package practiceui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.listen.grammy.common.model.SentenceTrain;
import com.solvilix.biz.listen.grammy.common.model.TrainSentences;
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi;
import com.solvilix.biz.listen.learning.common.api.ListenV3Api;
import com.solvilix.biz.listen.learning.common.api.service.ListenApiService;
import com.solvilix.biz.listen.learning.common.api.service.UserProfileApiService;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningDialogListenPracticeFeedbackBinding;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutListenPracticeModeSettingBinding;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.practice.Mode;
import com.solvilix.biz.listen.learning.extensive.practice.Setting;
import com.solvilix.biz.listen.learning.extensive.practice.activity.ListenPracticeFeedbackActivity;
import com.solvilix.biz.listen.learning.extensive.practice.widget.ProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One listen-practice session of a lesson in one mode: loads the lesson's training sentences for
 * the mode, shows them one by one from the starting progress, saves the progress on the server
 * after each sentence and tells the host (PracticeListener) about progress, the end of the lesson
 * and a change of mode. The practice toolbar's report button opens the sentence feedback.
 */
public abstract class PracticeFragment extends Fragment {

    protected Lesson lesson;
    /**
     * Index of the current sentence in sentences; it starts at the progress passed to newInstance,
     * so a saved lesson resumes where it stopped.
     */
    protected int progress;
    protected Setting setting;
    protected boolean isVip;
    @Nullable
    protected PracticeListener listener;
    protected final List<SentenceTrain> sentences = new ArrayList<>();

    /** How many times the current sentence has been played. */
    protected int plays;
    /**
     * Holds the loading, saving and feedback requests; onDestroyView clears them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    private MediaPlayer player;
    /**
     * True only while onPlay has paused the player, so the next onPlay resumes instead of starting
     * a new play.
     */
    private boolean paused;
    @Nullable
    private Dialog dialog;

    /**
     * Packs the construction values into the fragment arguments, which onCreate and onCreateView
     * read back under the same keys; the layout id is read only when the view is inflated.
     */
    static <T extends PracticeFragment> T withArguments(T fragment, Lesson lesson, int progress, Setting setting,
                                                        boolean isVip, int layoutId) {
        Bundle args = new Bundle();
        args.putParcelable("lesson", lesson);
        args.putInt("progress", progress);
        args.putSerializable("setting", setting);
        args.putBoolean("is_vip", isVip);
        args.putInt("layout_id", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PracticeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        lesson = args.getParcelable("lesson");
        progress = args.getInt("progress");
        setting = (Setting) args.getSerializable("setting");
        isVip = args.getBoolean("is_vip");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(requireArguments().getInt("layout_id"), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The report button belongs to the activity's layout, not this fragment's, and may be
        // absent, so it is looked up there and checked for null.
        View report = requireActivity().findViewById(vd.ResourceIds.report_error);
        if (report != null) {
            report.setOnClickListener(v -> showFeedbackDialog());
        }
        // Loading starts after bindViews so that showCurrent and showFailure find the subclass's
        // views bound.
        loadSentences();
    }

    /** Finds this mode's views in its layout. */
    protected abstract void bindViews(View view);

    /** Shows a sentence to practise. */
    protected abstract void showSentence(SentenceTrain sentence);

    /** The sentences could not be loaded. */
    protected abstract void showFailure();

    /** The dots of the current sentence's plays (PlayTimes). */
    protected abstract ProgressIndicator playsIndicator();

    /** A key released while this fragment is shown; true when it was used. */
    public abstract boolean dispatchKeyEvent(android.view.KeyEvent event);

    private void loadSentences() {
        ExtensiveApi api = SBClient.getInstanceV3(requireContext()).getClient().create(ExtensiveApi.class);
        // The mode's code goes with the lesson id, so the sentence set depends on the mode.
        subscriptions.add(api.fetchSentenceTrainProt(lesson.id, setting.mode.mode)
                // The protected payload's text is the sentences as JSON.
                .map(data -> Model.fromJson(data.data.toString(), TrainSentences.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trainSentences -> {
                    // A missing sentence list leaves sentences empty, and showCurrent then reports
                    // the lesson as finished at once.
                    sentences.clear();
                    if (trainSentences.fulltextTrainingSentences != null) {
                        sentences.addAll(trainSentences.fulltextTrainingSentences);
                    }
                    showCurrent();
                }, error -> showFailure()));
    }

    @Nullable
    protected SentenceTrain current() {
        // Null for any progress outside the list, including after the last sentence; the callers
        // shown treat null as nothing to show or play.
        return progress >= 0 && progress < sentences.size() ? sentences.get(progress) : null;
    }

    private void showCurrent() {
        SentenceTrain sentence = current();
        if (sentence == null) {
            // Reaching the end reports finished with hasNext false in every case.
            if (listener != null) {
                listener.onListenFinished(false);
            }
            return;
        }
        if (listener != null) {
            // Reported 1-based: with 10 sentences and progress 0 the host gets 1 of 10.
            listener.onProgressUpdate(progress + 1, sentences.size());
        }
        showSentence(sentence);
        // plays is reset after showSentence and before playSentence, which counts the automatic
        // first play; with three play times the learner then has two replays left.
        plays = 0;
        playsIndicator().setTotalCount(setting.playTimes.times);
        playsIndicator().setProgress(0);
        playSentence();
    }

    /** The current sentence is done: saves the progress and goes on to the next one. */
    protected void next() {
        // The saved process is the number of sentences done, progress + 1, computed before
        // progress moves on.
        ExtensiveApi.ProcessQuery query = new ExtensiveApi.ProcessQuery();
        query.mode = setting.mode.mode;
        query.process = progress + 1;
        Observable<?> save = ListenApiService.getInstance(requireContext()).startProcess(lesson.id, query)
                .subscribeOn(Schedulers.io());
        progress++;
        // While sentences remain, the save runs in the background with any error ignored, and the
        // next sentence shows at once without waiting for it.
        if (progress < sentences.size()) {
            subscriptions.add(save.subscribe(saved -> { }, error -> { }));
            showCurrent();
        } else {
            // The lesson ends once its last sentence is saved, so that the summary counts it.
            subscriptions.add(save.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saved -> showCurrent(), error -> showCurrent()));
        }
    }

    /** Plays the current sentence's audio from its start, as many times as the setting's play times allow. */
    protected void playSentence() {
        SentenceTrain sentence = current();
        // Each call, including those from onPlay and onReplay, uses up one play; once plays
        // reaches the setting's times, further calls do nothing until the next sentence.
        if (sentence == null || plays >= setting.playTimes.times) {
            return;
        }
        // The count and the indicator move even when the sentence has no audio.
        plays++;
        playsIndicator().setProgress(plays);
        // The previous player is released first so only one sentence plays at a time.
        releasePlayer();
        if (TextUtils.isEmpty(sentence.audio)) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(sentence.audio);
            // Playback starts asynchronously once prepared; if setup throws, the new player is
            // released and this play stays counted.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        // Releasing also clears the paused flag, so a new player never resumes a stale pause.
        paused = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onPlay() {
        // Toggles: a playing player pauses, a paused one resumes without using a play, and
        // otherwise a new play starts and counts against the play times.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        } else if (player != null && paused) {
            paused = false;
            player.start();
        } else {
            playSentence();
        }
    }

    public void onReplay() {
        playSentence();
    }

    /** An open dialog takes the back key. */
    public boolean onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /** The practice-mode picker: another mode is stored in the setting and replaces this fragment. */
    protected void showModeDialog() {
        BizListenLearningLayoutListenPracticeModeSettingBinding binding =
                BizListenLearningLayoutListenPracticeModeSettingBinding.inflate(getLayoutInflater());
        // Checks the button of the current mode; any mode other than choice or scratch is shown as
        // spell.
        binding.radioGroupMode.check(setting.mode == Mode.CHOICE ? binding.modeChoice.getId()
                : setting.mode == Mode.SCRATCH ? binding.modeScratch.getId() : binding.modeSpell.getId());
        binding.radioGroupMode.setOnCheckedChangeListener((group, checkedId) -> {
            Mode mode = checkedId == binding.modeChoice.getId() ? Mode.CHOICE
                    : checkedId == binding.modeScratch.getId() ? Mode.SCRATCH : Mode.SPELL;
            // The dialog closes on any pick. Only a different mode with a listener present sends
            // the copied setting and then the mode change to the host, and this fragment's own
            // setting stays unchanged.
            dialog.dismiss();
            if (mode != setting.mode && listener != null) {
                Setting changed = new Setting(setting);
                changed.mode = mode;
                listener.onSettingChanged(changed);
                listener.onModeChanged(mode);
            }
        });
        showDialog(binding.getRoot());
    }

    /**
     * The report of an error in the current sentence: the server's reasons to pick from; a reason
     * that needs the learner's words opens the feedback screen, another one is sent at once.
     */
    protected void showFeedbackDialog() {
        SentenceTrain sentence = current();
        if (sentence == null) {
            return;
        }
        BizListenLearningDialogListenPracticeFeedbackBinding binding =
                BizListenLearningDialogListenPracticeFeedbackBinding.inflate(getLayoutInflater());
        // The dialog opens on the report form; the completed form shows only after a reason is
        // sent.
        binding.containerCompleted.getRoot().setVisibility(View.GONE);
        // Filled by the reasons request below; radio ids index into it, so each reason and its
        // button are added together.
        List<ListenV3Api.ReportReason> reasons = new ArrayList<>();
        binding.containerReport.tvCommit.setOnClickListener(v -> {
            int checked = binding.containerReport.radioGroup.getCheckedRadioButtonId();
            // Commit does nothing until a reason is checked, which also covers the time before the
            // reasons have loaded.
            if (checked == View.NO_ID) {
                return;
            }
            // Reverses the id numbering given to the buttons below.
            ListenV3Api.ReportReason reason = reasons.get(checked - 1);
            // A reason that needs the learner's words hands the lesson, sentence, mode and reason
            // to the feedback screen instead of sending here.
            if (reason.needInput) {
                dialog.dismiss();
                startActivity(ListenPracticeFeedbackActivity.newIntent(requireContext(), lesson.id,
                        sentence.sequence, setting.mode.mode, reason.id));
                return;
            }
            ListenV3Api.ListenFeedbackReqV2 req = new ListenV3Api.ListenFeedbackReqV2();
            req.lessonId = lesson.id;
            req.sequence = sentence.sequence;
            req.mode = setting.mode.mode;
            req.reasonId = reason.id;
            // A sent report swaps the dialog to its completed form; a failure shows the error
            // message as a toast and leaves the form open for another try.
            subscriptions.add(UserProfileApiService.getInstance(requireContext()).feedback(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sent -> {
                        binding.containerReport.getRoot().setVisibility(View.GONE);
                        binding.containerCompleted.getRoot().setVisibility(View.VISIBLE);
                    }, error -> Toast.makeText(requireContext(), error.getMessage(), Toast.LENGTH_SHORT).show()));
        });
        // The dialog is built with its commit handler before the reasons arrive, so it shows at
        // once and the buttons appear as they load; an empty or failed load leaves no choices.
        Observable<ListenV3Api.ReportReasons> source = SBClient.getInstanceV3(requireContext()).getClient()
                .create(ListenV3Api.class).fetchFeedbackReasons();
        subscriptions.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    if (loaded.objects == null) {
                        return;
                    }
                    for (ListenV3Api.ReportReason reason : loaded.objects) {
                        reasons.add(reason);
                        RadioButton button = new RadioButton(requireContext());
                        // Ids 1..n: the position of the reason in the list plus one.
                        button.setId(reasons.size());
                        button.setText(reason.text);
                        binding.containerReport.radioGroup.addView(button);
                    }
                }, error -> { }));
        showDialog(binding.getRoot());
    }

    private void showDialog(View content) {
        // Each dialog replaces the field, so onBackPressed and onDestroyView act on the latest
        // one.
        dialog = new Dialog(requireContext());
        dialog.setContentView(content);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are unsubscribed before the player and dialog go.
        subscriptions.clear();
        releasePlayer();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }
}
