/*
 * Drives the read-aloud record list from a list of AdapterItems, letting SentenceDelegate and
 * FooterDelegate build and bind their rows and routing their taps to one ItemActionListener. The
 * footer's visibility is recomputed after setItems and after every item-range change notice,
 * through an observer registered in the constructor. Changing a sentence's record and calling
 * notifyItemChanged on its row is therefore enough to show or hide the submit footer.
 */
package com.solvilix.news.article.read.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.school.R;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterItem;
import items.FooterDelegate;
import items.FooterDelegate.FooterItem;
import items.SentenceDelegate;
import items.SentenceDelegate.SentenceItem;

/**
 * The read-aloud record list: sentence rows (type 1), a gap between paragraphs (type 3) and the
 * submit footer (type 4), which shows once a sentence's recording has been uploaded.
 */
public class RecordSentenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemActionListener {
        void onRecordClick(int position, boolean hasRecord);

        void onItemClick(int position);

        void onSubmitClick();

        void onPlayClick(int position);

        void onItemSelected(int position);
    }

    private final Context context;
    private final List<AdapterItem> items = new ArrayList<>();
    private final SentenceDelegate sentenceDelegate = new SentenceDelegate();
    private final FooterDelegate footerDelegate = new FooterDelegate();
    private ItemActionListener listener;

    /**
     * Taps from sentence rows are dropped when no listener is set or the row has no adapter
     * position (NO_POSITION, for example while it is being removed).
     */
    private final SentenceDelegate.Actions actions = new SentenceDelegate.Actions() {
        @Override
        public void onSelect(int position) {
            if (listener != null && position != RecyclerView.NO_POSITION) {
                // A select tap reports twice, first as a click and then as a selection.
                listener.onItemClick(position);
                listener.onItemSelected(position);
            }
        }

        @Override
        public void onRecord(int position, boolean hasRecord) {
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onRecordClick(position, hasRecord);
            }
        }

        @Override
        public void onPlay(int position) {
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onPlayClick(position);
            }
        }
    };

    public RecordSentenceAdapter(Context context) {
        this.context = context;
        // When updateFooter itself calls notifyItemChanged, this observer runs updateFooter again.
        // The second pass finds footer.visible already equal to uploaded and stops, so the chain
        // ends after one extra pass.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateFooter();
            }
        });
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AdapterItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
        // notifyDataSetChanged reaches observers as onChanged, not onItemRangeChanged, so the
        // footer has to be updated here directly.
        updateFooter();
    }

    public AdapterItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Shows the footer once any sentence has an uploaded recording. */
    private void updateFooter() {
        // The footer is only looked for as the last item; an empty list, or one without a footer
        // at the end, is left untouched.
        if (items.isEmpty() || !(items.get(items.size() - 1) instanceof FooterItem)) {
            return;
        }
        boolean uploaded = false;
        for (AdapterItem item : items) {
            // Every SentenceItem must carry a record with a userRecord, or this throws. Example:
            // with one sentence whose audioUrl is empty and another whose audioUrl is set,
            // uploaded becomes true on the second and the loop stops.
            if (item instanceof SentenceItem && ((SentenceItem) item).record.userRecord.audioUrl != null
                    && !((SentenceItem) item).record.userRecord.audioUrl.isEmpty()) {
                uploaded = true;
                break;
            }
        }
        FooterItem footer = (FooterItem) items.get(items.size() - 1);
        if (footer.visible != uploaded) {
            footer.visible = uploaded;
            notifyItemChanged(items.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return sentenceDelegate.create(parent);
        } else if (viewType == 4) {
            return footerDelegate.create(parent);
        }
        // Any view type other than 1 or 4 gets the gap row; ViewHolder is abstract, hence the
        // empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_read_record_gap, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = items.get(position);
        // Binding goes by the item's class, not its type number, so gap rows and items of any
        // other class bind nothing.
        if (item instanceof SentenceItem) {
            sentenceDelegate.bind((SentenceDelegate.Holder) holder, (SentenceItem) item, actions);
        } else if (item instanceof FooterItem) {
            footerDelegate.bind(holder, (FooterItem) item, v -> {
                if (listener != null) {
                    listener.onSubmitClick();
                }
            });
        }
    }
}
