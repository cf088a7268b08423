/*
 * Gives callers read-write access to a TrainingPageAdapter's mListener: get() reads the field from
 * the adapter held as receiver and set() writes it, each between its own MethodTrace enter and
 * exit.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import com.solvilix.lib.anr.mt.MethodTrace

// Bound mutable property reference to the adapter's mListener
internal class TrainingPageAdapterInstantiateItemClosure(listenerOwner: TrainingPageAdapter) : kotlin.jvm.internal.MutablePropertyReference0Impl(listenerOwner, TrainingPageAdapter::class.java, "mListener", "getMListener()Lcom/solvilix/biz/pg/daily/paper/writing/components/training/TrainingPageAdapter${'$'}ListenerBuilder;", 0) { override fun get() = run{MethodTrace.enter(13429); val R =  (this.receiver as TrainingPageAdapter).mListener;MethodTrace.exit(13429); R}

    /**
     * Null clears the listener; a value of another type throws ClassCastException before the
     * write, so exit is not traced.
     */
    override fun set(value: Any?) = run{MethodTrace.enter(13430); (this.receiver as TrainingPageAdapter).mListener = value as com.solvilix.biz.pg.daily.paper.writing.components.training.TrainingPageAdapter.ListenerBuilder?;MethodTrace.exit(13430); }

init{
// Init only traces construction; the receiver is kept by the superclass.
MethodTrace.enter(13428);
 MethodTrace.exit(13428);}
}
