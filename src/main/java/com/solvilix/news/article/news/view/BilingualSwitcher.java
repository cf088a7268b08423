/*
 * Holds the mode and shows it through the first ImageView found in the layout. A click on the
 * layout hides the first TextView found there and calls the listener. The click does not change
 * the mode itself: the listener decides and calls toggle or setMode, which update the icon.
 */
package com.solvilix.news.article.news.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The reader's English / bilingual toggle in the toolbar. Its icon is icons[mode] (MODE_ENGLISH,
 * MODE_BILINGUAL); it is hidden while the article has no translation (setAvailable false). A tip
 * text inside the layout, when there is one, goes away with hideTip or the first switch.
 */
public class BilingualSwitcher {
    public static final int MODE_ENGLISH = 0;
    public static final int MODE_BILINGUAL = 1;

    public interface OnSwitchListener {
        void onSwitch();
    }

    private final View layout;
    private final int[] icons;
    private final ImageView iconView;
    private final TextView tipView;
    private OnSwitchListener listener;
    private int mode = MODE_ENGLISH;

    public BilingualSwitcher(View layout, int[] icons) {
        this.layout = layout;
        this.icons = icons;
        this.iconView = find(layout, ImageView.class);
        this.tipView = find(layout, TextView.class);
        // The tip is hidden on the first click even when no listener is set.
        layout.setOnClickListener(v -> {
            hideTip();
            if (listener != null) {
                listener.onSwitch();
            }
        });
        updateIcon();
    }

    /**
     * Depth-first, the view itself first; returns null when nothing matches, so the icon and the
     * tip may both be absent.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public void setAvailable(boolean available) {
        layout.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    public void setMode(int mode) {
        // Any value other than MODE_BILINGUAL counts as English, so mode stays 0 or 1 and can
        // index icons.
        this.mode = mode == MODE_BILINGUAL ? MODE_BILINGUAL : MODE_ENGLISH;
        updateIcon();
    }

    public void toggle() {
        setMode(isBilingual() ? MODE_ENGLISH : MODE_BILINGUAL);
    }

    public boolean isBilingual() {
        return mode == MODE_BILINGUAL;
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    private void updateIcon() {
        // Leaves the icon alone when the array is null or too short, e.g. a one-entry array has no
        // bilingual icon.
        if (iconView != null && icons != null && mode < icons.length) {
            iconView.setImageResource(icons[mode]);
        }
    }
}
