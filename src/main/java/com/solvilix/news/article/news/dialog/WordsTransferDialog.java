/*
 * Wraps an AlertDialog asking whether to move the article's new words into a word book. The
 * positive button calls onConfirm and the negative one onCancel, while cancelling by back or
 * outside touch calls onClose. With cancelable false the dialog can't be cancelled that way and
 * the negative button's label changes.
 */
package com.solvilix.news.article.news.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Offers moving the user's words over to the words app (the landing page): confirm, or (in the
 * exit form, cancelable=false) leave without it.
 */
public class WordsTransferDialog {

    /**
     * Subclasses must implement onConfirm; the two defaults just dismiss.
     */
    public abstract static class Listener {
        public abstract void onConfirm(WordsTransferDialog dialog);

        public void onCancel(WordsTransferDialog dialog) {
            dialog.dismiss();
        }

        public void onClose(WordsTransferDialog dialog) {
            dialog.dismiss();
        }
    }

    private final AlertDialog dialog;

    public WordsTransferDialog(Activity activity, Listener listener, boolean cancelable) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("把本篇的生词转到单词书里学习？")
                .setPositiveButton("去学习", (d, w) -> listener.onConfirm(this))
                .setNegativeButton(cancelable ? "取消" : "直接退出", (d, w) -> listener.onCancel(this))
                .setCancelable(cancelable)
                .create();
        // Fires only when the dialog is cancelled, not on a plain dismiss, so it never follows a
        // button tap.
        dialog.setOnCancelListener(d -> listener.onClose(this));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
