/*
 * Binds the reader's top and bottom bars found in the activity's layout and routes button taps to
 * a Listener. Two enabled flags decide what toggleBars may show and whether the bottom buttons
 * react. configure turns a preview-only chapter into a dimmed, inert bottom bar, while the feature
 * flags hide buttons outright. The catalog button works through the owning reader view, and the
 * audio buttons' selected state shows what is playing.
 */
package com.solvilix.biz.reading.book.article.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.reading.book.article.FeatureFlags;
import com.solvilix.school.R;

import textstyle.TextStyle;

/**
 * The book reader's bars: the top bar (back, catalog menu, reading progress) and the bottom bar
 * with the audio, translation and interpretation buttons. Taps on the content toggle both bars; a
 * preview-only chapter keeps the bottom bar disabled.
 */
public class ArticleToolbar {

    public interface Listener {
        void onAudioClick(View v);

        void onTranslateClick();

        void onInterpretationClick(View v);
    }

    private final Activity activity;
    private final DictArticleViewImpl owner;
    private final View topBar;
    private final View bottomBar;
    private final TextView progressText;
    private final TextView audioButton;
    private final TextView translateButton;
    private final TextView interpretationButton;
    private Listener listener;
    /**
     * These flags, not the views' own enabled state, decide whether toggleBars may change a bar
     * and whether bottom-bar taps reach the listener.
     */
    private boolean topEnabled = true;
    private boolean bottomEnabled = true;
    /**
     * Whether the bottom bar is meant to be open; toggleBars sets it and collapse clears it.
     */
    private boolean expanded = true;
    private boolean canTranslate;

    public ArticleToolbar(Activity activity, DictArticleViewImpl owner) {
        this.activity = activity;
        this.owner = owner;
        topBar = activity.findViewById(R.id.book_reader_top_bar);
        bottomBar = activity.findViewById(R.id.book_reader_bottom_bar);
        progressText = activity.findViewById(R.id.book_reader_progress);
        audioButton = activity.findViewById(R.id.book_reader_audio);
        translateButton = activity.findViewById(R.id.book_reader_translate);
        interpretationButton = activity.findViewById(R.id.book_reader_interpretation);
        activity.findViewById(R.id.book_reader_back).setOnClickListener(v -> activity.onBackPressed());
        activity.findViewById(R.id.book_reader_menu).setOnClickListener(v -> toggleMenu());
        // Each tap is checked against bottomEnabled here because setEnabled on the bar doesn't
        // disable its child buttons.
        audioButton.setOnClickListener(v -> {
            if (listener != null && bottomEnabled) {
                listener.onAudioClick(v);
            }
        });
        translateButton.setOnClickListener(v -> {
            // Translation also needs canTranslate, as last given to configure.
            if (listener != null && bottomEnabled && canTranslate) {
                listener.onTranslateClick();
            }
        });
        interpretationButton.setOnClickListener(v -> {
            if (listener != null && bottomEnabled) {
                listener.onInterpretationClick(v);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A preview-only chapter disables the bottom bar; translation needs the right to it. */
    public void configure(boolean previewOnly, boolean canTranslate) {
        this.canTranslate = canTranslate;
        // Example: configure(true, true) leaves bottomEnabled false and the bar at 0.4 alpha, so
        // no bottom tap reaches the listener, translate included.
        setBottomBarEnabled(!previewOnly);
        translateButton.setEnabled(canTranslate);
    }

    public void setFeatureFlags(FeatureFlags flags) {
        // One flag controls both the audio and the interpretation buttons; GONE also frees their
        // space in the bar.
        audioButton.setVisibility(flags.audioEnabled ? View.VISIBLE : View.GONE);
        interpretationButton.setVisibility(flags.audioEnabled ? View.VISIBLE : View.GONE);
        translateButton.setVisibility(flags.bilingualEnabled ? View.VISIBLE : View.GONE);
    }

    public void setTopBarEnabled(boolean enabled) {
        topEnabled = enabled;
        topBar.setEnabled(enabled);
    }

    public void setBottomBarEnabled(boolean enabled) {
        bottomEnabled = enabled;
        bottomBar.setEnabled(enabled);
        bottomBar.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setProgress(int percent) {
        // Example: 42 shows as "42%"; the number isn't clamped.
        progressText.setText(percent + "%");
    }

    public boolean isVisible() {
        return topBar.getVisibility() == View.VISIBLE;
    }

    public boolean isExpanded() {
        // False after collapse or a hiding toggle, and also while hide has made the bar GONE.
        return expanded && bottomBar.getVisibility() == View.VISIBLE;
    }

    public void collapse() {
        expanded = false;
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Unlike toggleBars, this ignores the enabled flags and leaves expanded as it was.
     */
    public void hide() {
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /** Shows both bars when hidden, hides them when shown (each only while enabled). */
    public void toggleBars() {
        // Decided from the top bar alone. With both bars enabled and the top bar visible, show is
        // false and both are hidden; the next call shows both.
        boolean show = !isVisible();
        if (topEnabled) {
            topBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (bottomEnabled) {
            expanded = show;
            bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens or closes the catalog (the word menu of the reader view). */
    public void toggleMenu() {
        // When dismissWordMenu returns true it has closed an open menu and nothing more happens;
        // otherwise the menu is shown.
        if (!owner.dismissWordMenu()) {
            owner.showWordMenu();
        }
    }

    public void onWordsMatched() {
    }

    public void showAudioPlaying(boolean original) {
        (original ? audioButton : interpretationButton).setSelected(true);
    }

    public void showAudioStopped(boolean original) {
        (original ? audioButton : interpretationButton).setSelected(false);
    }

    public void reset() {
        audioButton.setSelected(false);
        interpretationButton.setSelected(false);
    }

    public void applyTheme(TextStyle theme) {
        topBar.setBackgroundColor(theme.backgroundColor);
        bottomBar.setBackgroundColor(theme.backgroundColor);
    }

    public void resetTheme() {
        // Opaque white replaces the theme colour on both bars.
        topBar.setBackgroundColor(0xffffffff);
        bottomBar.setBackgroundColor(0xffffffff);
    }

    public void release() {
        // Later taps find no listener and do nothing; the click handlers stay on the views.
        listener = null;
    }
}
