/*
 * Binds one word card: the headword, its pronunciation and audio button, its definitions, a first
 * example sentence and a divider line. bind fills the word, then the examples, then the line from
 * a WordDetailData item. The accent setting picks the UK or the US audio data. Tagged vocabulary
 * in the example is turned into highlighted HTML. The audio click is passed to the adapter's
 * WordItemListener, looked up at click time.
 */
package com.solvilix.biz.listen.grammy.progress;

import list.ItemViewHolder;
import list.ViewTypedItem;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.listen.grammy.model.WordDefinition;

import java.util.List;
import java.util.regex.Pattern;

public class WordDetailViewHolder
    extends ItemViewHolder<WordDetailViewHolder.WordDetailData, WordListAdapter.WordItemListener> {
  static class WordDetailData extends ViewTypedItem {
    V3VocabularyApi.VocData wordData;
    List<WordDefinition> examples;
    int position;
    boolean lineHidden;

    WordDetailData() {
      // Every item of this type uses view type 0.
      super(0);
    }
  }

  /**
   * The non-greedy group makes each vocab pair match on its own, so several tagged words in one
   * sentence are highlighted separately.
   */
  private static Pattern vocabPattern = Pattern.compile("<vocab>(.*?)</vocab>");
  private TextView wordView = findView(R.id.word);
  private ImageView playAudioView = findView(R.id.play_audio);
  private TextView symbolView = findView(R.id.symbol);
  private TextView transitionView = findView(R.id.transition);
  private View iconView = findView(R.id.icon);
  private TextView exampleTitleView = findView(R.id.example_title);
  private TextView exampleEnView = findView(R.id.tv_example_en);
  private TextView exampleCnView = findView(R.id.tv_example_cn);
  private View lineView=findView(R.id.line);

  WordDetailViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Joins each entry's part of speech and definition with no separator, one entry per line, so
   * entries ("n.", "apple") and ("v.", "eat") give "n.apple\nv.eat". A null definition or an empty
   * list gives null.
   */
  private String buildDefinitionText(V3VocabularyApi.Definition definition) {
    if (definition == null || definition.cn == null || definition.cn.isEmpty()) {
      return null;
    }
    StringBuilder definitionBuilder = new StringBuilder();
    for (int i = 0; i < definition.cn.size(); i++) {
      V3VocabularyApi.Def def = definition.cn.get(i);
      definitionBuilder.append(def.pos);
      definitionBuilder.append(def.def);
      if (i != definition.cn.size() - 1) {
        definitionBuilder.append("\n");
      }
    }
    return definitionBuilder.toString();
  }
  /**
   * True when this holder sits directly before the given adapter position.
   */
  private boolean isNextTo(int position){
    return getAdapterPosition()==position-1;
  }
  /**
   * Only the first example is shown. Its meaning field goes to the English view and its phonetic
   * field to the Chinese view.
   */
  private  void bindExamples(List<WordDefinition> examples) {
    if (examples == null || examples.isEmpty()) {
      iconView.setVisibility(View.GONE);
      exampleTitleView.setVisibility(View.GONE);
      exampleEnView.setVisibility(View.GONE);
      exampleCnView.setVisibility(View.GONE);
    } else {
      iconView.setVisibility(View.VISIBLE);
      exampleTitleView.setVisibility(View.VISIBLE);
      exampleEnView.setVisibility(View.VISIBLE);
      exampleCnView.setVisibility(View.VISIBLE);
      WordDefinition definition = examples.get(0);
      exampleEnView.setText(highlightVocab(definition.meaning));
      exampleCnView.setText(definition.phonetic);
    }
  }
  private void bindLine(int position,boolean lastExample){
      // The line is hidden next to the given position and shown otherwise, so a recycled holder
      // gets its line back.
      if (isNextTo(position)){
        lineView.setVisibility(View.GONE);
      } else {
        lineView.setVisibility(View.VISIBLE);
      }
  }
  private void bindWord(V3VocabularyApi.VocData wordData) {
    // The accent setting is read on every bind, so a change applies the next time the row is
    // bound.
    final AudioType audioType = BdcSettingUtils.getAudioType(getContext());
    String word = wordData.content;
    List<V3VocabularyApi.Audio> audios = wordData.audios;
    if (audios != null && audios.size() > 0) {
      String audioName;
      List<String> audioUrls;
      String symbol;
      // Only the first audio entry is used. Any setting other than UK falls back to the US name,
      // URLs and phonetic symbol.
      V3VocabularyApi.Audio audio = audios.get(0);
      if (audioType == AudioType.UK) {
        audioName = audio.uk.name;
        audioUrls = audio.uk.urls;
        symbol = audio.uk.ipa;
      } else {
        audioName = audio.us.name;
        audioUrls = audio.us.urls;
        symbol = audio.us.ipa;
      }
      final String audioFinalName = audioName;
      final List<String> audioFinalUrls = audioUrls;
      playAudioView.setVisibility(View.VISIBLE);
      playAudioView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              WordListAdapter.WordItemListener listener = getAdapterListener();
              if (listener != null) {
                listener.onPlayAudio(
                    playAudioView, audioFinalName, audioFinalUrls);
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
          });
      // An empty symbol hides the view, but the text is still set and would read "//".
      symbolView.setVisibility(TextUtils.isEmpty(symbol) ? View.GONE : View.VISIBLE);
      symbolView.setText(String.format("/%s/", symbol));
    } else {
      playAudioView.setVisibility(View.GONE);
      symbolView.setVisibility(View.GONE);
    }
    wordView.setText(word);
    String definition = buildDefinitionText(wordData.definitions);
    if (!TextUtils.isEmpty(definition)) {
      transitionView.setVisibility(View.VISIBLE);
      transitionView.setText(definition);
    } else {
      transitionView.setVisibility(View.GONE);
    }
  }
  /**
   * An empty example shows a blank of underscores. Otherwise each tagged word is wrapped in bold,
   * colored font markup with spaces around it, and the string is parsed as HTML.
   */
  private Spanned highlightVocab(String example) {
    if (TextUtils.isEmpty(example)) {
      return Html.fromHtml("______");
    } else {
      return Html.fromHtml(
          vocabPattern
              .matcher(example)
              .replaceAll("<font color='#ca964c'> <strong> $1 </strong> </font> "));
    }
  }
  @Override
  public void bind(WordDetailData data) {
    bindWord(data.wordData);
    bindExamples(data.examples);
    bindLine(data.position,data.lineHidden);
  }
}
