/*
 * Turns the search field's editor action into a SearchListener callback carrying the typed word.
 * The keyboard is hidden on every action.
 */
package wordpanel;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ViewIds;
import com.solvilix.biz.common.utils.KeyboardUtils;

public class SearchInputView {

    private EditText input;
    private SearchListener listener;

    public SearchInputView(View root) {
        input = root.findViewById(ViewIds.et_empty_panel_search_content);
        // Every editor action hides the keyboard and is consumed by returning true. The listener
        // fires only for non-empty text. The text is not trimmed, so a single space is still sent.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CharSequence inputText = v.getText();
                KeyboardUtils.hideKeyboard(v);
                if (listener != null && !TextUtils.isEmpty(inputText)) {
                    listener.onSearch(String.valueOf(inputText));
                }
                return true;
            }
        });
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(input);
    }

    public void clearInput() {
        // Only empties the field. No search event is raised.
        input.setText("");
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void onSearch(String word);
    }
}
