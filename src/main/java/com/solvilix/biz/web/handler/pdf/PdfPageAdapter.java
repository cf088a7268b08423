/*
 * RecyclerView adapter for the preview list. Each PageItem is either a rendered page bitmap or the
 * closing footer, and its type chooses both the view holder and the layout. PdfPreviewActivity
 * fills the items through setItems once rendering finishes.
 */
package com.solvilix.biz.web.handler.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.base.android.EmptyStateAdapter;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public class PdfPageAdapter extends EmptyStateAdapter<Object, PdfPageAdapter.PageItem> {

    public PdfPageAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PageItem.TYPE_PAGE) {
            return new PageViewHolder(LayoutInflater.from(context).inflate(LayoutIds.biz_webview_layout_pdf_item, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(LayoutIds.biz_webview_layout_pdf_footer, parent, false));
        }
    }

    /**
     * A page item carries its bitmap; the footer item carries null and is never bound to an image.
     */
    public static class PageItem {
        public Bitmap bitmap;
        public int type;
        public static final int TYPE_PAGE = 1;
        public static final int TYPE_FOOTER = 2;

        public PageItem(Bitmap bitmap, int type) {
            this.bitmap = bitmap;
            this.type = type;
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The item's own type is the view type, so createItemViewHolder and onBindViewHolder agree
        // on PageViewHolder for TYPE_PAGE and FooterViewHolder for everything else.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == PageItem.TYPE_PAGE) {
            PageViewHolder pageViewHolder = (PageViewHolder) holder;
            Bitmap bitmap = items.get(position).bitmap;
            pageViewHolder.setBitmap(bitmap);
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            String footerText = "到底了～";
            // The count includes the footer: ten rendered pages plus the footer make 11 items and
            // show the limit text, while a 3-page file has 4 items and shows the end text.
            if (getItems().size() > 10) {
                footerText = "最多只能预览10页，请使用其他软件打开～";
            }
            footerViewHolder.setText2(footerText);
        }
    }

    private class PageViewHolder extends BaseViewHolder {

        PageViewHolder(View view) {
            super(view);
        }

        void setBitmap(Bitmap bitmap) {
            ImageView imageView = itemView.findViewById(ViewIds.pdf_page_iv);
            imageView.setImageBitmap(bitmap);
        }
    }

    private class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        void setText2(String footerText) {
            TextView textView = itemView.findViewById(ViewIds.tv_foot);
            textView.setText(footerText);
        }
    }
}
