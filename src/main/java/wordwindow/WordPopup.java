package wordwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.school.misc.ws.model.VocabWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import popup.BasePopup;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import textstyle.TextStyle;

/**
 * The reader's word popup at the bottom of the screen: the word looked up with its part of speech,
 * meaning and pronunciation, and a button that collects it into the user's words (with the source the
 * reader set: its book or news article and the sentence). Themes (book skins) added with addSpan
 * colour it until resetTheme.
 */
public class WordPopup extends BasePopup<WordPopup> {

    public interface Listener {
        void onWordAdded(String word);

        void onWordGroupAdded(String word, String wordId, WordGroupInfo wordGroup, VocabWrapper vocabWrapper);
    }

    /** What the popup shows for a word. type 1 is a plain lookup of a word alone. */
    public static class WordInfo {
        public String word;
        public String wordId;
        public String pos;
        public String cn;
        public String pronunciation;
        public String sentenceId;
        public int type;
    }

    /** A looked-up word as the news reader gives it (the word's id, its label and sentence). */
    public static class WordData extends WordInfo {
        public String label;
        public String sentenceEn;
    }

    /** The news reader's listener: a word or a word group added from the popup. */
    public interface WordListener {
        void onAddWord(String word);

        void onAddWordGroup(String rid, String label, WordGroupInfo group, VocabWrapper vocabWrapper);
    }

    /** The reader's settings the popup follows. */
    public static class Style {
        public boolean nightMode;
        public int fontSize;
        public String bookId;
        public List<String> words = new ArrayList<>();
    }

    private final Activity activity;
    private final PopupConfig config;
    private final PopupWindow window;
    private final LinearLayout content;
    private final TextView wordView;
    private final TextView meaningView;
    private final Style style = new Style();
    private final List<TextStyle> themes = new ArrayList<>();
    private int backgroundColor = Color.WHITE;
    private Listener wordListener;
    private WordInfo current;
    /** Where collected words were read: the words collection's business (1 a book, 2 news), its name and article. */
    private int businessId;
    private String sourceName;
    private String articleCode;

    public WordPopup(Activity activity, PopupConfig config) {
        this.activity = activity;
        this.config = config;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        wordView = new TextView(activity);
        wordView.setTextSize(20);
        meaningView = new TextView(activity);
        Button collect = new Button(activity);
        collect.setText("收藏");
        collect.setOnClickListener(v -> {
            if (current != null) {
                collect(current);
            }
        });
        content.addView(wordView);
        content.addView(meaningView);
        content.addView(collect);
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            if (popupListener != null) {
                popupListener.onAttributeChanged(this, WindowAttribute.DISMISS);
                popupListener.onDismissed(this);
            }
        });
        applyColors();
    }

    /** Sets where the reader's words are read, which a collected word keeps as its source. */
    public void setSource(int businessId, String sourceName, String articleCode) {
        this.businessId = businessId;
        this.sourceName = sourceName;
        this.articleCode = articleCode;
    }

    /** Adds the word to the user's words (the word book), its sentence with the word marked; then tells the listener. */
    private void collect(WordInfo info) {
        VocabularyBookApi.NewWordReq req = new VocabularyBookApi.NewWordReq();
        req.vocabId = info.wordId;
        req.businessId = businessId;
        req.sourceName = sourceName;
        String sentence = info instanceof WordData ? ((WordData) info).sentenceEn : null;
        req.sourceContent = sentence == null || TextUtils.isEmpty(info.word) ? sentence
                : sentence.replaceFirst("\\b" + Pattern.quote(info.word) + "\\b", "<b>$0</b>");
        req.objective = new VocabularyBookApi.BookObjectiveModel();
        req.objective.bookCode = style.bookId;
        req.objective.articleCode = articleCode;
        req.objective.sentenceCode = info.sentenceId;
        VocabularyBookApi.getInstance(activity).addNewWord(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (wordListener != null) {
                        wordListener.onWordAdded(info.word);
                    }
                }, e -> Toast.makeText(activity, "添加失败，请稍后再试", Toast.LENGTH_SHORT).show());
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        applyColors();
    }

    public void setWordListener(Listener listener) {
        this.wordListener = listener;
    }

    public void setWordListener(WordListener listener) {
        this.wordListener = listener == null ? null : new Listener() {
            @Override
            public void onWordAdded(String word) {
                listener.onAddWord(word);
            }

            @Override
            public void onWordGroupAdded(String word, String wordId, WordGroupInfo wordGroup, VocabWrapper vocabWrapper) {
                listener.onAddWordGroup(wordId, word, wordGroup, vocabWrapper);
            }
        };
    }

    /** Shows the news reader's word. */
    public void setData(WordData data) {
        if (data != null) {
            show(data, false);
        }
    }

    public Style getStyle() {
        return style;
    }

    public void addSpan(TextStyle theme) {
        if (theme != null) {
            themes.add(theme);
            applyColors();
        }
    }

    public void resetTheme() {
        themes.clear();
        applyColors();
    }

    private void applyColors() {
        int background = backgroundColor;
        int text = Color.BLACK;
        for (TextStyle theme : themes) {
            background = theme.backgroundColor;
            text = theme.textColor;
        }
        window.setBackgroundDrawable(new ColorDrawable(background));
        wordView.setTextColor(text);
        meaningView.setTextColor(text);
    }

    /** Shows the word, expanded to full height when asked and the popup may expand. */
    public void show(WordInfo info, boolean expand) {
        current = info;
        wordView.setText(info.word);
        StringBuilder meaning = new StringBuilder();
        if (!TextUtils.isEmpty(info.pronunciation)) {
            meaning.append('/').append(info.pronunciation).append("/ ");
        }
        if (!TextUtils.isEmpty(info.pos)) {
            meaning.append(info.pos).append(' ');
        }
        if (!TextUtils.isEmpty(info.cn)) {
            meaning.append(info.cn);
        }
        meaningView.setText(meaning);
        if (!window.isShowing() && !activity.isFinishing()) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        if (popupListener != null) {
            popupListener.onAttributeChanged(this, expand && config.expandable ? WindowAttribute.EXPAND : WindowAttribute.COLLAPSE);
        }
    }

    public void update(WordInfo info) {
        show(info, false);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public void release() {
        wordListener = null;
        popupListener = null;
        dismiss();
    }
}
