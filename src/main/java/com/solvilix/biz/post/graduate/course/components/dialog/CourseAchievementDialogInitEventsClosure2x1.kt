/*
 * Works like CourseAchievementDialogInitEventsClosure1x1 on the same mListener field, but with its
 * own trace ids: get() reads the receiver dialog's listener and set() replaces it.
 */
package com.solvilix.biz.post.graduate.course.components.dialog

import com.solvilix.lib.anr.mt.MethodTrace

// Bound mutable property reference to the dialog's mListener
internal class CourseAchievementDialogInitEventsClosure2x1(dialog: CourseAchievementDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, CourseAchievementDialog::class.java, "mListener", "getMListener()Lcom/solvilix/biz/post/graduate/course/components/dialog/CourseAchievementDialog${'$'}ListenerBuilder;", 0) { override fun get() = run{MethodTrace.enter(15200); val R =  (this.receiver as CourseAchievementDialog).mListener;MethodTrace.exit(15200); R}

    /**
     * Null clears the listener; a value of another type throws ClassCastException before the field
     * changes, so exit is skipped.
     */
    override fun set(value: Any?) = run{MethodTrace.enter(15201); (this.receiver as CourseAchievementDialog).mListener = value as com.solvilix.biz.post.graduate.course.components.dialog.CourseAchievementDialog.ListenerBuilder?;MethodTrace.exit(15201); }

init{
// Construction is traced, but the receiver is kept only by the superclass.
MethodTrace.enter(15199);
 MethodTrace.exit(15199);}
}
