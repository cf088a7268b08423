/*
 * Binds the view given to bind: it finds the buy-again text under that view and keeps both,
 * failing fast when the child is absent.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.listen.learning.R;

/**
 * The expired part of the cross-learning dialog (layout biz_listen_learning_layout_cross_learning_expire,
 * inflated from the dialog's stub): its buy-again button, looked up under the view given to bind.
 */
public final class BizListenLearningLayoutCrossLearningExpireBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvBuyAgain;

    private BizListenLearningLayoutCrossLearningExpireBinding(@NonNull View rootView, @NonNull TextView tvBuyAgain) {
        this.rootView = rootView;
        this.tvBuyAgain = tvBuyAgain;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view passed to bind, whatever its type.
        return rootView;
    }

    @NonNull
    public static BizListenLearningLayoutCrossLearningExpireBinding bind(@NonNull View rootView) {
        // A missing child throws a NullPointerException that names the id's resource, instead of
        // returning a binding with a null field.
        TextView tvBuyAgain = ViewBindings.findChildViewById(rootView, R.id.tv_buy_again);
        if (tvBuyAgain == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_buy_again));
        }
        return new BizListenLearningLayoutCrossLearningExpireBinding(rootView, tvBuyAgain);
    }
}
