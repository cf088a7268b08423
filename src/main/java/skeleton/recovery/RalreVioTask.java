/*
 * Runs the module's patch load and blocks on a latch until RalreVioCallback delivers the result,
 * then completes; any throw, including an interrupt while waiting, becomes an error. A callback
 * made before loadPatch returns leaves the latch at zero, so await returns at once.
 */
package skeleton.recovery;

import android.content.Context;

import com.solvilix.biz.skeleton.boot.module.RalreVioModule;

import java.util.concurrent.CountDownLatch;

import rx.Subscriber;

class RalreVioTask implements rx.Observable.OnSubscribe<HotFixRepairer.RepairAction> {

    final HotFixRepairer repairer;
    final RalreVioModule module;
    final Context context;

    RalreVioTask(HotFixRepairer repairer, RalreVioModule module, Context context) {
        this.repairer = repairer;
        this.module = module;
        this.context = context;
    }

    @Override public void call(Subscriber<? super HotFixRepairer.RepairAction> subscriber) {
        try {
            // waits until the hot load module reports its result
            CountDownLatch latch = new CountDownLatch(1);
            module.loadPatch(context, new RalreVioCallback(this, subscriber, latch));
            latch.await();
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }
}
