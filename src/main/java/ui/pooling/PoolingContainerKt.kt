/*
 * Walks view trees and calls each view's listener holder to report release. Each holder is kept as
 * a tag on its view and created the first time it is needed. A separate tag marks whether a view
 * is a pooling container.
 */
package ui.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.descendants

fun View.releaseViewTree() {
    // allViews includes this view itself, whereas the ViewGroup variant below visits only its
    // descendants.
    this.allViews.forEach { view: View ->
        view.getOrCreateHolder().notifyReleased()
    }
}

fun ViewGroup.releaseViewGroupTree() {
    this.descendants.forEach { view: View ->
        view.getOrCreateHolder().notifyReleased()
    }
}

private val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag

// Holder is stored on the view as a tag and created on first access
private fun View.getOrCreateHolder(): PoolingContainerListenerHolder {
    // Views without a holder get a new empty one, which notifies nothing.
    return getTag(listenerHolderTagKey) as PoolingContainerListenerHolder? ?: run {
        PoolingContainerListenerHolder().also {
            setTag(listenerHolderTagKey, it)
        }
    }
}

fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    setTag(isPoolingTagKey, isPoolingContainer)
}

private val isPoolingTagKey = R.id.is_pooling_container_tag
