/*
 * Shows the stickers as centred text views and marks the one at selectedPosition. A tap reports to
 * the listener either a removal (when the selected one is tapped) or a selection. The adapter
 * never moves the selection itself, so its owner calls setSelectedPosition or setSelectedStickerId
 * to change it.
 */
package smarttranslate;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.model.api.Sticker;

import java.util.ArrayList;
import java.util.List;

/** The stickers row of the translate popup; one sticker is selected at most. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public interface OnStickerListener {
        void onStickerSelected(int position, int stickerId, @Nullable Sticker sticker);

        void onStickerRemoved(int position);
    }

    private final Context context;
    private final List<Sticker> stickers = new ArrayList<>();
    private OnStickerListener listener;
    /**
     * -1 means that no sticker is selected; setStickers leaves it unchanged, so a new list keeps
     * the old index.
     */
    private int selectedPosition = -1;

    public StickerAdapter(Context context) {
        this.context = context;
    }

    public void setOnStickerListener(OnStickerListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setStickers(@Nullable List<Sticker> list) {
        stickers.clear();
        if (list != null) {
            stickers.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Selects the sticker with this id; an empty or unknown id selects none. */
    public void setSelectedStickerId(@Nullable String stickerId) {
        int position = -1;
        // The loop does not stop at a match, so with duplicate ids the last one wins; a null id
        // never matches.
        for (int i = 0; i < stickers.size(); i++) {
            if (stickerId != null && stickerId.equals(stickers.get(i).id)) {
                position = i;
            }
        }
        setSelectedPosition(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Sticker sticker = stickers.get(position);
        holder.text.setText(sticker.name);
        holder.text.setSelected(position == selectedPosition);
        holder.text.setOnClickListener(v -> {
            // The holder's position is read again at click time, because the bound position can be
            // stale after changes; NO_POSITION means the holder is no longer bound to an item.
            int at = holder.getAdapterPosition();
            if (listener == null || at == RecyclerView.NO_POSITION) {
                return;
            }
            if (at == selectedPosition) {
                listener.onStickerRemoved(at);
            } else {
                listener.onStickerSelected(at, numericId(stickers.get(at)), stickers.get(at));
            }
        });
    }

    /**
     * Sticker ids are strings: "12" gives 12, while a non-numeric or null id gives -1.
     */
    private static int numericId(Sticker sticker) {
        try {
            return Integer.parseInt(sticker.id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * The item view itself, with no separate layout inside it.
         */
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
