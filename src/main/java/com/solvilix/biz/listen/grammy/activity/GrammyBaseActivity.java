package com.solvilix.biz.listen.grammy.activity;

import android.os.Bundle;

/**
 * Learning time builds up over the onStart to onStop spans. learnDuration is static, so it is
 * shared by every subclass instance.
 */
public class GrammyBaseActivity extends ListenActivity {

    private long startTime = 0;
    protected static long learnDuration = 0;

    private void recordDuration() {
        // Example: if startTime is 1000 and the stop happens at 4500, learnDuration grows by 3500
        // ms.
        long now = System.currentTimeMillis();
        learnDuration += (now - startTime);
        startTime = now;
        logDebug("durationMs:" + learnDuration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the total so that time counted before the process was killed is not lost.
            learnDuration = savedInstanceState.getLong("extra_learn_duration");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("extra_learn_duration", learnDuration);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (shouldResetDuration()) {
            learnDuration = 0;
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        recordDuration();
        super.onStop();
    }

    /**
     * Also adds the elapsed time up to now and resets startTime, so a later onStop counts only from
     * this point. Calling this method twice does not count the same span twice.
     */
    protected int getDurationSeconds() {
        recordDuration();
        return (int) (learnDuration / 1000);
    }

    /**
     * Subclasses override this to return true when the total should start again at 0 on each
     * onStart.
     */
    protected boolean shouldResetDuration() {
        return false;
    }
}
