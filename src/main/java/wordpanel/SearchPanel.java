/*
 * Drives the "word not found" state of the search panel. It forwards submitted text from the input
 * to a SearchListener, shows the failed word in the label, and puts it back in the input.
 * ShareOptions decides at construction whether the input is shown.
 */
package wordpanel;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import app.res.ViewIds;
import app.state2.ShareOptions;
import com.solvilix.biz.common.utils.KeyboardUtils;

public class SearchPanel {

    private TextView label;
    private EditText input;
    private SearchListener listener;

    public SearchPanel(View root, ShareOptions options) {
        label = root.findViewById(ViewIds.tv_empty_panel_tv_label);
        input = root.findViewById(ViewIds.et_empty_panel_search_content);
        // Handles every editor action: the keyboard is hidden and the action consumed. Non-empty
        // text, untrimmed, goes to the listener.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(v);
                CharSequence inputText = v.getText();
                if (listener != null && !TextUtils.isEmpty(inputText)) {
                    listener.onSearch(String.valueOf(inputText));
                }
                return true;
            }
        });
        // Only the input follows options.visible. The label stays visible either way, so
        // showNotFound still displays its message.
        input.setVisibility(options.visible ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(input);
    }

    public void showNotFound(String word) {
        // Locale.US keeps the formatting fixed. The word itself is inserted unchanged.
        String tvLabel = String.format(Locale.US, "未找到单词: %s", word);
        label.setText(tvLabel);

        // Prefilling lets the user correct the word and resubmit from the same field.
        input.setText(word);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void onSearch(String word);
    }
}
