/*
 * Binds exam rows in a multitype RecyclerView list and reports taps by adapter position.
 * onCreateViewHolder hands the binder's listener to each new holder, which wires the click once;
 * onBindViewHolder then sets the name and picks the status icon, status label and colors from the
 * item's status code on every bind.
 */
package app.exam.training;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ColorResources;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import items.ExamItem;

import me.drakeet.multitype.ItemViewBinder;

public class ExamListBinder extends ItemViewBinder<ExamItem, ExamListBinder.ExamListHolder> {

    /**
     * Set once in the constructor and shared by every holder this binder creates; it may be null,
     * in which case taps are only tracked.
     */
    private OnExamClickListener clickListener;

    public ExamListBinder(OnExamClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ExamListHolder holder, @NonNull ExamItem exam) {
        holder.titleView.setText(exam.name);
        // Status -1 shows the icon and hides the label, 1 shows a fixed label with both texts in
        // the muted text3 color, and 0 shows a different fixed label in green with the title in
        // text1.
        switch (exam.status) {
            case -1:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ColorResources.color_base_text1));
                break;
            case 1:
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已完成");
                holder.statusView.setTextColor(ContextCompat.getColor(holder.statusView.getContext(), ColorResources.color_base_text3));
                holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ColorResources.color_base_text3));
                break;
            case 0:
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("继续");
                holder.statusView.setTextColor(ContextCompat.getColor(holder.statusView.getContext(), ColorResources.color_2ba_green_186_green));
                holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ColorResources.color_base_text1));
                break;
            // Any other status changes only the title text, so the holder keeps the icon, label
            // and colors from the last row it was bound to.
            default:
                break;
        }
    }

    @NonNull
    @Override
    protected ExamListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(LayoutResources.biz_exam_training_item_exam_list, parent, false);
        return new ExamListHolder(view, clickListener);
    }

    static class ExamListHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView statusIcon;
        private TextView statusView;
        private LinearLayout layout;

        public ExamListHolder(View itemView, OnExamClickListener listener) {
            super(itemView);
            layout = itemView.findViewById(ViewIds.exam_assistant_layout_exam_item);
            titleView = itemView.findViewById(ViewIds.exam_assistant_tv_exam_name);
            statusView = itemView.findViewById(ViewIds.exam_assistant_tv_exam_status);
            statusIcon = itemView.findViewById(ViewIds.exam_assistant_iv_exam_status);
            // The listener is attached to the inner layout, not itemView, so only taps inside that
            // layout count.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time, not bind time, so it follows moves in
                        // the adapter; RecyclerView returns NO_POSITION (-1) when the holder has
                        // no adapter position.
                        listener.onItemClick(getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped exam row.
     */
    public interface OnExamClickListener {
        void onItemClick(int position);
    }
}
