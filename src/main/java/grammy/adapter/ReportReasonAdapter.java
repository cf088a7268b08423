/*
 * Holds a single-choice list of ReportReason rows, where selectedPosition is the index of the
 * chosen row and -1 means none. setSelectedPosition stores a new index and redraws the list so
 * only that row shows its mark. getSelectedReasonId maps the index back to a reason id, returning
 * null when nothing valid is selected. A null reason is drawn as a hidden row.
 */
package grammy.adapter;

import list.BaseRecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.LayoutResIds;
import app.res.ViewIds;

import com.solvilix.biz.listen.grammy.common.model.ReportReason;

import java.util.List;

public class ReportReasonAdapter extends BaseRecyclerAdapter<ReportReasonAdapter.ReportReasonHolder, BaseRecyclerAdapter.OnItemClickListener, ReportReason> {
    /**
     * -1 means no selection, so no row shows its mark and getSelectedReasonId returns null.
     */
    private int selectedPosition = -1;

    public ReportReasonAdapter(Context context) {
        super(context);
    }

    public String getSelectedReasonId() {
        List<ReportReason> reasons = getItems();
        // Guards against an index that no longer fits the items: a selection of 5 after the list
        // shrinks to 3 rows gives null instead of throwing.
        if (reasons == null || reasons.isEmpty() || selectedPosition < 0 || selectedPosition >= reasons.size()) {
            return null;
        }

        ReportReason reason = reasons.get(selectedPosition);
        if (reason == null) {
            return null;
        }
        return reason.id;
    }

    public void setSelectedPosition(int position) {
        // Re-selecting the current index does nothing; a change refreshes every row because both
        // the previously marked row and the new one must be redrawn, and the old index is not
        // kept.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected ReportReasonHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new ReportReasonHolder(inflater.inflate(LayoutResIds.item_common_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportReasonHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    public class ReportReasonHolder extends BaseRecyclerAdapter.BaseViewHolder<BaseRecyclerAdapter.OnItemClickListener> {
        private final TextView contentView;
        private final ImageView markView;

        public ReportReasonHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(ViewIds.content);
            markView = (ImageView) itemView.findViewById(ViewIds.mark);
        }

        public void bind(ReportReason reportReason, int position) {
            if (reportReason == null) {
                // Null entries are hidden, and the next line makes the row visible again, since a
                // recycled holder may have been hidden for another position.
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);
            contentView.setText(reportReason.content);
            // The mark follows the stored index, so it shows on exactly one row only when the
            // selection is within range.
            markView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        }
    }
}
