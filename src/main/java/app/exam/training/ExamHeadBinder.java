/*
 * Binds exam header rows in a multitype RecyclerView list: onCreateViewHolder inflates the header
 * layout and the holder looks up the title and divider views once, then onBindViewHolder fills
 * them for each ExamHeader item.
 */
package app.exam.training;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutResources;
import app.ids.ViewIds;

import items.ExamHeader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds an ExamHeader row: sets its title in bold and shows the divider below it only when the item
 * asks for one.
 */
public class ExamHeadBinder extends ItemViewBinder<ExamHeader, ExamHeadBinder.ExamHeadHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ExamHeadHolder holder, @NonNull ExamHeader examHead) {
        holder.titleView.setText(examHead.title);
        // The bold flag is set on the TextView's own paint on every bind, so a recycled holder
        // stays bold whatever row it showed before.
        TextPaint tp = holder.titleView.getPaint();
        tp.setFakeBoldText(true);
        // GONE rather than INVISIBLE, so a header without a divider takes no space for it.
        holder.dividerView.setVisibility(examHead.showDivider ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    protected ExamHeadHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(LayoutResources.biz_exam_training_item_exam_head, parent, false);
        return new ExamHeadHolder(view);
    }

    static class ExamHeadHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private View dividerView;

        public ExamHeadHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.exam_item_head_title);
            dividerView = itemView.findViewById(ViewIds.exam_item_divider);
        }
    }
}
