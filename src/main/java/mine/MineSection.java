/*
 * Builds the "mine" page view once from a builder, then passes the page's shown and hidden events
 * to each added block in order. The builder collects the visibility flags, a settings click
 * listener and the blocks. build inflates the layout and stacks each block's view into the
 * container in the order the blocks were added.
 */
package mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseContent;
import handler.CellClickListener;

import app.sdk.SdkIds;
import app.sdk.SdkLayouts;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" page: a header with the settings entry, the added blocks one under another, and a
 * footer. The blocks refresh each time the page is shown and cancel their requests when it is
 * hidden.
 */
public class MineSection {

    private final View view;
    private final List<BaseContent> sections;

    private MineSection(MineSectionBuilder builder) {
        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        // With a null root, the layout root's own layout params are not applied; the caller adds
        // the returned view to its parent.
        view = inflater.inflate(SdkLayouts.biz_app_sdk_layout_user, null, false);
        // Both flags default to false, so the header and the version line stay hidden unless set.
        view.findViewById(SdkIds.bg_tb)
                .setVisibility(builder.headerVisible ? View.VISIBLE : View.GONE);
        view.findViewById(SdkIds.tv_app_version)
                .setVisibility(builder.footerVisible ? View.VISIBLE : View.GONE);
        // Without a listener, the settings entry gets no click handler.
        if (builder.settingsListener != null) {
            view.findViewById(SdkIds.menu_setting).setOnClickListener(v -> builder.settingsListener.onClick());
        }
        ViewGroup container = view.findViewById(SdkIds.container);
        // Keeps the builder's own list, not a copy, so blocks added to the builder after build are
        // shown and hidden but never placed in the container.
        sections = builder.sections;
        for (BaseContent section : sections) {
            container.addView(section.getView(inflater, container));
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Calls show on every block in the order they were added.
     */
    public void onShown() {
        for (BaseContent section : sections) {
            section.show();
        }
    }

    public void onHidden() {
        for (BaseContent section : sections) {
            section.hide();
        }
    }

    public static class MineSectionBuilder {
        private final Activity activity;
        private final List<BaseContent> sections = new ArrayList<>();
        private boolean headerVisible;
        private boolean footerVisible;
        private CellClickListener settingsListener;

        public MineSectionBuilder(Activity activity) {
            this.activity = activity;
        }

        public MineSectionBuilder setHeaderVisible(boolean visible) {
            headerVisible = visible;
            return this;
        }

        public MineSectionBuilder setFooterVisible(boolean visible) {
            footerVisible = visible;
            return this;
        }

        public MineSectionBuilder setSettingsListener(CellClickListener listener) {
            settingsListener = listener;
            return this;
        }

        public MineSectionBuilder addSection(BaseContent section) {
            sections.add(section);
            return this;
        }

        public MineSection build() {
            return new MineSection(this);
        }
    }
}
