/*
 * Function object that, when invoked with a holder, installs an action calling
 * adapter.createHolder(). When findImageView and findAudioData both return non-null, createHolder
 * runs twice.
 */
package com.solvilix.biz.base.components.space

internal class ComponentHollowAnswerMHollowAnswerManagerClosure1x1(
    private val adapter: HollowAnswerAdapter
) : (ActionHolder) -> Unit {
    override fun invoke(holder: ActionHolder) {
        holder.setAction {
            if (adapter.findImageView() != null && adapter.findAudioData() != null) {
                adapter.createHolder()
            }
            adapter.createHolder()
        }
    }
}
