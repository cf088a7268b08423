/*
 * Gives callers read-write access to a CourseAchievementDialog's mListener: get() reads the field
 * from the dialog held as receiver and set() writes it, each between its own MethodTrace enter and
 * exit.
 */
package com.solvilix.biz.post.graduate.course.components.dialog

import com.solvilix.lib.anr.mt.MethodTrace

// Bound mutable property reference to the dialog's mListener
internal class CourseAchievementDialogInitEventsClosure1x1(dialog: CourseAchievementDialog) : kotlin.jvm.internal.MutablePropertyReference0Impl(dialog, CourseAchievementDialog::class.java, "mListener", "getMListener()Lcom/solvilix/biz/post/graduate/course/components/dialog/CourseAchievementDialog${'$'}ListenerBuilder;", 0) { override fun get() = run{MethodTrace.enter(15195); val R =  (this.receiver as CourseAchievementDialog).mListener;MethodTrace.exit(15195); R}

    /**
     * Null clears the listener; a value that is not a ListenerBuilder throws ClassCastException
     * before the write, leaving the field unchanged and exit untraced.
     */
    override fun set(value: Any?) = run{MethodTrace.enter(15196); (this.receiver as CourseAchievementDialog).mListener = value as com.solvilix.biz.post.graduate.course.components.dialog.CourseAchievementDialog.ListenerBuilder?;MethodTrace.exit(15196); }

init{
// Only traces construction; no state is set here.
MethodTrace.enter(15194);
 MethodTrace.exit(15194);}
}
