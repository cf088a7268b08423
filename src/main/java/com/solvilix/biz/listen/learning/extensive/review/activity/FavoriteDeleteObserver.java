/*
 * Reacts to removing the lesson from favorites: on success it shows a tip, clears the collected
 * flag on the lesson held by the view model and sets result 17 with the favorite extra. If the
 * view model holds no lesson it does nothing, and a failure only shows the error message.
 */
package com.solvilix.biz.listen.learning.extensive.review.activity;

import android.content.Intent;

import com.solvilix.biz.listen.learning.common.ListenActivity;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;

import app.ui.common.ToastUtils;

import vd.Strings;

class FavoriteDeleteObserver extends ListenActivity.ResourceObserver<Object> {

    final ExtensiveReviewActivity activity;

    FavoriteDeleteObserver(ExtensiveReviewActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(Object data) {
        Lesson lesson = activity.viewModel.getLessonLiveData().getValue();
        // Without a lesson there is nothing to update, so no tip is shown and no result is set.
        if (lesson == null) {
            return;
        }
        ToastUtils.showToast(activity, Strings.biz_listen_learning_listen_user_favorite_single_delete_tip);
        // Changes the shared lesson object directly, so other readers of lessonData see the new
        // state.
        lesson.hasCollected = false;
        Intent intent = new Intent();
        intent.putExtra("extra_favorite_status", true);
        activity.setResult(17, intent);
    }

}
