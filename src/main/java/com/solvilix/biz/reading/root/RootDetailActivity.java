/*
 * Shows a word root's detail as a vertical list of plain text rows built in code. createIntent
 * packs the root and the word it was opened from as serializable extras. onCreate reads them back
 * and adds one row for the root and its meaning, one for the word with its punc when a word was
 * given, then one row per related word.
 */
package com.solvilix.biz.reading.root;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.news.common.NewsActivity;

/** A root's detail (members only): the root and its meaning, the word it was opened from, and the words built on it. */
public class RootDetailActivity extends NewsActivity {
    private static final String EXTRA_ROOT = "extra_root";
    private static final String EXTRA_VOCABULARY = "extra_vocabulary";

    public static Intent createIntent(Context context, SingleRootInfo root, RootVocabularyInfo info) {
        return new Intent(context, RootDetailActivity.class).putExtra(EXTRA_ROOT, root).putExtra(EXTRA_VOCABULARY, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        SingleRootInfo root = (SingleRootInfo) getIntent().getSerializableExtra(EXTRA_ROOT);
        RootVocabularyInfo info = (RootVocabularyInfo) getIntent().getSerializableExtra(EXTRA_VOCABULARY);
        // Without a root the page stays blank; the content view is already set, so the screen
        // still opens.
        if (root == null) {
            return;
        }
        line(content, root.root + (TextUtils.isEmpty(root.meaning) ? "" : "  " + root.meaning));
        if (info != null) {
            // Example: word "act" with punc "ækt" gives the row act /ækt/; an empty or null punc
            // leaves just act.
            line(content, info.word + (TextUtils.isEmpty(info.punc) ? "" : String.format(" /%s/", info.punc)));
        }
        if (root.words != null) {
            for (String word : root.words) {
                line(content, word);
            }
        }
    }

    private void line(LinearLayout content, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        content.addView(view);
    }
}
