/*
 * Renders a vocabulary-book word detail screen. The screen holds a header with the word, its
 * pronunciation and an audio button, and a definitions panel that shows either Chinese definitions
 * or Collins senses. Below that come root, source and example sections, and a core-word sentence
 * card appended to the end of the container. The presenter calls bindWord first; it stores the
 * WordDetail and audio that later clicks and renderings read. renderSources, renderExamples and
 * renderRoot then fill their own sections independently. Each list section shows a few entries
 * until its expand button is activated, and onClick toggles that state and re-renders from data
 * kept in fields. One media player, made in the constructor, plays all audio and drives the sound
 * icon animation until release.
 */
package com.solvilix.news.vocabularybook.worddetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.ContentHashUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.ExtExample;
import com.solvilix.biz.reading.model.api.ExtSense;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.root.RootDetailActivity;
import com.solvilix.biz.reading.root.RootVocabularyInfo;
import com.solvilix.biz.reading.utils.ReadingSettingsUtil;
import com.solvilix.biz.reading.utils.TextStyleUtil;
import com.solvilix.biz.reading.ws.view.CardRealExampleSentence;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.common.config.NewsConfig;
import com.solvilix.news.setting.reading.NewsReadingSettingsActivity;
import com.solvilix.tools.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import applet.AppletApi;
import audio.AudioItem;
import audio.AudioListener;
import baseres.DimenRes;
import dialog.ConfirmDialog;
import app.util2.DrawableTint;
import file.FileNames;
import fonts.TypefaceHelper;
import helper.MediaPlayerFactory;
import newsres.R;
import presenters.VocabularyDetailPresenter;
import app.registry.ServiceLocator;
import soundicon.SoundIconHelper;
import analytics.ReadingTracker;

/**
 * Acts as the click listener for all of its own buttons and as the sentence card listener, so
 * onClick tells clicks apart by comparing the clicked view with the stored fields.
 */
public class VocabularyDetailViewImpl extends SBMvpView<VocabularyDetailPresenter> implements VocabularyDetailView, View.OnClickListener, CardRealExampleSentence.Listener {

  private final Typeface pronTypeface;
  private final Typeface contentTypeface;
  private final Typeface uiTypeface;

  // review applet status; SUSPENDED or UNUSED shows the enable-applet entry
  private final String reviewStatus;

  /**
   * Resolved once and used both as the font color inside the Chinese definition HTML and as the
   * color of styled example sentences.
   */
  private final int textColor;

  private final ViewGroup containerWordInfo;
  private final TextView wordText;
  private final TextView pronText;
  private final ImageView audioButton;
  /**
   * Its activated state is the screen's record of whether the word is in the book; onClick,
   * updateAdded and the root click all read or write it.
   */
  private View addButton;

  // word info panel
  private final ViewGroup containerWordPanel;

  // chinese defs
  private final ViewGroup containerCnDef;
  private final TextView cnDefText;
  private final TextView enableAppletView;
  // collins defs
  private final ViewGroup containerCollinsDef;
  private final LinearLayout containerMoreCollinsDef;
  private final View collinsStatusView;
  private final TextView collinsMoreButton;
  // roots
  private final ViewGroup llRoot;
  /**
   * Wraps llRoot; its listener below routes word taps to the presenter and root taps to the root
   * detail page.
   */
  private final RootWordView rootView;

  private final LinearLayout llSource;
  private final LinearLayout sourceContainer;
  private final TextView sourceMoreButton;

  private final LinearLayout llExample;
  private final LinearLayout exampleContainer;
  private final TextView exampleMoreButton;

  /**
   * Taken from a text-size dimension as a pixel offset and used as the height of the divider
   * between examples.
   */
  private final float exampleDividerHeight;
  private final int exampleMargin;

  private final SoundIconHelper audioAnimation;

  /**
   * Kept so that toggling the source expand button can re-render the same list without asking the
   * presenter again.
   */
  private List<Source> wordItems;
  private Membership membership;

  /**
   * Kept for the same reason as wordItems, for the example expand button.
   */
  private List<V3ExampleSentenceApi.ExampleData> examples;

  private final MediaPlayer mediaPlayer;
  /**
   * Null whenever the bound word has no audio name for the chosen accent; playAudio and the header
   * click check it before playing.
   */
  private Vocabulary.Audio audio;

  /**
   * Set only by bindWord; the Collins expand toggle and the root click read it later.
   */
  private WordDetail viewData;
  private String word;

  private final LinearLayout llContainer;
  private CardRealExampleSentence coreWordView;

  /**
   * Cache of inflated Collins rows reused by index across re-renders; it grows to the largest
   * number of rows ever shown and is never trimmed.
   */
  List<View> collinsItemViews = new ArrayList<>();

  public VocabularyDetailViewImpl(Activity activity) {
    super(activity);
    llContainer = activity.findViewById(R.id.ll_container);

    pronTypeface = TypefaceHelper.load(getActivity(), TypefaceHelper.FONT_PRON);
    contentTypeface = TypefaceHelper.load(getActivity(), TypefaceHelper.FONT_CONTENT);
    uiTypeface = TypefaceHelper.load(getActivity(), TypefaceHelper.FONT_UI);
    // Read once per view instance; since the field is final, a later change of applet status shows
    // only after a new view is built.
    reviewStatus = loadReviewStatus();

    textColor = ContextCompat.getColor(activity, R.color.color_222222);

    containerWordInfo = activity.findViewById(R.id.container_word_info);
    containerWordInfo.setOnClickListener(this);
    wordText = (TextView) activity.findViewById(R.id.content);
    wordText.setTypeface(contentTypeface);
    pronText = (TextView) activity.findViewById(R.id.pron);
    pronText.setTypeface(pronTypeface);
    audioButton = (ImageView) activity.findViewById(R.id.audio);
    addButton = activity.findViewById(R.id.add);
    addButton.setOnClickListener(this);

    containerWordPanel = activity.findViewById(R.id.container_word_panel);
    // chinese segment
    containerCnDef = activity.findViewById(R.id.container_cn_def);
    cnDefText = activity.findViewById(R.id.cn_def);
    enableAppletView = activity.findViewById(R.id.enable_applet);
    enableAppletView.setOnClickListener(this);
    // Tints the left (index 0) and right (index 2) compound drawables once the view is laid out,
    // then removes itself so this runs once. Returning false cancels that single draw pass, so the
    // next frame shows the tinted icons.
    enableAppletView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        DrawableTint.tint(enableAppletView.getCompoundDrawables()[0], getActivity().getResources().getColor(R.color.biz_reading_color_e3bd88));
        DrawableTint.tint(enableAppletView.getCompoundDrawables()[2], getActivity().getResources().getColor(R.color.biz_reading_color_222222_40p));
        enableAppletView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
      }
    });

    // collins segment
    containerCollinsDef = activity.findViewById(R.id.container_collins_def);
    containerMoreCollinsDef = containerCollinsDef.findViewById(R.id.container_more_collins_def);
    collinsStatusView = containerCollinsDef.findViewById(R.id.collins_status);
    collinsStatusView.setOnClickListener(this);
    // The source and example sections reuse the same id for their more buttons, so each is looked
    // up inside its own section; this one is searched in the word panel.
    collinsMoreButton = (TextView) containerWordPanel.findViewById(R.id.collins_def_more);
    collinsMoreButton.setOnClickListener(this);

    // roots
    llRoot = activity.findViewById(R.id.ll_root);
    rootView = new RootWordView(llRoot);
    rootView.setListener(new RootWordView.Listener() {
      @Override
      public void onWordClick(String word) {
        if (getPresenter() != null) {
          getPresenter().openWord(word);
        }
      }

      @Override
      public void onRootClick(SingleRootInfo root, boolean memberEnabled) {
        // Opens root detail only for members and only after a word is bound. It passes the audio
        // URLs for the accent set in NewsConfig (none when the word has no audio for it) and the
        // add button's current activated state as whether the word is added.
        if (memberEnabled && viewData != null && viewData.vocabulary != null) {
          Vocabulary vocabulary = viewData.vocabulary;
          AudioType audioType = NewsConfig.getAudioType(getActivity());
          List<String> urls = audio == null ? null : audioType == AudioType.UK ? audio.audioUkUrls : audio.audioUsUrls;
          RootVocabularyInfo info = new RootVocabularyInfo.Builder()
          .word(vocabulary.word)
          .vocabId(vocabulary.vocabularyId)
          .urls(urls)
          .punc(getIpa(vocabulary))
          .audioName(getAudioName(vocabulary))
          .isAdded(addButton.isActivated())
          .audioBizName("vocab_book")
          .build();
          getActivity().startActivity(RootDetailActivity.createIntent(getActivity(),root, info));
        }
      }
    });
    //
    // sources
    //
    llSource = activity.findViewById(R.id.ll_source);
    sourceContainer = activity.findViewById(R.id.source_container);
    sourceMoreButton = (TextView) llSource.findViewById(R.id.collins_def_more);
    sourceMoreButton.setOnClickListener(this);
    //
    // examples
    //
    llExample = activity.findViewById(R.id.ll_example);
    exampleContainer = activity.findViewById(R.id.example_container);

    exampleMoreButton = (TextView) llExample.findViewById(R.id.collins_def_more);
    exampleMoreButton.setOnClickListener(this);

    exampleDividerHeight = getActivity().getResources().getDimensionPixelOffset(DimenRes.textsize1);
    exampleMargin = getActivity().getResources().getDimensionPixelOffset(DimenRes.margin7);

    // Attached to whichever ImageView is about to play, either the header audio button or a view
    // from the sentence card, so only that icon animates.
    audioAnimation = new SoundIconHelper(getActivity(), R.drawable.icon_vocab_book_audio, R.drawable.biz_reading_icon_ws_audio_01);

    mediaPlayer = MediaPlayerFactory.create(getActivity());
    // Ties the sound icon to playback: the animation starts when playback starts and stops on
    // completion or on error.
    mediaPlayer.setListener(new AudioListener() {
      @Override
      public void onStart(AudioItem item) {
        audioAnimation.start();
      }

      @Override
      public void onComplete(AudioItem item) {
        audioAnimation.stop();
      }

      @Override
      public void onError(Throwable e) {
        audioAnimation.stop();
      }
    });
  }

  /**
   * Converts the core-word reply into the card model, with one SenseItem per extended sense
   * holding its examples and each example's audio URL picked by accent. It returns null when
   * coreWord or its sense list is null or empty, and renderCoreWordSentences then takes any card
   * of an earlier word away.
   * The star value is doubled and truncated: 2.5 gives 5 and 1.2 gives 2.
   */
  private CardRealExampleSentence.SentenceItem buildSentenceData(CheckCoreWordResItem coreWord, AudioType audioType) {
    if (coreWord == null || coreWord.getExtSenses() == null || coreWord.getExtSenses().isEmpty()) {
      return null;
    }
    List<CardRealExampleSentence.SenseItem> senseDataList = new ArrayList<>();
    for (ExtSense s : coreWord.getExtSenses()) {
      List<CardRealExampleSentence.ExampleItem> exampleDataList = new ArrayList<>();
      for (ExtExample e : s.getExtExamples()) {
        String audioUrl = audioType == AudioType.UK ? e.getAudioUkUrl() : e.getAudioUsUrl();
        exampleDataList.add(new CardRealExampleSentence.ExampleItem(e.getId(), e.getContentEn(), e.getContentCn(),
            e.getSourceName(), audioUrl));
      }
      senseDataList.add(new CardRealExampleSentence.SenseItem(s.getName(), (int) (2 * s.getStar()), exampleDataList));
    }

    CardRealExampleSentence.SentenceItem sentenceItem = new CardRealExampleSentence.SentenceItem(coreWord.getVocabId(),
        coreWord.getTag(), coreWord.getLevelName(), senseDataList);
    return sentenceItem;
  }

  private String buildDefinitionsHtml(List<Vocabulary.Definition> senses, boolean showAll) {
    if (senses == null || senses.isEmpty()) {
      return "";
    }
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < senses.size(); i++) {
      Vocabulary.Definition def = senses.get(i);
      // Masking with 0xFFFFFF drops the alpha byte so the hex is the RGB part; an opaque
      // 0xFF222222 gives "#222222".
      buffer.append("<font color=\"").append("#").append(Integer.toHexString(textColor & 0xFFFFFF)).append("\">")
      .append(def.pos)
      .append("</font>")
      .append(" ")
      .append(def.definitionCn);
      // When collapsed, this breaks after index 3, so at most four senses show, matching the
      // more-than-four rule in renderNormalDefs. The break comes before the separator, so the text
      // never ends in a line break. For example, six senses collapsed give senses 0 to 3 joined by
      // three <br/>.
      if (!showAll && i == 3) {
        break;
      }
      if (i != senses.size() - 1) {
        buffer.append("<br/>");
      }
    }
    return buffer.toString();
  }

  /**
   * Joins the part of speech and the definition with a non-breaking space; either part is left out
   * when empty, and both empty give "".
   */
  private String joinPosAndDef(String pos, String def) {
    StringBuilder buffer = new StringBuilder();
    if (!TextUtils.isEmpty(pos)) {
      buffer.append(pos).append("&nbsp;");
    }
    if (!TextUtils.isEmpty(def)) {
      buffer.append(def);
    }
    return buffer.toString();
  }

  private static void logDebug(String msg) {
    Log.d("VocabuaryDetailNewsWord", msg);
  }

  /**
   * Looks up AppletApi through ServiceLocator and asks it for the status belonging to this
   * activity.
   */
  private String loadReviewStatus() {
    AppletApi api = ServiceLocator.getInstance().get(AppletApi.class);
    return api.getStatus(getActivity());
  }

  /**
   * Picks the audio name by the accent set in NewsConfig and returns null for any other accent;
   * bindWord treats null as "no audio".
   */
  private String getAudioName(Vocabulary vocab) {
    AudioType audioType = NewsConfig.getAudioType(getActivity());
    Vocabulary.Audio audio = vocab.sound;
    if (audioType == AudioType.US) {
      return audio.audioUsName;
    }
    if (audioType == AudioType.UK) {
      return audio.audioUkName;
    }
    return null;
  }

  /**
   * Picks the IPA by accent in the same way; null or empty makes renderWordHeader hide the
   * pronunciation.
   */
  private String getIpa(Vocabulary vocab) {
    AudioType audioType = NewsConfig.getAudioType(getActivity());
    Vocabulary.Audio audio = vocab.sound;
    if (audioType == AudioType.US) {
      return audio.ipaUs;
    }
    if (audioType == AudioType.UK) {
      return audio.ipaUk;
    }
    return null;
  }

  /**
   * An empty URL is ignored; otherwise the page opens in the web activity with the default web
   * listener.
   */
  private void openMembershipPage(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new WebPageIntentBuilder(getActivity())
    .setHandler(DefaultWebViewListener.class)
    .setUrl(url)
    .build();
    getActivity().startActivity(intent);
  }

  /**
   * 오디오 재생하기
   */
  private void playAudio(List<String> urls, AudioType type, String bizName, String word) {
    // Does nothing when audio is null. The cache key comes from the word and accent, so the same
    // word and accent always map to the same cached file under the biz-name cache directory.
    if (audio == null) {
      return;
    }
    String key = ContentHashUtils.getAudioKey(word, type);
    String audioDir = StorageUtils.getPublicDirOf(1, bizName);
    String filename = FileNames.fromKey(key);
    AudioItem audioItem = new AudioItem.Builder().urls(urls).cache(audioDir, filename).build();
    mediaPlayer.play(audioItem);
  }

  /**
   * Shows three senses when collapsed (index above 2 breaks) and all of them when showAll is set;
   * the more button appears only with more than three senses. The container is emptied before rows
   * are re-added from the cache, which is needed because a cached row cannot be added while it
   * still has a parent.
   */
  private void renderCollinsSenses(Vocabulary vocabulary, boolean showAll) {
    List<Vocabulary.Definition> senses = vocabulary.senses;
    if (senses != null) {
      collinsMoreButton.setVisibility(senses.size() > 3 ? View.VISIBLE : View.GONE);
      updateExpandState(showAll, collinsMoreButton);
    }
    containerMoreCollinsDef.removeAllViews();
    List<Vocabulary.Definition> collinsSenses = vocabulary.senses;
    if (collinsSenses != null && collinsSenses.size() > 0) {
      boolean showCn = NewsConfig.isChineseDefEnabled(getActivity());
      LayoutInflater inflater = getActivity().getLayoutInflater();
      collinsSenses = vocabulary.senses;
      containerCollinsDef.setVisibility(View.VISIBLE);
      containerMoreCollinsDef.setVisibility(View.VISIBLE);
      collinsStatusView.setVisibility(View.VISIBLE);

      // 해단 기본 3 개, 줄접기/펼치기 누르면 전부 다 보여줌
      for (int index = 0; index < collinsSenses.size(); index++) {
        if (index > 2 && !showAll) {
          break;
        }
        Vocabulary.Definition sense = collinsSenses.get(index);
        String defEn = sense.definitionEn;
        String defCn = sense.definitionCn;
        View itemView;
        if (collinsItemViews.size() > index) {
          itemView = collinsItemViews.get(index);
        } else {
          itemView = inflater.inflate(R.layout.layout_vocabulary_notebook_item_collins, containerMoreCollinsDef, false);
          collinsItemViews.add(itemView);
        }
        TextView enText = itemView.findViewById(R.id.collins_def_en);
        TextView cnText = (TextView) itemView.findViewById(R.id.collins_def_cn);
        // The Chinese line is hidden when it is empty or when Chinese definitions are turned off
        // in NewsConfig; the English line below then carries the part of speech.
        cnText.setVisibility(TextUtils.isEmpty(defCn) || !showCn ? View.GONE : View.VISIBLE);
        enText.setVisibility(View.VISIBLE);

        //move pos into defCn
        cnText.setText(Html.fromHtml(joinPosAndDef(sense.pos, defCn)));
        //pos will share the same row if defCn invisible
        enText.setText(Html.fromHtml(formatDefinitionEn(cnText.getVisibility() == View.VISIBLE ? null : sense.pos, defEn)));
        containerMoreCollinsDef.addView(itemView);
      }
    }
  }

  /**
   * The more button threshold of four matches the cutoff in buildDefinitionsHtml.
   */
  private void renderNormalDefs(Vocabulary vocabulary, boolean showAll) {
    List<Vocabulary.Definition> senses = vocabulary.senses;
    if (senses != null) {
      collinsMoreButton.setVisibility(senses.size() > 4 ? View.VISIBLE : View.GONE);
      updateExpandState(showAll, collinsMoreButton);
    }
    containerCnDef.setVisibility(View.VISIBLE);
    cnDefText.setVisibility(View.VISIBLE);
    cnDefText.setText(Html.fromHtml(buildDefinitionsHtml(vocabulary.senses, showAll)));
  }

  /**
   * The card is created once and reused: it is cleared and rebound, detached from llContainer if
   * attached, and added again at the end with side and top margins. Repeated bindWord calls
   * therefore leave exactly one card at the bottom, or none for a word without core-word senses.
   */
  private void renderCoreWordSentences(CheckCoreWordResItem coreWord, Context context) {
    CardRealExampleSentence.SentenceItem sentenceItem = buildSentenceData(coreWord, ReadingSettingsUtil.getAudioType(context));
    if (sentenceItem == null) {
      if (coreWordView != null) {
        llContainer.removeView(coreWordView.getView());
      }
      return;
    }
    if (coreWordView == null) {
      coreWordView = new CardRealExampleSentence(context);
      coreWordView.setListener(this);
    }
    coreWordView.clear();
    coreWordView.bind(sentenceItem);
    if (coreWordView.getView().getParent() != null) {
      llContainer.removeView(coreWordView.getView());
    }
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    final int margin = context.getResources().getDimensionPixelOffset(DimenRes.margin6);
    params.topMargin = margin;
    params.leftMargin = margin;
    params.rightMargin = margin;
    llContainer.addView(coreWordView.getView(), params);
  }

  /**
   * Chooses among three branches. If settings allow Collins but the item is not in Collins mode,
   * Chinese definitions show. If the item is in Collins mode and has senses, Collins senses show.
   * Otherwise Chinese definitions show, plus the enable-applet entry when the review status is
   * SUSPENDED or UNUSED. For example, null settings with Collins mode off fall to the third
   * branch, and so does Collins mode with null senses.
   */
  private void renderDefinitions(WordDetail viewData, boolean showAll) {
    if (viewData == null) {
      return;
    }
    Vocabulary vocabulary = viewData.vocabulary;
    if (vocabulary == null) {
      return;
    }
    BizReadingSettings settings = ReadingSettingsUtil.getSettings(getActivity());
    if (settings != null && settings.collinsAvailable() && !viewData.isCollinsMode()) {
      // show chinese def
      logDebug("disable collins");
      renderNormalDefs(vocabulary, showAll);
    } else if (vocabulary.senses != null && viewData.isCollinsMode()) {
      logDebug("render collins");
      // show collins
      renderCollinsSenses(vocabulary, showAll);
    } else {
      // show chinese def
      logDebug("render as normal def");
      renderNormalDefs(vocabulary, showAll);
      if (TextUtils.equals(reviewStatus, "SUSPENDED") ||
          TextUtils.equals(reviewStatus, "UNUSED")) {
        enableAppletView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * The activated state is the expanded flag that the render methods read to decide how many rows
   * to show; the label reads "pack up" when expanded and "expand all" when collapsed.
   */
  private void updateExpandState(boolean showAll, TextView button) {
    button.setActivated(showAll);
    if (showAll) {
      button.setText(getActivity().getString(R.string.biz_reading_pack_up));
    } else {
      button.setText(getActivity().getString(R.string.biz_reading_expand_all));
    }
  }

  /**
   * A non-empty IPA is wrapped in slashes, so ˈwɜːd shows as /ˈwɜːd/; an empty IPA hides the
   * pronunciation view.
   */
  private void renderWordHeader(Vocabulary vocabulary) {
    wordText.setText(vocabulary.word);
    final String punc = getIpa(vocabulary);
    if (!TextUtils.isEmpty(punc)) {
      pronText.setVisibility(View.VISIBLE);
      String temp = String.format("/%s/", punc);
      pronText.setText(temp);
    } else {
      pronText.setVisibility(View.GONE);
    }
  }

  /**
   * Only confirming forwards to the presenter's onRemoveConfirmed; cancelling just dismisses the
   * dialog. Colors are passed as resource ids, not resolved values.
   */
  private void showRemoveConfirm() {
    String title = getActivity().getResources().getString(R.string.confirm_remove_words);
    int titleColor = R.color.color_222222;
    String cancelText = getActivity().getResources().getString(R.string.cancel);
    int cancelColor = R.color.color_007aff;
    String submitText = getActivity().getResources().getString(R.string.remove);
    int submitColor = R.color.color_fe4c4c;
    ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(title,
        titleColor,
        cancelText,
        cancelColor,
        submitText,
        submitColor);
    ConfirmDialog dialog = new ConfirmDialog(getActivity(), dialogBuilder, new ConfirmDialog.ConfirmDialogListener() {

      @Override
      public void onConfirm(@NonNull ConfirmDialog dialog) {
        dialog.dismiss();
        if (getPresenter() != null) {
          getPresenter().onRemoveConfirmed();
        }
      }

      @Override
      public void onCancel(@NonNull ConfirmDialog dialog) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * The reluctant group replaces each <vocab> pair separately, so "a <vocab>run</vocab> of
   * <vocab>luck</vocab>" becomes "a <strong>run</strong> of <strong>luck</strong>". An empty
   * definition gives "" even when pos is set.
   */
  private String formatDefinitionEn(String pos, String defEn) {
    if (TextUtils.isEmpty(defEn)) {
      return "";
    }
    // highlight the headword: <vocab>...</vocab> becomes <strong>...</strong>
    Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
    defEn = pattern.matcher(defEn).replaceAll("<strong>$1</strong>");
    if (TextUtils.isEmpty(pos)) {
      return defEn;
    }
    StringBuilder buffer = new StringBuilder();
    if (!TextUtils.isEmpty(pos)) {
      buffer.append(pos).append("&nbsp;");
    }
    if (!TextUtils.isEmpty(defEn)) {
      buffer.append(defEn);
    }
    return buffer.toString();
  }

  @Override
  public void updateAdded(boolean added) {
    addButton.setActivated(added);
    if (viewData != null) {
      viewData.added = added;
    }
  }

  @Override
  public void bindWord(WordDetail data) {
    // Null data or a null vocabulary leaves the previous word and its state in place.
    if (data == null) {
      return;
    }
    Vocabulary vocabulary = data.vocabulary;
    if (vocabulary == null) {
      return;
    }

    viewData = data;
    word = vocabulary.word;
    // clear UI
    containerCnDef.setVisibility(View.GONE);
    cnDefText.setVisibility(View.GONE);
    containerCollinsDef.setVisibility(View.GONE);
    containerMoreCollinsDef.setVisibility(View.GONE);
    collinsStatusView.setVisibility(View.GONE);
    collinsMoreButton.setVisibility(View.GONE);
    enableAppletView.setVisibility(View.GONE);

    renderWordHeader(vocabulary);
    addButton.setActivated(data.added);
    // hide audio if no audio exist
    audio = vocabulary.sound;
    // 탑재한 오디오 파일이 비어있지 않으면 TextUtils#isEmpty=false 오디오 재생 사용 가능
    String audioName = getAudioName(vocabulary);
    // Clearing audio here makes the header click show a toast and makes playAudio return early for
    // this word.
    if (TextUtils.isEmpty(audioName)) {
      audio = null;
    }
    audioButton.setVisibility(TextUtils.isEmpty(audioName) ? View.GONE : View.VISIBLE);
    // render sense
    renderDefinitions(data, false);
    // render sentences
    renderCoreWordSentences(data.coreWord, getActivity());
  }

  @Override
  protected int getIndicatorId() {
    return R.id.vocab_detail_indicator_wrapper;
  }

  @Override
  public void onAudioPlay(@NonNull View playView, @NonNull String word) {
    // Only ImageViews are handled. The running animation stops before it attaches to the new view,
    // so only one icon animates at a time. The string from the card is used both as the single URL
    // and for the cache key. playAudio still returns early when the bound word has no header
    // audio.
    if (!(playView instanceof ImageView)) {
      return;
    }
    audioAnimation.stop();
    audioAnimation.attach((ImageView) playView);
    AudioType audioType = NewsConfig.getAudioType(getActivity());
    List<String> urls = new ArrayList<>();
    urls.add(word);
    playAudio(urls, audioType, "vocab_book", word);
  }

  @Override
  public void renderExamples(List<V3ExampleSentenceApi.ExampleData> examples) {

    // Stored so the expand toggle can re-render from it; the more button's activated state is
    // kept, so an expanded list stays expanded.
    this.examples = examples;
    exampleContainer.removeAllViews();
    exampleMoreButton.setVisibility(View.GONE);
    if (examples == null || examples.isEmpty()) {
      llExample.setVisibility(View.GONE);
      return;
    }
    int exampleUpBound = examples.size();
    for (int i = 0; i < exampleUpBound; i++) {
      // Shows three examples when collapsed and all of them when expanded.
      if (i > 2 && !exampleMoreButton.isActivated()) {
        break;
      }
      // Adds a divider before every example except the first.
      if (i > 0) {
        View dividerView = new View(getActivity());
        dividerView.setBackgroundColor(getActivity().getResources().getColor(R.color.biz_reading_color_f5f6f8));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) exampleDividerHeight);
        params.topMargin = exampleMargin;
        exampleContainer.addView(dividerView, params);
      }
      V3ExampleSentenceApi.ExampleData example = examples.get(i);
      // Inflated without a parent; layout params are supplied when the view is added.
      View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_vocabulary_notebook_news_example_item_view, null);
      TextView textView = itemView.findViewById(R.id.tv_example_sentence);
      TextView indexView = itemView.findViewById(R.id.tv_example_index);
      TextView defView = itemView.findViewById(R.id.tv_example_def);
      indexView.setText(String.valueOf(i + 1));
      textView.setTypeface(pronTypeface);
      Spanned content = TextStyleUtil.styleText(example.contentEn, 0, textColor, 0, contentTypeface, true);
      // An example whose styled text is null is not added.
      if (content != null) {
        textView.setText(content);
        defView.setText(example.contentCn);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = i == 0 ? 0 : exampleMargin;
        exampleContainer.addView(itemView, params);
      }
    }
    // Hides the section when no example was added.
    if (exampleContainer.getChildCount() == 0) {
      llExample.setVisibility(View.GONE);
    }
    // The more button depends on the full list size, so it shows for more than three examples,
    // whether or not they are expanded.
    exampleMoreButton.setVisibility(exampleUpBound > 3 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void updateAddedFromView(boolean added) {
    addButton.setActivated(added);
    // Requires bindWord to have run, since viewData is dereferenced without a check.
    viewData.added = added;
  }

  @Override
  public void stopAudio() {
    if (mediaPlayer == null) {
      return;
    }
    // Stops only while playing or buffering.
    if (mediaPlayer.isPlaying() || mediaPlayer.isBuffering()) {
      mediaPlayer.stop();
    }
  }

  @Override
  public void finish() {
    getActivity().finish();
  }

  @Override
  public void onClick(View v) {
    // Each expand button flips its own activated state first; the render call then reads that
    // state to decide how many rows to show.
    if (v == sourceMoreButton) {
      updateExpandState(!sourceMoreButton.isActivated(), sourceMoreButton);
      renderSources(wordItems, membership);
    } else if (v == exampleMoreButton) {
      updateExpandState(!exampleMoreButton.isActivated(), exampleMoreButton);
      renderExamples(examples);
    } else if (v == collinsMoreButton) {
      updateExpandState(!collinsMoreButton.isActivated(), collinsMoreButton);
      // Passes the new expanded state; renderDefinitions picks the same branch as in bindWord.
      renderDefinitions(viewData, collinsMoreButton.isActivated());
    } else if (v == enableAppletView) {
      // open product page
      String url = "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=阅读应用&utm_medium=APP&utm_term=柯林斯词典-完整释义页导流&utm_content=畅读卡&utm_campaign=畅读卡";
      // Opens the membership sale page in the web activity.
      openMembershipPage(url);
    } else if (v == collinsStatusView) {
      getActivity().startActivity(NewsReadingSettingsActivity.newIntent(getActivity()));
    } else if (v == addButton) {
      // An inactive button asks the presenter to add the word; an active one asks for removal
      // confirmation and records a remove event.
      if (!addButton.isActivated()) {
        getPresenter().onAddClick();
      } else {
        showRemoveConfirm();
        ReadingTracker.get().trackRemove();
      }
    } else if (v == containerWordInfo) {
      // The header click moves the sound animation to the header audio button and plays the word
      // in the chosen accent, or shows a short toast when the word has no audio.
      audioAnimation.stop();
      audioAnimation.attach(audioButton);
      AudioType audioType = NewsConfig.getAudioType(getActivity());
      if (audio == null) {
        Toast.makeText(getActivity(), "暂无音频", Toast.LENGTH_SHORT).show();
        return;
      }
      List<String> urls = audioType == AudioType.UK ? audio.audioUkUrls : audio.audioUsUrls;
      playAudio(urls, audioType, "vocab_book", word);
    }
  }

  @Override
  public void renderSources(List<Source> wordItems, Membership membership) {
    // Works like renderExamples. The adapter is told whether the membership is valid, views come
    // from getView with no recycled view, three entries show when collapsed, and the more button
    // appears with more than three entries.
    sourceMoreButton.setVisibility(View.GONE);
    sourceContainer.removeAllViews();
    this.wordItems = wordItems;
    this.membership = membership;

    if (wordItems == null || wordItems.isEmpty()) {
      llSource.setVisibility(View.GONE);
      return;
    }

    SourceAdapter adapter = new SourceAdapter(getActivity(), membership != null && membership.isValid());
    adapter.setData(wordItems);
    int upBound = adapter.getCount();
    for (int i = 0; i < upBound; i++) {
      if (i > 2 && !sourceMoreButton.isActivated()) {
        break;
      }

      View view = adapter.getView(i, null, sourceContainer);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      sourceContainer.addView(view, params);
    }
    sourceMoreButton.setVisibility(upBound > 3 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void release() {
    // Frees the player; no audio can play on this view afterwards.
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
  }

  @Override
  public void renderRoot(SingleRoot root, boolean membership, Membership validMembership) {
    // Delegates to RootWordView, whose listener was set up in the constructor.
    rootView.bind(root, membership, validMembership);
  }
}
