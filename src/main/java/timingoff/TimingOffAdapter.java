/*
 * Lists sleep-timer choices, each a TimingOffOption shown by its title, and checks one row by
 * position. The caller fills the data with options and calls setSelectedIndex to move the check;
 * each bind compares the row's position with that index.
 */
package timingoff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.biz.listen.learning.R;

import recycler.RecyclerAdapter;

/**
 * The sleep timer's rows; the selected row shows its check mark.
 */
public class TimingOffAdapter extends RecyclerAdapter<TimingOffAdapter.Holder, Object, Object> {

    /**
     * Starts at 0, so the first row is checked until setSelectedIndex is called; an index outside
     * the list checks no row.
     */
    private int selectedIndex;

    public TimingOffAdapter(Context context) {
        super(context);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every row, because both the old and the new checked row must redraw.
        notifyDataSetChanged();
    }

    @Override
    protected Holder onCreateHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.biz_listen_learning_item_timing_off, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each data item must be a TimingOffOption; anything else fails this cast.
        TimingOffOption option = (TimingOffOption) getData().get(position);
        holder.title.setText(option.title);
        // INVISIBLE rather than GONE keeps the mark's space, so titles stay aligned across rows.
        holder.check.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
    }

    static class Holder extends RecyclerAdapter.BaseHolder<Object> {
        final TextView title;
        final View check;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            check = itemView.findViewById(R.id.check);
        }
    }

    public static class TimingOffOption {
        public final String title;
        public final int minutes;

        public TimingOffOption(String title, int minutes) {
            this.title = title;
            this.minutes = minutes;
        }
    }
}
