/*
 * Builds a page-change listener from up to three optional lambdas, adds it to the ViewPager and
 * returns that same instance. Any event whose lambda is null is ignored.
 */
package ui.ext

import androidx.viewpager.widget.ViewPager

fun ViewPager.addPageListener(
    onScrolled: ((Int, Float, Int) -> Unit)? = null,
    onSelected: ((Int) -> Unit)? = null,
    onStateChanged: ((Int) -> Unit)? = null
): ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onSelected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onStateChanged?.invoke(state)
    }
}.also { addOnPageChangeListener(it) }
