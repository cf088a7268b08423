/*
 * Binds the single next-step row that closes the word list. A click on it forwards to the adapter
 * listener's onNextStepClick, which GrammyWordListActivity uses to record the step and open a
 * sentence page. NextStepItem carries view type 1, so WordListAdapter creates this holder for it.
 */
package com.solvilix.biz.listen.grammy.progress;

import list.ItemViewHolder;
import list.ViewTypedItem;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res.ViewIds;

public class NextStepViewHolder extends ItemViewHolder<NextStepViewHolder.NextStepItem, WordListAdapter.WordItemListener> {

    private View nextStepView;

    public NextStepViewHolder(View itemView) {
        super(itemView);
        nextStepView = findView(ViewIds.next_step);
    }

    /**
     * The listener is looked up when the click happens, not at bind time. A null listener just
     * skips the callback, and the click is still passed to the Sensors Data tracker.
     */
    @Override
    public void bind(NextStepItem item) {
        nextStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                WordListAdapter.WordItemListener listener = getAdapterListener();
                if (listener != null) {
                    listener.onNextStepClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Plain marker item with no data; GrammyWordListActivity appends one after the word rows.
     */
    public static class NextStepItem extends ViewTypedItem {

        public NextStepItem() {
            // View type 1 is the value WordListAdapter maps to NextStepViewHolder.
            super(1);
        }
    }
}
