/*
 * Base for view holders that attach a root view to a parent while being constructed, either by
 * inflating the resource passed as index or by adding a ready view. After attaching, it calls
 * onViewCreated, onAttached and onPostAttach in that order. All of this runs in init, so the hooks
 * run before the subclass's own properties are initialized. Overrides must not rely on subclass
 * fields at that point.
 */
package ui.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.inflateView

abstract class BaseContainer<T>(protected val context: Context, parent: ViewGroup, index: Int = -1, view: View? = null, removeExisting : Boolean = true) {

    /**
     * Left unset when neither index nor view is given, or when both are; reading viewRoot then
     * throws.
     */
    protected lateinit var mViewRoot : View

    val viewRoot: View get() = mViewRoot

    init {
        attachView(parent, index, view, removeExisting)
    }

    // Either inflates the layout id or adds the given view; when both are given neither is attached
    private fun attachView(parent: ViewGroup, index: Int, view: View?, removeExisting : Boolean) {
        val usingIndex = index != -1
        val usingView = view != null

        // With no source at all, none of the three hooks run either.
        if (!usingIndex && !usingView) {
            return
        }
        if (!usingView and usingIndex) {
            mViewRoot = parent.inflateView(index)
            // When removeExisting is true, the parent is cleared first, so the new root ends up as
            // its only child.
            if (removeExisting) {
                parent.removeAllViews()
            }
            parent.addView(mViewRoot)
        }
        if (usingIndex.not() && usingView) {
            mViewRoot = view!!
            if (removeExisting) {
                parent.removeAllViews()
            }
            parent.addView(view)
        }
        // Reached whenever at least one source was given, including the case where both were given
        // and nothing was attached.
        onViewCreated()
        onAttached()
        onPostAttach()
    }

    protected open fun onViewCreated() {

    }

    /**
     * Empty by default; subclasses override it to bind their data of type T to the views.
     */
    open fun bindViewModel(viewModel: T) {

    }

    protected open fun onPostAttach() {

    }

    protected open fun onAttached() {

    }

    fun reset() {

    }

}
