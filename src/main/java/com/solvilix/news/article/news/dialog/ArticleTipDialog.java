package com.solvilix.news.article.news.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/** The reader's tip on how to read an article (tap a word to look it up, long-press to select). */
public class ArticleTipDialog {

    /** The tip's text. */
    public static class Config {
        public String message = "点击单词查词，长按选中句子翻译、划线或记笔记";
    }

    private final AlertDialog dialog;

    public ArticleTipDialog(Activity activity) {
        this(activity, new Config(), true);
    }

    public ArticleTipDialog(Activity activity, Config config, boolean cancelable) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(config.message)
                .setPositiveButton("知道了", (d, w) -> d.dismiss())
                .setCancelable(cancelable)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
