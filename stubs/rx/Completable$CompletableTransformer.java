// Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer, which RxLifecycle 0.6.1 (the last
// RxLifecycle with com.trello.rxlifecycle.ActivityEvent) names in LifecycleTransformer; RxJava 1.3
// renamed it Completable.Transformer, so without it every bindUntilEvent/bindToLifecycle call fails
// with NoClassDefFoundError. Same shape as RxJava 1.1's.
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
