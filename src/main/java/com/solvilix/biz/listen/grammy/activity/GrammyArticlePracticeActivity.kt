/*
 * Runs a fill-in-the-blank drill over the sentences of one topic's audio, one sentence at a time.
 * onCreate reads the topic and position from the launch intent, prepares the audio and fetches the
 * sentence list. renderSentence then shows the sentence at currentIndex, sets the
 * startTime/endTime window and replays that slice of audio. A correct answer or a skip goes
 * through showScore to submitProgressAndNext, which saves progress on the server and only after
 * success relaunches this activity with the next index; the back button relaunches it with the
 * previous index and isPrev set. A relaunch that reaches this instance arrives in onNewIntent,
 * which resets the answer flag and re-renders without refetching, and once currentIndex passes the
 * last sentence the finished panel replaces the drill.
 */
package com.solvilix.biz.listen.grammy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.media.CryptoUtils
import app.player3.AudioPlayer
import app.res.DrawableIds
import app.res.LayoutResIds
import app.res.StringResIds
import app.res.ViewIds
import app.res3.ResourceIds
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.MediaUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient
import com.solvilix.biz.listen.grammy.common.model.SentenceTrain
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes
import com.solvilix.biz.listen.grammy.common.model.TrainSentences
import com.solvilix.biz.listen.grammy.dialog.EasyDialog
import com.solvilix.biz.misc.cview.SimpleFlowLayout
import com.trello.rxlifecycle.ActivityEvent
import grammy.adapter.BlankAnswerLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import media.MediaPlayerController
import media2.MediaSource
import rx.schedulers.Schedulers

class GrammyArticlePracticeActivity : ListenActivity(), View.OnClickListener {

    /**
     * Topic parcelled into the launch intent; its id keys both API calls and its audio fields feed
     * loadAudio.
     */
    private lateinit var topicInfo: TopicInfoRes

    private lateinit var practiceHelper: BlankAnswerLayout
    private lateinit var audioPlayer: MediaPlayerController

    private lateinit var simpleAudioPlayer: AudioPlayer

    private lateinit var exitDialog: EasyDialog
    private lateinit var progressDialog: EasyDialog

    /**
     * Set by the blank layout's success callback and cleared by onNewIntent; it picks the score
     * icon and feedback sound, and lets the next button advance without counting a skip.
     */
    private var answerCorrect = false

    /**
     * Decides where exitPractice goes: the dispatch screen when true, the topic detail screen
     * otherwise. It is carried unchanged into every relaunch intent.
     */
    private var fromDispatch = true

    /**
     * True when the current sentence was reached through the back button; renderSentence then does
     * not auto-play, the blank layout receives the flag, and the next button advances without an
     * answer.
     */
    private var isPrev = false

    private var sentences: List<SentenceTrain> = emptyList()
    /**
     * Zero-based position in sentences; a value equal to sentences.size means every sentence is
     * done.
     */
    private var currentIndex = 0

    /**
     * Playback window of the current sentence in milliseconds, from parseTime; the player listener
     * keeps playback inside it.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Mirrors the switch; when false a correct answer shows its score but waits for the next
     * button.
     */
    private var autoAdvance = true

    private lateinit var indicator: IndicatorWrapper
    private lateinit var titleView: TextView
    private lateinit var spaceLeft: View
    private lateinit var spaceRight: View
    private lateinit var processText: TextView
    private lateinit var scoreView: ImageView
    private lateinit var prevSentenceView: TextView
    private lateinit var switchBtn: Switch
    private lateinit var translationView: TextView
    private lateinit var blankLayout: SimpleFlowLayout
    private lateinit var choicesLayout: SimpleFlowLayout
    private lateinit var scrollView: ScrollView
    private lateinit var finishContainer: RelativeLayout


    companion object Launcher {
        /**
         * GMT keeps the device time zone from shifting the result, so parsing "1970-01-01 " plus a
         * clock time yields that time as milliseconds since midnight.
         */
        private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

        /**
         * The extras written here are read back by onCreate and onNewIntent under the same keys;
         * JvmOverloads also gives Java callers a version without isPrev.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context,
                         topicInfoRes: TopicInfoRes,
                         index: Int,
                         fromDispatch: Boolean,
                         isPrev: Boolean = false): Intent {
            val intent = Intent(context, GrammyArticlePracticeActivity::class.java)
            intent.putExtra("extra_user_topic_info", topicInfoRes)
            intent.putExtra("extra_current_index", index)
            intent.putExtra("extra_is_from_dispatch", fromDispatch)
            intent.putExtra("extra_is_prev", isPrev)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResIds.activity_grammy_article_practice)

        indicator = findViewById(ViewIds.indicator)!!
        titleView = findViewById(ViewIds.title)!!
        spaceLeft = findViewById(ViewIds.space_left)!!
        spaceRight = findViewById(ViewIds.space_right)!!
        processText = findViewById(ViewIds.process)!!
        scoreView = findViewById(ViewIds.score)!!
        prevSentenceView = findViewById(ViewIds.prev_sentence)!!
        switchBtn = findViewById(ViewIds.switch_btn)!!
        translationView = findViewById(ViewIds.transition)!!
        blankLayout = findViewById(ViewIds.blank)!!
        choicesLayout = findViewById(ViewIds.choices)!!
        scrollView = findViewById(ViewIds.scroll_view)!!
        finishContainer = findViewById(ViewIds.container_finished)!!

        findViewById<View>(ViewIds.close)!!.setOnClickListener(this)
        findViewById<View>(ViewIds.play)!!.setOnClickListener(this)
        findViewById<View>(ViewIds.next_sentence)!!.setOnClickListener(this)
        findViewById<View>(ViewIds.finish)!!.setOnClickListener(this)
        titleView.setOnClickListener(this)
        prevSentenceView.setOnClickListener(this)

        switchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            autoAdvance = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        // Throws if the intent carries no topic, since the title, both API calls and the audio all
        // need it.
        topicInfo = intent.getParcelableExtra<TopicInfoRes>("extra_user_topic_info")!!
        fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true)
        currentIndex = intent.getIntExtra("extra_current_index", 0)
        isPrev = intent.getBooleanExtra("extra_is_prev", false)

        titleView.text = topicInfo.title

        practiceHelper = BlankAnswerLayout(this)

        audioPlayer = MediaPlayerController(this)

        simpleAudioPlayer = AudioPlayer(this)

        audioPlayer.setListener(object : MediaPlayerController.PlaybackListener,
                AudioPlayer.PlayerListener {
            override fun onStart() {
            }

            // Any pause, whether from onProgress passing endTime or from the activity's onPause,
            // rewinds to startTime, so the next resume replays the sentence from its beginning.
            override fun onPause() {
                audioPlayer.seekTo(startTime)
            }

            // stop playback once the current sentence has been played
            override fun onProgress(position: Long, duration: Long) {
                if (position > endTime) {
                    audioPlayer.pause()
                }
            }

            override fun onFinish() {
            }

            override fun onError() {
            }

        })

        // A correct fill shows the score without the manual flag, so it advances on its own only
        // while autoAdvance is on.
        practiceHelper.setOnSuccessListener(object : BlankAnswerLayout.OnSuccessListener {
            override fun onSuccess() {
                answerCorrect = true
                this@GrammyArticlePracticeActivity.showScore(false)
            }
        })

        // Retrying from the failure indicator refetches the whole sentence list.
        indicator.setOnHandleFailureListener {
            this@GrammyArticlePracticeActivity.loadSentences()
        }

        // The positive button only closes the dialog and keeps the practice open; the negative one
        // leaves through exitPractice.
        exitDialog = EasyDialog.Builder(this)
                .setLayout(LayoutResIds.dialog_grammy_article_practice_exit)
                .setWidthRatio(resources.getDimension(ResourceIds.width135))
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .setOnClickListener(ViewIds.positive, View.OnClickListener {
                    if (exitDialog.isShowing) {
                        exitDialog.dismiss()
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                })
                .setOnClickListener(ViewIds.negative, View.OnClickListener {
                    this@GrammyArticlePracticeActivity.exitPractice()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                })
                .create2()

        progressDialog = EasyDialog.Builder(this)
                .setLayout(LayoutResIds.dialog_grammy_progress)
                .setWidthRatio(resources.getDimension(ResourceIds.width38))
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setDimAmount(0f)
                .setGravity(Gravity.CENTER)
                .setCanceledOnTouchOutside(false)
                .create2()

        loadAudio(topicInfo.videoKey, topicInfo.videoMp4)

        loadSentences()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }

        setIntent(intent)

        // The new sentence starts unanswered; topicInfo and fromDispatch keep their values from
        // onCreate, since only the index and isPrev are read again.
        resetCorrect()

        currentIndex = intent.getIntExtra("extra_current_index", 0)
        isPrev = intent.getBooleanExtra("extra_is_prev", false)

        renderSentence()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * Past the last sentence there is nothing to lose, so it exits without asking. Before the list
     * loads, sentences is empty and index 0 already counts as done, so it also exits directly.
     */
    private fun confirmExit() {
        if (currentIndex >= sentences.size) {
            exitPractice()
        } else {
            exitDialog.show()
        }
    }

    override fun onDestroy() {
        audioPlayer.stop()
        simpleAudioPlayer.release()
        super.onDestroy()

    }

    override fun onPause() {
        audioPlayer.pause()
        simpleAudioPlayer.stop()
        super.onPause()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            ViewIds.close -> confirmExit()
            ViewIds.finish -> exitPractice()
            ViewIds.title -> {
                // Opens the progress screen with the current index and a copy of the loaded list.
                startActivity(GrammyArticlePracticeProgressActivity.createIntent(this, currentIndex, ArrayList(sentences)))
            }
            ViewIds.play -> playSentenceAudio()
            ViewIds.next_sentence -> {
                // Having answered, or reviewing a previous sentence, lets the tap move on at once;
                // otherwise the tap counts as a skip, shown with the skipped icon, and showScore
                // advances after its delay.
                if (answerCorrect || isPrev) {
                    submitProgressAndNext()
                } else {
                    this@GrammyArticlePracticeActivity.showScore(true)
                }
            }
            ViewIds.prev_sentence -> {
                // renderSentence hides this button at index 0, so it cannot take the index below
                // zero. No progress is submitted; the relaunch carries the lowered index with
                // isPrev set.
                currentIndex -= 1
                val i = createIntent(this, topicInfo, currentIndex, fromDispatch, true)
                startActivity(i)
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun loadSentences() {
        ListenV3ApiClient.getInstance(this)
                .fetchTrainSentences(topicInfo.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<TrainSentences>() {

                    override fun onStart() {
                        indicator.showLoading()
                    }

                    override fun onSuccess(t: TrainSentences?) {
                        indicator.hideLoading()

                        // A success without a body is treated like a network failure.
                        if (t == null) {
                            showNetworkError()
                        } else {
                            // Rendering uses the index from the intent, so a launch with index N
                            // resumes at sentence N of the fresh list.
                            sentences = t.fulltextTrainingSentences
                            renderSentence()
                        }
                    }

                    override fun onFailure(e: RespException?) {
                        if (!this@GrammyArticlePracticeActivity.handleRespException(e)) {
                            showNetworkError()
                        }
                    }
                })
    }

    /**
     * Streams from videoUrl with a local file under public storage and a unique key made from the
     * hashed file name; play followed at once by pause loads the audio silently until
     * playSentenceAudio seeks and resumes.
     */
    private fun loadAudio(videoKey: String?, videoUrl: String) {
        val fileName = MediaUtils.getWordFile(videoKey)
        val audioFile = File(StorageUtils.getPublicPathByContext(this, 1), fileName)
        val source = MediaSource.Builder()
                .addUrl(videoUrl)
                .setFile(audioFile)

        source.setUnique(StorageUtils.getPublicPathByContext(this, 8), CryptoUtils.hash(fileName))
        audioPlayer.play(source.build())
        audioPlayer.pause()
    }

    private fun exitPractice() {
        if (fromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this))
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(this))
        }
    }

    private fun getCurrentSentence(): SentenceTrain? {
        val size = sentences.size
        // Returns null for a negative index or one at or past the end; renderSentence treats null
        // as finished.
        if (currentIndex in 0..(size - 1)) {
            return sentences[currentIndex]
        }
        return null
    }

    private fun playSentenceAudio() {
        // Seeking first makes every play start at the sentence start; onProgress stops it after
        // endTime.
        audioPlayer.seekTo(startTime)
        audioPlayer.resume()
    }

    private fun playFeedbackSound() {
        // The same flag picks the icon in showScore, so sound and icon always agree.
        val source = if (answerCorrect) {
            MediaSource.Builder().setAssetPath("listen/grammy_correct.mp3").build()
        } else {
            MediaSource.Builder().setAssetPath("listen/grammy_skip.mp3").build()
        }
        simpleAudioPlayer.play(source)
    }

    private fun updateProgress() {
        // Caps the shown count at the list size: with 10 sentences, index 3 shows 4/10 with spacer
        // weights 4 and 6, and index 10 (finished) shows 10/10 with weights 10 and 0. An empty
        // list gives 0/0.
        val process = if (currentIndex + 1 > sentences.size) {
            sentences.size
        } else {
            currentIndex + 1
        }

        processText.text = getString(StringResIds.grammy_article_practice_process, process, sentences.size)

        (spaceLeft.layoutParams as LinearLayout.LayoutParams).weight = process.toFloat()

        (spaceRight.layoutParams as LinearLayout.LayoutParams).weight = (sentences.size - process).toFloat()
    }

    private fun renderSentence() {
        // Progress is updated before the null check so the finished state still shows a full bar.
        updateProgress()
        val current = getCurrentSentence()
        if (current == null) {
            showFinished()
            return
        }
        translationView.text = getString(StringResIds.grammy_article_practice_transition, current.translation)
        // For example "00:01:02,500" becomes 62500 and "00:01:05,000" becomes 65000, a
        // three-and-a-half-second window.
        startTime = parseTime(current.start)
        endTime = parseTime(current.end)
        // A sentence reached by going back appears silently; the user presses play to hear it.
        if (!isPrev) {
            playSentenceAudio()
        }


        prevSentenceView.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE

        scoreView.visibility = View.INVISIBLE

        val fillBlankWordList = current.deductedWords
        val audioText = current.deductedText

        // If either field is missing the blank layout is left untouched and keeps the earlier
        // sentence.
        if (fillBlankWordList != null && audioText != null) {
            practiceHelper.showSentence(fillBlankWordList, audioText, isPrev)
        }
        adjustScrollHeight()
    }

    private fun resetCorrect() {
        answerCorrect = false
    }

    private fun adjustScrollHeight() {
        // Stretches the scroll content to at least the viewport height; before the first layout
        // pass scrollView.height is still 0 and this has no effect.
        scrollView.getChildAt(0).minimumHeight = scrollView.height
    }

    private fun showScore(manual: Boolean) {
        playFeedbackSound()
        scoreView.visibility = View.VISIBLE
        scoreView.setImageDrawable(ContextCompat.getDrawable(
                applicationContext,
                if (answerCorrect) DrawableIds.icon_grammy_article_practice_great else DrawableIds.icon_grammy_article_practice_skipped))
        // After 800 ms the score is hidden. A manual skip always advances, but a correct answer
        // advances only while the auto-advance switch is on, and only if the same sentence is
        // still shown.
        val index = currentIndex
        scoreView.postDelayed({
            scoreView.visibility = View.INVISIBLE

            if ((manual || autoAdvance) && index == currentIndex) {
                submitProgressAndNext()
            }
        }, 800)
    }

    private fun showFinished() {
        finishContainer.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
    }

    private fun parseTime(time: String?): Long {
        if (time == null) {
            return 0
        }
        // For example "00:00:03,250" gives 3250; a null time gives 0, the start of the audio, and
        // text not matching the pattern makes parse throw ParseException.
        return timeFormat.parse("1970-01-01 $time").time
    }

    private fun submitProgressAndNext() {
        // One submission at a time: a second tap or a pending advance is dropped while the first
        // is under way.
        if (progressDialog.isShowing) {
            return
        }
        val req = ListenV3Api.LearnProcessReq()
        req.process = currentIndex + 1 // index start from zero

        ListenV3ApiClient.getInstance(this)
                .updateLearnProcess(topicInfo.id, req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<JsonElement>() {
                    override fun onStart() {
                        progressDialog.show()
                    }

                    // The index moves only after the server accepts the progress, and the relaunch
                    // omits isPrev, so the next sentence auto-plays and needs an answer.
                    override fun onSuccess(t: JsonElement?) {
                        progressDialog.dismiss()
                        currentIndex += 1
                        startActivity(createIntent(this@GrammyArticlePracticeActivity, topicInfo, currentIndex, fromDispatch))
                    }

                    override fun onFailure(e: RespException?) {
                        // On failure the index stays put and the dialog closes, so tapping next
                        // again retries the same submission.
                        progressDialog.dismiss()
                    }

                })
    }
}
