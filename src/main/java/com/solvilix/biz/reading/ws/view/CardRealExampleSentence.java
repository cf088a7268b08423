/*
 * Builds the card as a vertical LinearLayout of plain TextViews and sound icons, made by bind from
 * nested items: a SentenceItem holds senses, and each sense holds examples. The card keeps no list
 * of rows, and bind appends to whatever is already shown, so call clear() before binding again.
 * Each click reads the listener field at that moment, so setListener may be called before or after
 * bind.
 */
package com.solvilix.biz.reading.ws.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import newsres.R;

/**
 * A core word's card of real example sentences: the word's level, then each sense with its
 * frequency in stars (out of five) and its examples; an example's sound icon asks the listener to
 * play that example's audio.
 */
public class CardRealExampleSentence {

    public interface Listener {
        void onAudioPlay(@NonNull View playView, @NonNull String word);
    }

    public static class SentenceItem {
        final String vocabId;
        final String tag;
        final String levelName;
        final List<SenseItem> senses;

        public SentenceItem(String vocabId, String tag, String levelName, List<SenseItem> senses) {
            this.vocabId = vocabId;
            this.tag = tag;
            this.levelName = levelName;
            this.senses = senses;
        }
    }

    public static class SenseItem {
        final String name;
        final int star;
        final List<ExampleItem> examples;

        public SenseItem(String name, int star, List<ExampleItem> examples) {
            this.name = name;
            this.star = star;
            this.examples = examples;
        }
    }

    public static class ExampleItem {
        final String id;
        final String contentEn;
        final String contentCn;
        final String sourceName;
        final String audioUrl;

        public ExampleItem(String id, String contentEn, String contentCn, String sourceName, String audioUrl) {
            this.id = id;
            this.contentEn = contentEn;
            this.contentCn = contentCn;
            this.sourceName = sourceName;
            this.audioUrl = audioUrl;
        }
    }

    private final Context context;
    private final LinearLayout view;
    /**
     * Null until setListener is called; a click on a sound icon while it is null does nothing.
     */
    private Listener listener;

    public CardRealExampleSentence(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public void clear() {
        view.removeAllViews();
    }

    public void bind(SentenceItem item) {
        // The header is the tag alone when levelName is null or empty, otherwise tag and level
        // joined by a space, e.g. tag "A" and level "B" give "A B".
        line(TextUtils.isEmpty(item.levelName) ? item.tag : item.tag + " " + item.levelName);
        for (SenseItem sense : item.senses) {
            StringBuilder stars = new StringBuilder();
            // Always five symbols, filled while i is below star: star 3 gives ★★★☆☆, zero or a
            // negative value gives five empty ones, and anything above five gives five filled.
            for (int i = 0; i < 5; i++) {
                stars.append(i < sense.star ? '★' : '☆');
            }
            line(sense.name + " " + stars);
            for (ExampleItem example : sense.examples) {
                line(example.contentEn);
                line(example.contentCn);
                // String concatenation turns a null sourceName into the text "null" after the
                // prefix.
                line("来源 | " + example.sourceName);
                // The sound icon comes after the example's three text rows, and only when audioUrl
                // is non-empty.
                if (!TextUtils.isEmpty(example.audioUrl)) {
                    ImageView audio = new ImageView(context);
                    audio.setImageResource(R.drawable.icon_vocab_book_audio);
                    audio.setOnClickListener(v -> {
                        if (listener != null) {
                            // Passes the clicked icon as playView and the example's audioUrl as
                            // the second argument.
                            listener.onAudioPlay(v, example.audioUrl);
                        }
                    });
                    view.addView(audio);
                }
            }
        }
    }

    private void line(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        view.addView(textView);
    }
}
