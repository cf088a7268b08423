/*
 * Tracks the user's VIP status for ExtensiveReviewActivity and reloads the lesson when a profile
 * update shows the user has become VIP, so content meant for VIP users can appear. Every update
 * stores the latest flag on the activity.
 */
package com.solvilix.biz.listen.learning.extensive.review.activity;

import com.solvilix.biz.listen.learning.common.ListenActivity;
import com.solvilix.biz.listen.learning.common.model.UserProfile;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;

class VipStatusObserver extends ListenActivity.ResourceObserver<UserProfile> {

    final ExtensiveReviewActivity activity;

    VipStatusObserver(ExtensiveReviewActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserProfile data) {
        // 用户VIP状态从普通变更为VIP，刷新文章
        if (data.isVip() && !activity.isVip) {
            Lesson lesson = activity.viewModel.getLessonLiveData().getValue();
            if (lesson != null) {
                activity.viewModel.loadLesson(lesson.id, activity.reviewOption);
            }
        }
        activity.isVip = data.isVip();
    }

}
