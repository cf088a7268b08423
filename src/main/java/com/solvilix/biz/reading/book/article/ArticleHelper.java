package com.solvilix.biz.reading.book.article;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import textstyle.TextStyle;

/**
 * The reader's help popup (a short guide over the article), coloured by the reader's theme. It
 * shows when asked and reports to the reader view that owns it.
 */
public class ArticleHelper extends ReviewHeaderItem {

    private final Activity activity;
    private Callback callback;
    private TextStyle theme;
    private Dialog dialog;

    public ArticleHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void applyTheme(TextStyle theme) {
        this.theme = theme;
    }

    public void resetTheme() {
        this.theme = null;
    }

    public void show(CharSequence text) {
        dismiss();
        dialog = new Dialog(activity);
        TextView content = new TextView(activity);
        content.setText(text);
        if (theme != null) {
            content.setBackgroundColor(theme.backgroundColor);
            content.setTextColor(theme.textColor);
        }
        dialog.setContentView(content);
        dialog.show();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
