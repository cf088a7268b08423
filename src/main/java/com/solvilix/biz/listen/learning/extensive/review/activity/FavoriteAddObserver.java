/*
 * Reacts to adding the lesson to favorites: on success it shows a tip, marks the lesson held by
 * the view model as collected and sets result 17 with a favorite flag. On failure it only shows
 * the error message.
 */
package com.solvilix.biz.listen.learning.extensive.review.activity;

import android.content.Intent;

import com.solvilix.biz.listen.learning.common.ListenActivity;

import app.ui.common.ToastUtils;

import vd.Strings;

class FavoriteAddObserver extends ListenActivity.ResourceObserver<Object> {

    final ExtensiveReviewActivity activity;

    FavoriteAddObserver(ExtensiveReviewActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast(activity, Strings.biz_listen_learning_listen_core_play_favorite_add_tip);
        // Changes the lesson object held by the view model directly, without a null check, unlike
        // the delete handler.
        activity.viewModel.getLessonLiveData().getValue().hasCollected = true;
        Intent intent = new Intent();
        intent.putExtra("extra_favorite_status", true);
        // Result code 17 is shared with onNewIntent and the delete handler.
        activity.setResult(17, intent);
    }

}
