/*
 * Runs one fill-in-the-blank step of a topic's intensive sentence training: the sentence at
 * sentenceIndex is shown with some words blanked, its recording plays, and the learner taps word
 * choices to fill the blanks from left to right. onCreate and onNewIntent both read the topic,
 * index and extra info from the intent and call renderSentence. renderSentence fills the labels,
 * loads the cover, builds the blanks through buildBlanks, pickBlankIndices and addWordViews, and
 * starts playback. The answers set and maxWordLength hold the round's state, shared between
 * picking, view building and the choice click handlers. Filling every blank reveals the
 * translation and the next button, and the last sentence leads on to
 * GrammySentencePracticeActivity.
 */
package com.solvilix.biz.listen.grammy.train;

import app.animation.FrameAnimator;
import app.player3.AudioPlayer;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.tracking2.Event;
import app.tracking2.Tracker;
import app.media.CryptoUtils;
import app.ui.common.RandomUtils;
import app.ui.common.TextUtil;
import media2.MediaSource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.solvilix.biz.listen.grammy.view.GrammyBlankView;
import com.solvilix.biz.listen.grammy.view.GrammyChoiceView;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Also the click listener for the speaker, the next-step button and the close icon, told apart by
 * view id in onClick.
 */
public class GrammyIntensiveSentenceActivity extends GrammyBaseActivity
	implements View.OnClickListener
{

	/* 最多挖空的单词数 */
	private final int maxBlankCount = 6;
	/* 句子容器 */
	private SimpleFlowLayout blankLayout;
	/**
	 * Shows the topic's video cover, center-cropped, behind the sentence.
	 */
	private ImageView backgroundView;
	/* 第几句训练 */
	private TextView indexView;
	/* 播放录音按钮 */
	private ImageView speakerView;
	/* 提示信息 */
	private TextView titleView;
	/* 单词选项区域 */
	private SimpleFlowLayout choiceLayout;
	/* 句子翻译 */
	private TextView explainView;
	/* 下一句按钮 */
	private View nextStepView;
	/* 下一个按钮文字 */
	private TextView nextStepTextView;
	/**
	 * Read from the intent; its training list is indexed by sentenceIndex, and the list's size is
	 * the sentence count.
	 */
	private TopicInfoRes topicInfo;
	/**
	 * Its isFromDispatch flag picks the page exitPage opens; it is passed on unchanged to the next
	 * screen.
	 */
	private ExtIntensiveInfo extInfo;
	/* 句子索引 */
	private int sentenceIndex;
	/* 视频封面 URL */
	private String coverUrl;
	/* 录音对应在本地的 key */
	private String audioKey;
	/* 录音的真实 URL */
	private String audioUrl;
	/* 本轮填空的 blank 长度 */
	private int maxWordLength;
	/* 尚未填写的空位索引，按顺序作答 */
	private SortedSet<Integer> answers;
	/**
	 * Animates the speaker icon while audio plays; the player listener from initAudio starts and
	 * stops it.
	 */
	private FrameAnimator speakerAnimator;
	private AudioPlayer audioPlayer;
	private ImageLoader imageLoader;

	/**
	 * Clears round state before another sentence renders: maxWordLength must restart at 0 so the
	 * old sentence's longest word doesn't widen the new blanks, and both layouts are emptied
	 * because addWordViews only appends.
	 */
	private void resetViews() {
		this.maxWordLength = 0;
		showResult(false);
		this.blankLayout.removeAllViews();
		this.choiceLayout.removeAllViews();
	}

	/**
	 * A word can be blanked only if it has at least two characters, passes TextUtil's lowercase
	 * check and is not already in the given set, so two blanks never hold the same word.
	 */
	private boolean isCandidateWord(Set<String> usedWords, String word) {
		return (word.length() >= 2) && (TextUtil.isLowercaseWord(word)) && (!usedWords.contains(word));
	}

	/**
	 * The extra keys must match those read in parseIntent; onClick also uses this to move on to
	 * the next sentence.
	 */
	public static Intent createIntent(Context context, TopicInfoRes topicInfo, int sentenceIndex, ExtIntensiveInfo extInfo) {
		Intent intent = new Intent(context, GrammyIntensiveSentenceActivity.class);
		intent.putExtra("extra_topic_info", topicInfo);
		intent.putExtra("extra_sentence_index", sentenceIndex);
		intent.putExtra("extra_ext_info", extInfo);
		return intent;
	}

	/**
	 * Back and the close icon both come here; the flag decides whether the user returns to the
	 * dispatch page or the topic detail page.
	 */
	private void exitPage() {
		if (this.extInfo.isFromDispatch)	{
			startActivity(ProgressDispatchActivity.newIntent(this));
			return;
		}
		startActivity(GrammyTopicDetailActivity.createIntent(this));
	}

	/**
	 * A missing index extra defaults to 0; with no intent, the fields keep their earlier values.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			this.topicInfo = ((TopicInfoRes)intent.getParcelableExtra("extra_topic_info"));
			this.sentenceIndex = intent.getIntExtra("extra_sentence_index", 0);
			this.extInfo = ((ExtIntensiveInfo)intent.getParcelableExtra("extra_ext_info"));
		}
	}

	private void renderSentence() {
		if (this.topicInfo == null) {
			return;
		}
		List<TopicInfoRes.Training> trainingList = this.topicInfo.training;
		// Renders nothing if the topic has no training or the index is past the end, leaving the
		// views as they were.
		if ((trainingList == null) || (trainingList.isEmpty()) || (this.sentenceIndex >= this.topicInfo.training.size())) {
			return;
		}

		int number = this.sentenceIndex + 1;
		this.indexView.setText(getString(StringResIds.grammy_train_index, new Object[] { Integer.valueOf(number), Integer.valueOf(this.topicInfo.training.size()) }));
		TextView nextTextView = this.nextStepTextView;

		// With 5 sentences, index 4 gives number 5, so the button shows the finish text rather
		// than next.
		if (number >= this.topicInfo.training.size()) {
			nextTextView.setText(StringResIds.grammy_train_intensive_sentence_finish);
		} else {
			nextTextView.setText(StringResIds.grammy_train_intensive_sentence_next);
		}

		this.coverUrl = this.topicInfo.videoCover;

		TopicInfoRes.Training training = this.topicInfo.training.get(this.sentenceIndex);

		this.audioKey = training.recordAudioKey;
		this.audioUrl = training.recordAudio;

		String sentenceEn = training.sentenceEn;

		String sentenceCh = training.sentenceCh;

		this.explainView.setText(sentenceCh);

		// Playback starts only after the blanks exist, so the learner hears the sentence while its
		// blanks are on screen.
		this.imageLoader.loadUrl(this.coverUrl).centerCrop().into(this.backgroundView);
		buildBlanks(sentenceEn);
		playRecord(this.audioKey, this.audioUrl);
	}

	private void buildBlanks(String sentence)	{
		String[] words;
		if (sentence == null)
			return;
		// 约三成的单词挖空，最多 6 个
		int count = (int)Math.round(sentence.split(" ").length * 0.3D);
		// For 10 words the count is 3; for 1 or 2 words rounding gives 0 or 1 and max raises it to
		// 1; for 25 words it is 8 and the check below caps it at 6.
		int blankCount = Math.max(count, 1);
		if (count > 6) {
			blankCount = 6;
		}
		// These tokens, used for display and picking, come from TextUtil.spacePunctuation, so
		// their number can differ from the raw space split that sized blankCount.
		words = TextUtil.spacePunctuation(sentence).split(" ");
		// If the sentence has fewer distinct candidate words than blankCount, picking falls back
		// to any token.
		Set<Integer> blankIndices = pickBlankIndices(hasEnoughCandidates(words, blankCount), words, blankCount);

		if (blankIndices != null) {
			// A sorted set, so first() is always the leftmost blank still unfilled.
			this.answers = new TreeSet<>(blankIndices);
			addWordViews(words, blankIndices);
		}
	}

	/**
	 * Adds exactly one child per token, in order, so blankLayout child k is token k; the choice
	 * handler depends on this to find a blank by word index.
	 */
	private void addWordViews(final String[] words, Set<Integer> blankIndices) {
		for (int k = 0; k < words.length; k++) {
			if (!blankIndices.contains(Integer.valueOf(k))) {
				GrammyBlankView blankView = new GrammyBlankView(this);
				blankView.setCommonText(words[k]);
				this.blankLayout.addView(blankView);
			} else {
				GrammyBlankView blankView = new GrammyBlankView(this);
				// Every blank gets the same width, since picking has already set maxWordLength to
				// the longest blanked word.
				blankView.setBlank(words[k], this.maxWordLength);
				this.blankLayout.addView(blankView);
			}
		}

		for (Integer integer : blankIndices)	{
			final GrammyChoiceView choiceView = new GrammyChoiceView(this);
			choiceView.setIndexAndText(integer, words[integer]);
			choiceView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View clickedView) {

					if ((GrammyIntensiveSentenceActivity.this.answers != null) && (!GrammyIntensiveSentenceActivity.this.answers.isEmpty()))
					{
						// Only the leftmost open blank is accepted: for blanks at 2 and 5, tapping
						// the word for 5 first counts as wrong.
						Integer expectedIndex = GrammyIntensiveSentenceActivity.this.answers.first();

						if (choiceView.getIndex() == expectedIndex.intValue()) {
							choiceView.animateOut();
							GrammyIntensiveSentenceActivity.this.answers.remove(expectedIndex);
							// Relies on blankLayout holding one child per token in sentence order.
							GrammyBlankView blankView = (GrammyBlankView)GrammyIntensiveSentenceActivity.this.blankLayout.getChildAt(expectedIndex.intValue());
							blankView.slideIn();
						}
						else	{
							choiceView.showWrongAnswer();
						}

						// Checked after each tap; the correct tap that empties the set ends the
						// round.
						if (GrammyIntensiveSentenceActivity.this.answers.isEmpty()) {
							GrammyIntensiveSentenceActivity.this.showResult(true);
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
				}
			});

			this.choiceLayout.addView(choiceView);
		}
	}

	/**
	 * Counts distinct candidate words: passing the set being filled makes isCandidateWord skip
	 * repeats.
	 */
	private boolean hasEnoughCandidates(String[] words, int count) {
		if (words == null) return false;
		Set<String> candidates = new HashSet<>(words.length);

		for (int i = 0; i < words.length; i++) {
			if (isCandidateWord(candidates, words[i]))
				candidates.add(words[i]);
		}

		return candidates.size() >= count;
	}

	/**
	 * Must run before renderSentence, since playRecord uses both the animator and the player.
	 */
	private void initAudio() {
		this.speakerAnimator = new FrameAnimator(this, DrawableIds.anim_grammy_fill_blank_audio, DrawableIds.icon_grammy_fill_blank_speaker_03);
		this.audioPlayer = new AudioPlayer(this);
		this.audioPlayer.setListener(new AudioPlayer.PlayerListener() {
			@Override
			public void onError() {
				GrammyIntensiveSentenceActivity.this.speakerAnimator.stop();
			}

			@Override
			public void onFinish() {
				GrammyIntensiveSentenceActivity.this.speakerAnimator.stop();
			}

			@Override
			public void onPause() {
				GrammyIntensiveSentenceActivity.this.speakerAnimator.stop();
			}

			@Override
			public void onProgress(long position, long duration) {
			}

			@Override
			public void onStart() {
				GrammyIntensiveSentenceActivity.this.speakerAnimator.start();
			}
		});
	}

	/**
	 * Marks the sentence tab as selected and gives the middle and right spacers weight 2 to change
	 * where the toolbar items sit.
	 */
	private void initFakeToolbar() {
		View toolbar = findViewById(ViewIds.grammy_fake_toolbar);
		((ImageView)findViewById(ViewIds.grammy_iv_close_page)).setOnClickListener(this);
		((TextView)findViewById(ViewIds.grammy_tv_tab_sentence)).setSelected(true);

		View middleSpace = toolbar.findViewById(ViewIds.grammy_space_middle);
		LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams)middleSpace.getLayoutParams();
		layoutParams0.weight = 2.0F;
		middleSpace.setLayoutParams(layoutParams0);

		View rightSpace = toolbar.findViewById(ViewIds.grammy_space_right);
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)rightSpace.getLayoutParams();
		layoutParams1.weight = 2.0F;
		rightSpace.setLayoutParams(layoutParams1);
	}

	/**
	 * Keeps the longest length seen since the last reset.
	 */
	private void updateMaxWordLength(int length) {
		if (this.maxWordLength < length)
			this.maxWordLength = length;
	}

	/**
	 * Points the animation at the speaker icon, then plays from the URL with a local file named
	 * after the key in one public directory and a unique key, the encrypted file name, in another.
	 */
	private void playRecord(String key, String url)
	{
		this.speakerAnimator.setTarget(this.speakerView);

		String fileName = MediaUtils.getWordFile(key);
		String audioDir = StorageUtils.getPublicPathByContext(this, 1);

		File audioFile = new File(audioDir, fileName);
		MediaSource.Builder builder = new MediaSource.Builder();
		builder.addUrl(url).setFile(audioFile);
		String cacheDir = StorageUtils.getPublicPathByContext(this, 8);
		String uniqueKey = CryptoUtils.encrypt(fileName);
		builder.setUnique(cacheDir, uniqueKey);
		MediaSource source = builder.build();
		this.audioPlayer.play(source);
	}

	/**
	 * Clears the animator's target before playing the bundled correct-answer asset; playRecord
	 * sets it again for the next recording.
	 */
	private void playCorrectSound() {
		this.speakerAnimator.stop();
		this.speakerAnimator.setTarget(null);
		MediaSource.Builder builder = new MediaSource.Builder();
		builder.setAssetPath("listen/grammy_correct.mp3");
		MediaSource source = builder.build();
		this.audioPlayer.play(source);
	}

	/**
	 * Picks count distinct token positions at random; with onlyCandidates it also takes only
	 * distinct candidate words, otherwise any token.
	 */
	private Set<Integer> pickBlankIndices(boolean onlyCandidates, String[] words, int count){
		if (words == null)
			return null;
		Set<Integer> indices = new HashSet<>(count);
		Set<String> usedWords = new HashSet<>(count);
		int i;
		String word;
		// The loop ends only once count distinct indices are collected; repeated or rejected draws
		// just draw again.
		while (indices.size() < count) {
			i = RandomUtils.randomIndex(words.length);
			// Guards the array access against the random index.
			if (i < words.length) {
				word = words[i];
				if (onlyCandidates) {
					if (isCandidateWord(usedWords, word)) {
						updateMaxWordLength(word.length());
						usedWords.add(word);
						indices.add(Integer.valueOf(i));
					}
				} else {
					updateMaxWordLength(word.length());
					usedWords.add(word);
					indices.add(Integer.valueOf(i));
				}
			}
		}
		return indices;
	}

	/**
	 * true shows the solved state: sound, translation, second title and next button, with the
	 * choices hidden; false restores the question state.
	 */
	private void showResult(boolean finished) {
		if (finished) {
			playCorrectSound();
			this.explainView.setVisibility(View.VISIBLE);
			this.titleView.setText(getString(StringResIds.grammy_fill_in_blank_title_2));
			this.choiceLayout.setVisibility(View.GONE);
			this.nextStepView.setVisibility(View.VISIBLE);
		} else {
			this.explainView.setVisibility(View.GONE);
			this.titleView.setText(getString(StringResIds.grammy_fill_in_blank_title_1));
			this.choiceLayout.setVisibility(View.VISIBLE);
			this.nextStepView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the analytics event for finishing the last sentence with the bundle and topic names.
	 */
	private void trackNextEvent(String bundleName, String topicName)
	{
		Event event = Tracker.getDefault().createEvent("Grammy_FixSentencesNext");
		event.put("bundle_name", bundleName);
		event.put("topic_name", topicName);
		event.send();
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		if (view.getId() == ViewIds.next_step) {
			// The incremented value is only passed in the new intent; onNewIntent reads the index
			// back from it.
			this.sentenceIndex += 1;
			if (this.sentenceIndex < this.topicInfo.training.size()) {
				startActivity(createIntent(this, this.topicInfo, this.sentenceIndex, this.extInfo));
			} else {
				// Past the last sentence, this flow moves to sentence practice, starting that
				// screen at index 0.
				trackNextEvent(ProgressDispatchActivity.bundleTitle, this.topicInfo.title);
				startActivity(GrammySentencePracticeActivity.newIntent(this, this.topicInfo, 0, this.extInfo));
			}
		} else if (view.getId() == ViewIds.speaker) {
			playRecord(this.audioKey, this.audioUrl);
		} else if (view.getId() == ViewIds.grammy_iv_close_page) {
			exitPage();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_grammy_intensive_sentence);
		// Must come before renderSentence, which needs topicInfo.
		parseIntent();
		this.blankLayout = ((SimpleFlowLayout)findViewById(ViewIds.blank));
		this.backgroundView = ((ImageView)findViewById(ViewIds.background));
		this.indexView = ((TextView)findViewById(ViewIds.index));
		this.speakerView = ((ImageView)findViewById(ViewIds.speaker));
		this.titleView = ((TextView)findViewById(ViewIds.title));
		this.choiceLayout = ((SimpleFlowLayout)findViewById(ViewIds.word_choice));
		this.explainView = ((TextView)findViewById(ViewIds.explain));
		this.nextStepView = findViewById(ViewIds.next_step);
		this.nextStepTextView = ((TextView)findViewById(ViewIds.tv_next_step));
		this.imageLoader = new ImageLoader(this);
		this.speakerView.setOnClickListener(this);
		this.nextStepView.setOnClickListener(this);
		initFakeToolbar();
		initAudio();
		// Runs last, because it needs the views, the image loader, the animator and the player set
		// up above.
		renderSentence();
	}

	@Override
	protected void onDestroy() {
		// Frees the player when the activity is destroyed.
		if (this.audioPlayer != null) {
			this.audioPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, parseIntent would read the old intent again and render the same
		// sentence.
		setIntent(intent);
		parseIntent();
		resetViews();
		renderSentence();
	}

	@Override
	protected void onStop() {
		// Stops playback when the screen is no longer visible.
		if (this.audioPlayer != null) {
			this.audioPlayer.stop();
		}
		super.onStop();
	}

}
