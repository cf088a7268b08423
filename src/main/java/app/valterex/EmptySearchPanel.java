/*
 * Drives an empty-result panel made of a label and a search box. Any editor action hides the
 * keyboard and, if the box holds text, hands it to the listener. showNotFound puts a "word not
 * found" message into the label and clears the box for the next search.
 */
package app.valterex;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import biz.R;
import com.solvilix.biz.common.utils.KeyboardUtils;

public class EmptySearchPanel {

    private TextView labelView;
    private EditText searchInput;

    private SearchListener listener;

    public EmptySearchPanel(View container) {
        labelView = container.findViewById(R.id.biz_empty_panel_tv_label);
        searchInput = container.findViewById(R.id.biz_empty_panel_search_content);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(v);
                CharSequence content = v.getText();
                // Only zero-length text is skipped; text of spaces alone is still sent.
                if (listener != null && !TextUtils.isEmpty(content)) {
                    listener.onSearch(EmptySearchPanel.this, String.valueOf(content));
                }
                return true;
            }
        });
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(searchInput);
    }

    public void showNotFound(String word) {
        // Locale.US keeps the format the same whatever the device locale.
        String content = String.format(Locale.US, "未找到单词: %s", word);
        labelView.setText(content);
        searchInput.setText("");
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void onSearch(EmptySearchPanel view, String word);
    }
}
