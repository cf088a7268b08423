/*
 * Decides when a view counts as exposed. Each scheduleCheck posts one check 300 ms later; the
 * check writes into the shared Sample whether the view is visible, ready and measured, its
 * measured area and its visible area, passes it to every Tracker, and when all report satisfied
 * resets them all and fires the Callback. getState returns that same Sample.
 */
package exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import app.state.Callback;
import app.state.Sample;
import app.state.Tracker;

/**
 * 曝光跟踪
 */
public class ExposureTracker {

    private final Sample mState;

    private final View mView;
    private final Tracker[] mPolicies;
    private Callback mListener;

    private final Rect mVisibleRect;

    private final Handler mHandler;

    public ExposureTracker(View view, Tracker... exposePolicies) {
        if (view == null)
            throw new IllegalArgumentException("view must not be null");
        if (exposePolicies == null || exposePolicies.length == 0)
            throw new IllegalArgumentException("exposePolicies must not be null or zero length");

        mView = view;
        mPolicies = exposePolicies;

        mVisibleRect = new Rect();

        // The Handler binds to the constructing thread's Looper, so checks run on that thread and
        // construction needs a Looper there.
        mHandler = new Handler();
        mState = new Sample();
    }

    public ExposureTracker(View view, Callback listener, Tracker... exposePolicies) {
        this(view, exposePolicies);
        mListener = listener;
    }

    private int visibleArea() {
        // getLocalVisibleRect returns false when no part of the view is visible, which counts as
        // zero area.
        if (!mView.getLocalVisibleRect(mVisibleRect))
            return 0;

        return mVisibleRect.width() * mVisibleRect.height();
    }

    private int measuredArea() {
        return mView.getMeasuredWidth() * mView.getMeasuredHeight();
    }

    private void checkExposure() {
        // Active needs the view VISIBLE, the Sample ready and a nonzero measured area; e.g. a
        // 200x100 view with only 200x50 on screen gives total 20000 and hits 10000.
        mState.setActive(mView.getVisibility() == View.VISIBLE && mState.isReady() && measuredArea() != 0);
        mState.setTotal(measuredArea());
        mState.setHits(visibleArea());

        boolean isExposed = true;
        // Every Tracker is updated even after one reports unsatisfied, since the loop never stops
        // early.
        for (Tracker p : mPolicies) {
            p.update(mState);
            isExposed &= p.isSatisfied();
        }

        if (isExposed) {
            for (Tracker p : mPolicies)
                p.reset();

            if (mListener != null)
                mListener.onTrigger();
        }
    }

    public void scheduleCheck() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkExposure();
            }
        }, 300);
    }

    @NonNull
    public Sample getState() {
        return mState;
    }
}
