/*
 * Renders one tab row. TabItem carries a title, a start icon resource, a selection flag and a
 * payload of any type, and TabRenderer copies the first three onto the bound text view each time
 * onBind runs.
 */
package com.solvilix.biz.reading.book.article.dialog;

import androidx.annotation.NonNull;

import renderer.BindingRenderer;
import renderer.RendererData;

import com.solvilix.biz.reading.databinding.BizReadingItemNewsPeruseTabBinding;
import com.solvilix.ui.cview.rv.ext.BindRenderer;

public class TabRenderer extends BindingRenderer<BizReadingItemNewsPeruseTabBinding, TabRenderer.TabItem<?>> {

    public TabRenderer(@NonNull BizReadingItemNewsPeruseTabBinding binding) {
        super(binding);
    }

    @Override
    protected void onBind(@NonNull TabItem<?> data) {
        binding.text.setText(data.title);
        // An iconResId of 0 leaves the start side without a drawable, and the other three sides
        // are always cleared.
        binding.text.setCompoundDrawablesWithIntrinsicBounds(data.iconResId, 0, 0, 0);
        binding.text.setSelected(data.selected);
    }

    @BindRenderer(TabRenderer.class)
    public static class TabItem<T> extends RendererData {

        public final CharSequence title;

        public final T payload;

        public final int iconResId;

        /**
         * This is mutable and read only in onBind, so a change shows only after the item is bound
         * again.
         */
        public boolean selected = false;

        public TabItem(CharSequence title, int iconResId, T payload) {
            this.title = title;
            this.payload = payload;
            this.iconResId = iconResId;
        }
    }
}
