/*
 * Shows one topic's key sentence in two languages over a background image, plays its audio, then
 * reveals two explanation cards and a button to the next step. The topic arrives as a parcelable
 * extra, and onCreate sets up views, the toolbar, the player and the click handlers before reading
 * it. bindTopicData then fills the views and starts playback. When the first playback finishes, or
 * the prompt layout is tapped, showCards reveals the cards and scrolls to them. The back key and
 * the close button leave through navigateBack, which opens a different screen depending on where
 * this one was launched from.
 */
package com.solvilix.biz.listen.grammy.progress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.solvilix.biz.common.utils.MediaUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.listen.grammy.R
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader

import app.animation.FrameAnimator
import app.media.CryptoUtils
import app.player3.AudioPlayer
import app.tracking2.Tracker
import media2.MediaSource

import java.io.File

import kotlin.jvm.JvmStatic

class GrammyTypicalExpressionActivity : GrammyBaseActivity(), View.OnClickListener {

    private lateinit var scrollView: ScrollView
    private lateinit var backgroundView: ImageView
    private lateinit var speakerView: ImageView
    private lateinit var keySentenceEnView: TextView
    private lateinit var keySentenceCnView: TextView
    private lateinit var centerLayout: LinearLayout
    private lateinit var resolveView: TextView
    private lateinit var transitionView: TextView
    private lateinit var clickLayout: LinearLayout
    private lateinit var firstCardView: CardView
    private lateinit var secondCardView: CardView
    private lateinit var viewNextStep: View

    /**
     * Starts true and is cleared by showCards, so only the first finished playback reveals the
     * cards; later replays from the speaker do not scroll again.
     */
    private var shouldShowCards = true
    private lateinit var imageLoader: ImageLoader
    private lateinit var simpleAudioPlayer: AudioPlayer
    private lateinit var viewHelper: FrameAnimator
    private lateinit var topicInfoRes: TopicInfoRes
    private lateinit var audioUrl: String
    private lateinit var keySentenceAudioKey: String

    /**
     * Picks the screen that navigateBack opens; defaults to true when the extra is absent.
     */
    private var fromDispatch = true

    /**
     * Views, toolbar, player and listeners are set up before the topic extra is read, so an intent
     * without a topic still inflates the layout and then finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grammy_typical_expression)
        this.imageLoader = ImageLoader(this)
        initView()
        initToolbar2()
        initAudio()
        bindClickListeners()
        topicInfoRes = intent.getParcelableExtra(KEY_EXTRA_TOPIC_INFO) ?: run {
            finish()
            return
        }
        // The audio fields must be assigned before bindTopicData, because that method calls
        // playAudio with them.
        fromDispatch = intent.getBooleanExtra(KEY_EXTRA_IS_FROM_DISPATCH, true)
        audioUrl = topicInfoRes.keySentenceAudio
        keySentenceAudioKey = topicInfoRes.keySentenceAudioKey
        bindTopicData()
    }



    private fun initView() {
        scrollView = requireViewById(R.id.scroll_view)
        backgroundView = requireViewById(R.id.background)
        speakerView = requireViewById(R.id.speaker)
        keySentenceCnView = requireViewById(R.id.key_cn_sentence)
        keySentenceEnView = requireViewById(R.id.key_en_sentence)
        centerLayout = requireViewById(R.id.ll_center)
        resolveView = requireViewById(R.id.resolve)
        transitionView = requireViewById(R.id.transition)
        clickLayout = requireViewById(R.id.ll_click)
        firstCardView = requireViewById(R.id.first_card)
        secondCardView = requireViewById(R.id.second_card)
        viewNextStep = requireViewById(R.id.next_step)

        // Cards and the next button start hidden and only the tap prompt shows until showCards
        // runs.
        setCardsVisible(false)
    }

    /**
     * Marks the sentence tab as selected and sets both spacers to weight 2; the casts require each
     * spacer's parent to be a LinearLayout, or they throw ClassCastException.
     */
    private fun initToolbar2() {
        val toolbar2 = requireViewById<View>(R.id.grammy_fake_toolbar)
        toolbar2.requireViewById<TextView>(R.id.grammy_tv_tab_sentence).isSelected = true
        toolbar2.requireViewById<View>(R.id.grammy_space_middle).apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                weight = 2f
            }
        }
        toolbar2.requireViewById<View>(R.id.grammy_space_right).apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                weight = 2f
            }
        }
        toolbar2.requireViewById<View>(R.id.grammy_iv_close_page).setOnClickListener(this)
    }

    /**
     * The player listener only drives the speaker frame animation: start on play, stop on pause,
     * error and finish. Progress updates are ignored.
     */
    private fun initAudio() {
        viewHelper = FrameAnimator(this, R.drawable.anim_grammy_sentence_list_audio, R.drawable.icon_grammy_sentence_audio_03)
        simpleAudioPlayer = AudioPlayer(this).also {
            it.setListener(object : AudioPlayer.PlayerListener {
                override fun onProgress(progress: Long, duration: Long) {
                }

                override fun onError() {
                    viewHelper.stop()
                }

                override fun onFinish() {
                    viewHelper.stop()
                    // Only the first finish reveals the cards, since showCards clears the flag.
                    if (shouldShowCards) {
                        showCards()
                    }
                }

                override fun onPause() {
                    viewHelper.stop()
                }

                override fun onStart() {
                    viewHelper.start()
                }
            })
        }
    }

    private fun bindClickListeners() {
        speakerView.setOnClickListener(this)
        clickLayout.setOnClickListener(this)
        viewNextStep.setOnClickListener(this)
    }

    /**
     * Besides filling the views, this starts the key sentence audio at once, so playback begins as
     * soon as the screen opens.
     */
    fun bindTopicData() {
        keySentenceCnView.text = topicInfoRes.keySentenceCn
        keySentenceEnView.text = topicInfoRes.keySentenceEn
        imageLoader
                .loadUrl(topicInfoRes.videoCover)
                .into(backgroundView)

        resolveView.text = topicInfoRes.keySentenceAuthExpr
        transitionView.text = topicInfoRes.keySentenceTranslation

        bindCard(firstCardView, topicInfoRes.keySentenceResolve, 1)
        bindCard(secondCardView, topicInfoRes.keySentenceComment, 2)
        playAudio(keySentenceAudioKey, audioUrl)
    }

    /**
     * Tapping next_step builds the intent and logs the tracking event before the next activity
     * starts.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.speaker -> playAudio(keySentenceAudioKey, audioUrl)
            R.id.ll_click -> showCards()
            R.id.next_step ->{
                GrammyFillBlankActivity.getStart(this, topicInfoRes, fromDispatch)
                        .also {
                            val title = ProgressDispatchActivity.bundleTitle
                            trackKeySentenceNext(title, topicInfoRes.title)
                        }
                        .also {
                            startActivity(it)
                        }
            }
            R.id.grammy_iv_close_page -> {
                navigateBack()
            }
        }
    }

    /**
     * Each call points the animator at the speaker icon and builds a new media source. It uses the
     * remote url, a local file named from the key under the public path for 1, and a unique entry
     * under the path for 8 keyed by the encrypted file name.
     */
    private fun playAudio(key: String, url: String) {
        viewHelper.setTarget(speakerView)
        val audioFileName = MediaUtils.getWordFile(key)
        val shortDir = StorageUtils.getPublicPathByContext(this, 1)
        val shortFile = File(shortDir, audioFileName)
        MediaSource.Builder()
                .addUrl(url)
                .setFile(shortFile)
                .setUnique(StorageUtils.getPublicPathByContext(this, 8), CryptoUtils.encrypt(audioFileName))
                .build()
                .also {
                    simpleAudioPlayer.play(it)
                }
    }

    /**
     * The player is released before the superclass teardown, so it is freed while the activity is
     * still in a valid state.
     */
    override fun onDestroy() {
        simpleAudioPlayer.release()
        super.onDestroy()
    }

    /**
     * Playback stops whenever the screen leaves the foreground; onPause in the listener then stops
     * the animation.
     */
    override fun onStop() {
        simpleAudioPlayer.stop()
        super.onStop()
    }

    /**
     * Does not call super, so the default back handling does not run; navigateBack starts the
     * origin screen on top instead.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    /**
     * Reached from the prompt tap or from the first finished playback; either way the flag is
     * cleared so the other path does not scroll again.
     */
    private fun showCards() {
        scrollToCards()
        setCardsVisible(true)
        shouldShowCards = false
    }

    /**
     * Posting defers the scroll until after layout, once the newly visible cards are measured. The
     * scroll target is the center layout's top minus the margin10 dimension, truncated by toInt.
     * For example, a top of 600px with a 20px margin scrolls to 580.
     */
    private fun scrollToCards() {
        firstCardView.post {
            val scrollY = (centerLayout.top - resources.getDimension(R.dimen.margin10)).toInt()
            scrollView.scrollTo(0, scrollY)
        }
    }

    /**
     * The prompt layout and the card group are kept mutually exclusive: exactly one of them is
     * visible.
     */
    private fun setCardsVisible(visible: Boolean) {
        if (visible) {
            clickLayout.visibility = View.GONE
            firstCardView.visibility = View.VISIBLE
            secondCardView.visibility = View.VISIBLE
            viewNextStep.visibility = View.VISIBLE
        } else {
            clickLayout.visibility = View.VISIBLE
            firstCardView.visibility = View.GONE
            secondCardView.visibility = View.GONE
            viewNextStep.visibility = View.GONE
        }
    }

    /**
     * Position 1 gets the first title string, and any other value gets the second. Each card must
     * contain views with ids title and content, or requireViewById throws.
     */
    private fun bindCard(card: CardView, content: String, position: Int) {
        val title: TextView = card.requireViewById(R.id.title)
        val contentView: TextView = card.requireViewById(R.id.content)
        when (position) {
            1 -> title.text = getString(R.string.grammy_typical_expression_title_1)
            else -> title.text = getString(R.string.grammy_typical_expression_title_2)
        }
        contentView.text = content
    }

    /**
     * Returns to the dispatch screen when fromDispatch is true, otherwise to the topic detail
     * screen; this activity is not finished here.
     */
    private fun navigateBack() {
        if (fromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this@GrammyTypicalExpressionActivity))
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(this@GrammyTypicalExpressionActivity))
        }
    }

    /**
     * Sends one event carrying the bundle title read from ProgressDispatchActivity and the current
     * topic's title.
     */
    private fun trackKeySentenceNext(bundleName: String, topicName: String) {
        Tracker.getDefault()
                .createEvent("Grammy_KeySentenceNext")
                .apply {
                    put("bundle_name", bundleName)
                    put("topic_name", topicName)
                }
                .send()
    }


    companion object {
        /**
         * These keys must match the ones onCreate reads; a missing topic extra makes the activity
         * finish immediately.
         */
        private const val KEY_EXTRA_TOPIC_INFO = "extra_topic_info"
        private const val KEY_EXTRA_IS_FROM_DISPATCH = "extra_is_from_dispatch"

        /**
         * Builds the intent this activity expects, putting in the topic and the origin flag that
         * onCreate reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, topicInfoRes: TopicInfoRes, fromDispatch: Boolean): Intent {
            return Intent(context, GrammyTypicalExpressionActivity::class.java).apply {
                putExtra(KEY_EXTRA_TOPIC_INFO, topicInfoRes)
                putExtra(KEY_EXTRA_IS_FROM_DISPATCH, fromDispatch)
            }
        }
    }
}
