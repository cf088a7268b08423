/*
 * Receives the user course record after a recommended course is joined. It stores the record on
 * the RecommendItem and rebinds that row, captured at click time, so bindRecommend picks its
 * button from it. On failure it toasts the error message through the adapter's host.
 */
package com.solvilix.biz.listen.learning.extensive.review.adapter;

import android.text.TextUtils;

import com.solvilix.biz.listen.learning.common.model.UserCourseSlim;

import items.RecommendItem;

import rx.Subscriber;

class CourseSubscriber extends Subscriber<UserCourseSlim> {
    final RecommendItem item;
    final int position;
    final SubtitleAdapter adapter;

    CourseSubscriber(SubtitleAdapter adapter, RecommendItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        // An error with a null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            this.adapter.host.showToast(msg);
        }
    }

    @Override
    public void onNext(UserCourseSlim userCourseSlim) {
        this.item.userCourse = userCourseSlim;
        this.adapter.notifyItemChanged(this.position);
    }
}
