/*
 * Binds the view given to bind. bind looks up six children by id, stops at the first missing one
 * with a NullPointerException naming its resource, and passes the views to the constructor, which
 * keeps them in final fields alongside the root.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.listen.learning.R;

import base.PagedRecyclerView;

/**
 * The in-use part of the cross-learning dialog (layout biz_listen_learning_layout_cross_learning_in_use,
 * inflated from the dialog's stub): the source icons, the word count, the word list and the
 * acknowledge button, looked up under the view given to bind.
 */
public final class BizListenLearningLayoutCrossLearningInUseBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivTextStyle1;
    @NonNull
    public final ImageView ivTextStyle2;
    @NonNull
    public final ImageView ivTextStyle3;
    @NonNull
    public final TextView tvWordCount;
    @NonNull
    public final PagedRecyclerView recyclerView;
    @NonNull
    public final TextView tvKnow;

    private BizListenLearningLayoutCrossLearningInUseBinding(@NonNull View rootView,
            @NonNull ImageView ivTextStyle1, @NonNull ImageView ivTextStyle2,
            @NonNull ImageView ivTextStyle3, @NonNull TextView tvWordCount,
            @NonNull PagedRecyclerView recyclerView, @NonNull TextView tvKnow) {
        this.rootView = rootView;
        this.ivTextStyle1 = ivTextStyle1;
        this.ivTextStyle2 = ivTextStyle2;
        this.ivTextStyle3 = ivTextStyle3;
        this.tvWordCount = tvWordCount;
        this.recyclerView = recyclerView;
        this.tvKnow = tvKnow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BizListenLearningLayoutCrossLearningInUseBinding bind(@NonNull View rootView) {
        // The order of the ids is the order of the casts below, so views[4] must be the recycler
        // view and so on; adding or moving an id means changing both places.
        int[] ids = {R.id.iv_text_style1, R.id.iv_text_style2, R.id.iv_text_style3,
                R.id.tv_word_count, R.id.recycler_view, R.id.tv_know};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each lookup is checked as it happens, so when two ids are missing only the first is
            // reported.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout declares a different view type under
        // that id.
        return new BizListenLearningLayoutCrossLearningInUseBinding(rootView,
                (ImageView) views[0], (ImageView) views[1], (ImageView) views[2],
                (TextView) views[3], (PagedRecyclerView) views[4], (TextView) views[5]);
    }
}
