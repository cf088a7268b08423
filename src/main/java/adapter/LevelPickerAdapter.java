/*
 * Shows a list of Label names as a picker's rows and reports taps by adapter position. setItems
 * replaces the rows and redraws them all, and the owner maps a reported position back to its Label
 * with getItem. When the parent picker has been measured, its height is split evenly between the
 * rows.
 */
package adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.model.biz.Label;

import java.util.ArrayList;
import java.util.List;

/** The level picker's rows: one centred level name a row; tapping a row reports its position. */
public class LevelPickerAdapter extends RecyclerView.Adapter<LevelPickerAdapter.Holder> {

    public interface OnItemSelected {
        void onItemSelected(int position);
    }

    /**
     * The adapter's own copy of the labels: setItems copies into it, so later changes to the
     * caller's list don't reach the adapter until setItems runs again.
     */
    private final List<Label> items = new ArrayList<>();
    private OnItemSelected onItemSelected;

    public void setItems(List<Label> labels) {
        items.clear();
        items.addAll(labels);
        notifyDataSetChanged();
    }

    public Label getItem(int position) {
        return items.get(position);
    }

    public void setOnItemSelected(OnItemSelected listener) {
        this.onItemSelected = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        // In a RecyclerPickerView that has been laid out, rows share its height evenly, e.g. 300
        // px over 5 visible lines gives 60 px rows. Before layout (height 0), or in any other
        // parent, rows wrap their text.
        int height = parent.getHeight() > 0 && parent instanceof com.solvilix.news.misc.cview.picker.RecyclerPickerView
                ? parent.getHeight() / ((com.solvilix.news.misc.cview.picker.RecyclerPickerView) parent).getVisibleLines()
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).name);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, not when it was bound. A row moved
            // since binding reports where it is now, and a row being removed reports NO_POSITION
            // and is ignored.
            int pos = holder.getAdapterPosition();
            if (onItemSelected != null && pos != RecyclerView.NO_POSITION) {
                onItemSelected.onItemSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
