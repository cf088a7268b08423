/*
 * Handles the outcome of a lesson load for ExtensiveReviewActivity. A failure caused by
 * LessonNotFound shows a toast and closes the screen, while other failures only show the error
 * message. On success it shows the cross-learn dialog when there is data, builds the tabs and
 * records a lesson view that includes the title of the selected tab.
 */
package com.solvilix.biz.listen.learning.extensive.review.activity;

import android.text.TextUtils;

import com.solvilix.biz.listen.learning.common.ListenActivity;
import com.solvilix.biz.listen.learning.common.model.UserLesson;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption;

import wd.ListenTracker;

import we.ReviewTab;

class LessonLoadObserver extends ListenActivity.ResourceObserver<ExtensiveReviewActivity.LessonBundle> {

    final ExtensiveReviewActivity activity;

    LessonLoadObserver(ExtensiveReviewActivity activity) {
        // ResourceObserver is an inner class of ListenActivity, so the enclosing activity instance
        // must be supplied to its constructor this way.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        if (e.getCause() instanceof UserLesson.LessonNotFound) {
            activity.showToast("文章已下线");
            activity.finish();
        } else {
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onSuccess(ExtensiveReviewActivity.LessonBundle bundle) {
        Lesson lesson = bundle.lesson;
        // A bundle without a lesson leaves the current tabs unchanged.
        if (lesson == null) {
            return;
        }
        if (bundle.crossLearnData != null) {
            // Shown before populateTabs, so applyTabLesson runs after the dialog has been created.
            activity.showCrossLearnDialog(bundle);
        }
        ReviewTab tab = activity.populateTabs(bundle);
        ReviewOption reviewOption = activity.viewModel.getReviewOptionLiveData().getValue();
        // The source string is checked against two home-screen entry points, and the tab title
        // comes from the page populateTabs chose.
        ListenTracker.getInstance().trackLessonView(
                lesson.id, lesson.cnTitle, bundle.userProfile.isVip(),
                lesson.isTrending, lesson.memberOnly, lesson.courseId,
                lesson.courseTitle, lesson.isFreeTrial, lesson.isOral,
                TextUtils.equals(reviewOption.getSource(), "HomeRecommended"),
                TextUtils.equals(reviewOption.getSource(), "HomeResume"),
                tab.getTitle(), lesson.isListen, lesson.isReadArticle
        );
    }

}
