/*
 * Wraps Android's CountDownTimer and forwards each tick and the finish to an optional listener,
 * ticking every second unless another interval is given.
 */
package app.ui.common;

import android.os.CountDownTimer;

public class CountdownHelper extends CountDownTimer {

    private TickListener listener;

    public CountdownHelper(long millisInFuture) {
        this(millisInFuture, 1000);
    }

    public CountdownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * With no listener set, ticks and the finish are dropped; a listener set mid-countdown
     * receives only later ticks.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public interface TickListener {

        void onTick(long left);
        void onFinish();
    }
}
