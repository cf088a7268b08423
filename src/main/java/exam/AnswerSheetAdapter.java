/*
 * Shows each SheetItem as one AnswerSectionView row of an answer sheet. onCreateViewHolder
 * inflates the row, and onBindViewHolder pushes the item's title, cells and flags into it and
 * routes cell taps to the AnswerSheetCallback from getListener as a row position and a cell index.
 */
package exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ids.LayoutResources;

import com.solvilix.base.android.ListAdapter;
import com.solvilix.biz.exam.training.common.cview.AnswerSectionView;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetAdapter extends ListAdapter<AnswerSheetAdapter.SheetViewHolder, AnswerSheetCallback, AnswerSheetAdapter.SheetItem> {

    private LayoutInflater inflater;

    public AnswerSheetAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(SheetViewHolder holder, int position) {
        SheetItem item = getItem(position);
        holder.sectionView.setTitle(item.title);
        holder.sectionView.setCellsContent(item.answers);
        // A fresh listener is set on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.sectionView.setCallback(new AnswerSectionView.CellSelectionListener() {
            @Override
            public void onCellSelected(View cell, int cellIndex) {
                if (getListener() != null && getListener() != null) {
                    getListener().onAnswerSelected(position, cellIndex);
                }
            }
        });
        if (item.marked) {
            holder.sectionView.moveToNextCell();
        }
        // Called on every bind, locked or not, so the view's state follows the current item.
        holder.sectionView.markEmptyCells(item.locked);
    }

    @Override
    public SheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SheetViewHolder holder = new SheetViewHolder(inflater.inflate(LayoutResources.biz_exam_training_item_listening_answer_sheet, parent, false));
        return holder;
    }

    public static class SheetItem {
        public String title;
        /**
         * Starts empty, so an item given no answers binds an empty list rather than null.
         */
        public List<AnswerSectionView.CellContent> answers = new ArrayList<>();
        public boolean marked;
        public boolean locked = false;
    }

    public class SheetViewHolder extends ListAdapter.ItemHolder {

        public AnswerSectionView sectionView;

        public SheetViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must be an AnswerSectionView, or this cast throws
            // ClassCastException.
            sectionView = (AnswerSectionView) itemView;
        }


    }

}
