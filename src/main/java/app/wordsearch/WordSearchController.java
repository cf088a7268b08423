/*
 * Wraps a single WordSearchPanel for one activity, exposing show, dismiss, a showing check and a
 * listener hook. The constructor builds the panel with a ShareOptions and sets the activity window
 * to resize when the soft keyboard appears. Every call is forwarded to the panel.
 */
package app.wordsearch;

import android.app.Activity;
import android.view.WindowManager;

import app.state2.ShareOptions;
import app.popup.FloatingPopup;

public class WordSearchController {

    private final WordSearchPanel wordSearchPanel;

    public WordSearchController(Activity activity) {
        ShareOptions config = new ShareOptions(7);
        wordSearchPanel = new WordSearchPanel(activity, config);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void dismiss() {
        if (wordSearchPanel != null && wordSearchPanel.isShowing()) {
            wordSearchPanel.dismiss();
        }
    }

    public boolean isShowing() {
        if (wordSearchPanel != null && wordSearchPanel.isShowing()) {
            return true;
        }
        return false;
    }

    public void setListener(FloatingPopup.PopupListener listener) {
        wordSearchPanel.setListener(listener);
    }

    public void show(String word) {
        showWord(word, null, false);
    }

    /**
     * The source name and expanded flag are set before show so the panel has them when it starts
     * loading. The plain show passes null and false.
     */
    public void showWord(String word, String sourceName, boolean expand) {
        wordSearchPanel.setSourceName(sourceName);
        wordSearchPanel.setExpanded(expand);
        wordSearchPanel.show(word);
    }
}
