/*
 * Fills a caller-supplied container with one TextView per root and one per word built on it,
 * rebuilding everything on each bind. The container is hidden when there is nothing to show and
 * made visible again otherwise. Each click reads the listener field at tap time, so the listener
 * may be set before or after bind. Member access is worked out once per bind and passed with every
 * root tap.
 */
package com.solvilix.news.vocabularybook.worddetail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.biz.Membership;

/**
 * The word's roots section: each root (with its meaning) and the words built on it. A root tap
 * tells whether the root's detail is open to the user (the root detail is for valid members).
 */
public class RootWordView {

    public interface Listener {
        void onWordClick(String word);

        void onRootClick(SingleRootInfo root, boolean memberEnabled);
    }

    private final ViewGroup container;
    private Listener listener;

    public RootWordView(ViewGroup container) {
        this.container = container;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(SingleRoot root, boolean membership, Membership validMembership) {
        // Cleared first, so a second bind replaces the rows instead of adding to them, even when
        // the new data hides the section.
        container.removeAllViews();
        // A null SingleRoot, a null roots list and an empty roots list all hide the section.
        if (root == null || root.roots == null || root.roots.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // True only when the membership flag is set and a non-null validMembership reports valid;
        // e.g. membership true with a null validMembership gives false.
        boolean memberEnabled = membership && validMembership != null && validMembership.isValid();
        for (SingleRootInfo info : root.roots) {
            // The root, then two spaces and its meaning, e.g. root "spect" with meaning "look"
            // shows "spect  look"; a null meaning shows the root alone.
            add(info.root + (info.meaning == null ? "" : "  " + info.meaning)).setOnClickListener(v -> {
                if (listener != null) listener.onRootClick(info, memberEnabled);
            });
            // A root with null words adds only its own row.
            if (info.words != null) {
                for (String word : info.words) {
                    add(word).setOnClickListener(v -> {
                        if (listener != null) listener.onWordClick(word);
                    });
                }
            }
        }
    }

    /**
     * Appends in call order, so each root's row is followed by the rows of its words.
     */
    private TextView add(String text) {
        TextView view = new TextView(container.getContext());
        view.setText(text);
        container.addView(view);
        return view;
    }
}
