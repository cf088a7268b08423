/*
 * Wraps another RecyclerView adapter so an optional header row comes before its items and an
 * optional footer row after them. Header and footer each count as one row only while their
 * LinearLayout is non-null and has at least one child. Content changes reach this adapter through
 * an observer registered in the constructor and are re-announced with positions shifted past the
 * header. Header and footer binding is passed to an optional BindListener.
 */
package com.solvilix.biz.common.cview.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView Adapter 封装类，用于支持 Header, Footer
 */
public class LoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LinearLayout headerView;
    private LinearLayout footerView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> contentAdapter;

    private BindListener listener;

    /**
     * Receives the adapter position of a header or footer row when it is bound, since this adapter
     * puts nothing into those rows itself.
     */
    interface BindListener {
        void onBindHeader(RecyclerView.ViewHolder holder, int position);
        void onBindFooter(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Shifts each content notification by the header count read at that moment; with a header,
     * inserting 3 items at content position 2 becomes an insert at adapter position 3.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }
    };

    public LoadingAdapter(RecyclerView.Adapter adapter, LinearLayout header, LinearLayout footer) {
        contentAdapter = adapter;
        headerView = header;
        footerView = footer;
        contentAdapter.registerAdapterDataObserver(dataObserver);
    }

    private int getFooterCount() {
        return footerView != null && footerView.getChildCount() > 0 ? 1 : 0;
    }

    private int getHeaderCount() {
        return headerView != null && headerView.getChildCount() > 0 ? 1 : 0;
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, header and footer both with children and 5 content items give 7 rows: 0 is
        // the header, 1 to 5 map to content 0 to 4, and 6 is the footer.
        return contentAdapter.getItemCount() + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer rows use 256 and 4096, so content view types must differ from these to
        // reach the content adapter in onCreateViewHolder.
        if (position >= 0 && position < getHeaderCount()) {
            return 1 << 8;
        } else if (getHeaderCount() <= position && position < getHeaderCount() + contentAdapter.getItemCount()) {
            return contentAdapter.getItemViewType(position - getHeaderCount());
        } else if (getHeaderCount() + contentAdapter.getItemCount() <= position && position < getItemCount()) {
            return 1 << 12;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder, which is how header and
        // footer rows reach the listener; content rows are then bound by the wrapped adapter with
        // the header offset removed.
        super.onBindViewHolder(holder, position, payloads);
        if (getHeaderCount() <= position && position < contentAdapter.getItemCount() + getHeaderCount()) {
            contentAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1 << 8) {
            return new HeaderViewHolder(headerView);
        } else if (viewType == 1 << 12) {
            return new FooterViewHolder(footerView);
        } else {
            return contentAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Content holders are neither HeaderViewHolder nor FooterViewHolder, so for them this does
     * nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            if (holder instanceof HeaderViewHolder) {
                listener.onBindHeader(holder, position);
            }
            if (holder instanceof FooterViewHolder) {
                listener.onBindFooter(holder, position);
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
