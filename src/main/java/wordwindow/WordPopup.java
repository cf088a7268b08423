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

import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.school.misc.ws.model.VocabWrapper;

import java.util.ArrayList;
import java.util.List;

import popup.BasePopup;
import textstyle.TextStyle;

/**
 * The reader's word popup at the bottom of the screen: the word looked up with its part of speech,
 * meaning and pronunciation, and a button that collects it. Themes (book skins) added with addSpan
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
            if (current != null && wordListener != null) {
                wordListener.onWordAdded(current.word);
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
