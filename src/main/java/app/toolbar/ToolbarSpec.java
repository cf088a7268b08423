/*
 * Describes toolbar content, built through the nested Builder. The spec keeps a reference to the
 * builder itself rather than copies of its values, so setters called on a builder after build()
 * change every spec built from it. Label, hint, description and footer are fixed by the Builder
 * constructor; title stays null and layoutRes 0 unless set.
 */
package app.toolbar;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class ToolbarSpec {

    private Builder config;

    /**
     * Package-private, so outside this package specs come only from Builder.build().
     */
    ToolbarSpec(@NonNull Builder builder) {
        config = builder;
    }

    public int getIconRes() {
        return config.iconRes;
    }

    public String getTitle() {
        return config.title;
    }

    public String getFooter() {
        return config.footer;
    }

    public String getDescription() {
        return config.description;
    }

    public int getLayoutRes() {
        return config.layoutRes;
    }

    public String getLabel() {
        return config.label;
    }

    public String getHint() {
        return config.hint;
    }

    public static class Builder {
        @DrawableRes
        private int iconRes;
        private final String label;
        private final String hint;
        private final String description;
        private String title;
        private final String footer;
        private @LayoutRes
        int layoutRes;

        public Builder(String label, String hint, String description, String footer) {
            this.label = label;
            this.hint = hint;
            this.description = description;
            this.footer = footer;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ToolbarSpec build() {
            return new ToolbarSpec(this);
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }
    }
}
