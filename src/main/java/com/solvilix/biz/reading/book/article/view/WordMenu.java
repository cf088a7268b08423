/*
 * Shows the book's chapter titles in a Dialog list and reports the picked chapter's article id to
 * the listener. The owner sets the book with setBook and the current article with reload; toggle
 * reads both each time it opens, so changes appear on the next open. applyTheme and resetTheme
 * only store a style whose background color is applied when the list is built.
 */
package com.solvilix.biz.reading.book.article.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.UserBook;

import java.util.ArrayList;
import java.util.List;

import textstyle.TextStyle;

/**
 * The book's catalog menu: its chapters in order, the current one marked. Picking a chapter asks
 * the reader to open it (the reader checks the chapter's lock when it loads).
 */
public class WordMenu {

    public interface Listener {
        /**
         * toggle passes true for every chapter; this class reads no lock state.
         */
        void onChapterClick(String articleId, boolean unlocked);
    }

    private final Activity activity;
    private Listener listener;
    private UserBook book;
    private String currentArticleId;
    private TextStyle theme;
    private Dialog dialog;

    public WordMenu(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBook(UserBook book) {
        this.book = book;
    }

    /** Marks the chapter of the article now read. */
    public void reload(String articleId) {
        currentArticleId = articleId;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes the menu if it is open; otherwise builds a new list and dialog, or does nothing while
     * the book or its record is missing.
     */
    public void toggle() {
        if (isShowing()) {
            dialog.dismiss();
            return;
        }
        if (book == null || book.bookRecord == null) {
            return;
        }
        final List<Chapter> chapters = book.bookRecord.chapters;
        List<String> titles = new ArrayList<>();
        for (Chapter chapter : chapters) {
            // The Chinese title unless it is empty, then the English one.
            String title = TextUtils.isEmpty(chapter.titleCn) ? chapter.titleEn : chapter.titleCn;
            // Marks the current chapter, e.g. "Chapter 2" becomes "▶ Chapter 2"; a chapter with a
            // null article id is never marked.
            titles.add(chapter.articleId != null && chapter.articleId.equals(currentArticleId) ? "▶ " + title : title);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        if (theme != null) {
            list.setBackgroundColor(theme.backgroundColor);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Closed before the callback runs; the position indexes chapters directly because the
            // titles were built in the same order.
            dialog.dismiss();
            if (listener != null) {
                listener.onChapterClick(chapters.get(position).articleId, true);
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(list);
        dialog.show();
    }

    public void applyTheme(TextStyle theme) {
        this.theme = theme;
    }

    public void resetTheme() {
        this.theme = null;
    }
}
