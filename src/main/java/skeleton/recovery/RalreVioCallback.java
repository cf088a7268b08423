/*
 * Passes a hot load result to the RalreVioTask subscriber: 0 becomes a RalreVioAction on the
 * task's repairer and context, anything else null, which startRepair skips. The latch is released
 * after onNext, so the task completes only after the item.
 */
package skeleton.recovery;

import app.ralrevio.RalreVioManager;

import java.util.concurrent.CountDownLatch;

import rx.Subscriber;

class RalreVioCallback implements RalreVioManager.LoadCallback {

    final RalreVioTask task;
    final Subscriber<? super HotFixRepairer.RepairAction> subscriber;
    final CountDownLatch latch;

    RalreVioCallback(RalreVioTask task,
            Subscriber<? super HotFixRepairer.RepairAction> subscriber,
            CountDownLatch latch) {
        this.task = task;
        this.subscriber = subscriber;
        this.latch = latch;
    }

    @Override public void onResult(int result) {
        HotFixRepairer.logRepair("hot load result: " + result);
        subscriber.onNext(result == 0 ? task.repairer.new RalreVioAction(
                task.context) : null);
        latch.countDown();
    }
}
