/*
 * Gives typed access to every view of the vocabulary list row layout: six text views, one sound
 * image view and three linear containers under a FrameLayout root. bind resolves all ten children
 * in alphabetical field order. It builds the holder only when every one is found; otherwise it
 * throws with the name of the first missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizItemVocabularyListBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView definition;

    @NonNull
    public final TextView pron;

    @NonNull
    public final TextView sentence;

    @NonNull
    public final LinearLayout sentenceContainer;

    @NonNull
    public final ImageView sound;

    @NonNull
    public final TextView source;

    @NonNull
    public final LinearLayout sourceContainer;

    @NonNull
    public final TextView word;

    @NonNull
    public final LinearLayout wordContainer;

    /**
     * Takes the ten children in the same order bind resolves them. Swapping two arguments of the
     * same type, such as sentence and source, would still compile but bind the wrong views.
     */
    private BizItemVocabularyListBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView date, @NonNull final TextView definition,
            @NonNull final TextView pron, @NonNull final TextView sentence,
            @NonNull final LinearLayout sentenceContainer, @NonNull final ImageView sound,
            @NonNull final TextView source, @NonNull final LinearLayout sourceContainer,
            @NonNull final TextView word, @NonNull final LinearLayout wordContainer) {
        this.rootView = rootView;
        this.date = date;
        this.definition = definition;
        this.pron = pron;
        this.sentence = sentence;
        this.sentenceContainer = sentenceContainer;
        this.sound = sound;
        this.source = source;
        this.sourceContainer = sourceContainer;
        this.word = word;
        this.wordContainer = wordContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizItemVocabularyListBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizItemVocabularyListBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params only. Passing attachToParent true with a null parent
        // reaches parent.addView and throws NullPointerException.
        View root = inflater.inflate(LayoutIds.biz_item_vocabulary_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizItemVocabularyListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed sequence and stop at the first null, so when several views are
        // missing only the earliest is reported. For example, with pron and word both absent, the
        // error names pron and word is never searched.
        missingId: {
            id = ViewIds.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = ViewIds.definition;
            TextView definition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (definition == null) {
                break missingId;
            }

            id = ViewIds.pron;
            TextView pron = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pron == null) {
                break missingId;
            }

            id = ViewIds.sentence;
            TextView sentence = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sentence == null) {
                break missingId;
            }

            id = ViewIds.sentence_container;
            // A widget of a different type under sentence_container throws ClassCastException here
            // instead of taking the missing-view path.
            LinearLayout sentenceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sentenceContainer == null) {
                break missingId;
            }

            id = ViewIds.sound;
            // This is android.widget.ImageView, unlike the custom ImageView class used by the
            // upload-image binding.
            ImageView sound = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sound == null) {
                break missingId;
            }

            id = ViewIds.source;
            TextView source = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = ViewIds.source_container;
            LinearLayout sourceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sourceContainer == null) {
                break missingId;
            }

            id = ViewIds.word;
            TextView word = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (word == null) {
                break missingId;
            }

            id = ViewIds.word_container;
            LinearLayout wordContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wordContainer == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null views.
            return new BizItemVocabularyListBinding((FrameLayout) rootView, date, definition, pron,
                sentence, sentenceContainer, sound, source, sourceContainer, word, wordContainer);
        }
        // getResourceName maps the failing int id back to its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
