/*
 * Wraps an AlertDialog with a multi-choice list of the offered words, whose ticks are written
 * straight back into each PreviewWordItem. Skip and add hand the same PreviewData to the listener,
 * which reads the chosen words from its items; both buttons also close the dialog, as AlertDialog
 * buttons do. The optional turn-off button has its click replaced once shown so that it keeps the
 * dialog open, and show reports onGuideShown when the guide line is part of the title.
 */
package com.solvilix.biz.reading.book.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The new words offered before a chapter: a list to tick (every word starts ticked), with skip and
 * add buttons, and a button that turns the offer off when the server allows it. The guide line
 * shows until the dialog has shown it once.
 */
public class PreviewNewWordsDialog {

    public static class PreviewWordItem {
        private final String word;
        private final String vocabId;
        /**
         * Flipped by the dialog's list as the user ticks or unticks the word.
         */
        private boolean selected;

        public PreviewWordItem(String word, String vocabId, boolean selected) {
            this.word = word;
            this.vocabId = vocabId;
            this.selected = selected;
        }

        public String getWord() {
            return word;
        }

        public String getVocabId() {
            return vocabId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class PreviewData {
        /**
         * All words counted for the chapter, new and known; shown in the title.
         */
        private final int total;
        private final String tag;
        private final List<PreviewWordItem> items;
        private final boolean showGuide;
        private final boolean showCloseService;

        public PreviewData(int total, String tag, List<PreviewWordItem> items, boolean showGuide, boolean showCloseService) {
            this.total = total;
            this.tag = tag;
            this.items = items;
            this.showGuide = showGuide;
            this.showCloseService = showCloseService;
        }

        public List<PreviewWordItem> getItems() {
            return items;
        }

        /** How many new words are offered. */
        public int getWordCount() {
            // Zero when no item list was given.
            return items == null ? 0 : items.size();
        }

        /** How many of the words the user already knows (the rest of the total). */
        public int getKnownCount() {
            // E.g. total 30 with 12 items gives 18; clamped at 0 when the items outnumber total.
            return Math.max(0, total - getWordCount());
        }
    }

    public abstract static class Listener {
        /** The turn-off button; the dialog stays open (the owner asks for confirmation). */
        public void onCloseServiceClick(@NonNull PreviewNewWordsDialog dialog) {
        }

        public abstract void onGuideShown();

        public abstract void onSkip(@NonNull PreviewNewWordsDialog dialog, @NonNull PreviewData data);

        public abstract void onAddWords(@NonNull PreviewNewWordsDialog dialog, @NonNull PreviewData data);
    }

    private final AlertDialog dialog;
    private final PreviewData data;
    private final Listener listener;

    /**
     * Copies each item's word and tick into the parallel arrays setMultiChoiceItems needs; index i
     * of both arrays is items.get(i), which the check callback relies on.
     */
    public PreviewNewWordsDialog(Activity activity, PreviewData data, Listener listener) {
        this.data = data;
        this.listener = listener;
        String[] words = new String[data.items.size()];
        boolean[] checked = new boolean[words.length];
        for (int i = 0; i < words.length; i++) {
            words[i] = data.items.get(i).getWord();
            checked[i] = data.items.get(i).isSelected();
        }
        // E.g. tag "CET4" and total 30 give "CET4 30"; a null tag gives "30".
        String title = (data.tag == null ? "" : data.tag + " ") + data.total;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(data.showGuide ? title + "\n勾选要加入生词本的单词" : title)
                .setMultiChoiceItems(words, checked, (d, which, isChecked) -> data.items.get(which).setSelected(isChecked))
                .setNegativeButton("跳过", (d, which) -> listener.onSkip(this, data))
                .setPositiveButton("加入生词本", (d, which) -> listener.onAddWords(this, data));
        if (data.showCloseService) {
            // Added with no handler; its handler is attached in the show listener below.
            builder.setNeutralButton("不再提示", null);
        }
        dialog = builder.create();
        // An AlertDialog button closes the dialog after its handler unless the button's own
        // OnClickListener is replaced, and the button view is only available once the dialog is
        // shown.
        dialog.setOnShowListener(d -> {
            if (data.showCloseService) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> listener.onCloseServiceClick(this));
            }
        });
    }

    /**
     * The guide hook fires after the dialog is on screen, on each call of show while showGuide is
     * set.
     */
    public void show() {
        dialog.show();
        if (data.showGuide) {
            listener.onGuideShown();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
