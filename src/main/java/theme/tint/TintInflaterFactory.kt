/*
 * Inflater factory that builds views with AppCompatViewInflater, then gives a NightColorFilter to
 * ImageViews without their own filter or tint, and on API 23 and above to the button drawables of
 * CompoundButtons. Any view whose layout sets the res-auto attribute ignore_night_theme to true is
 * left untouched. The four-argument overload drops the parent and delegates, so both paths behave
 * alike.
 */
package theme.tint

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import colorfilter.NightColorFilter
import androidx.appcompat.app.AppCompatViewInflater

class TintInflaterFactory : LayoutInflater.Factory2 {

    private val viewCreator = AppCompatViewInflater()

    /**
     * Missing attrs or a missing attribute count as false, so the filter applies by default.
     */
    private fun shouldIgnoreNightTheme(attrs: AttributeSet?): Boolean =
        attrs?.getAttributeBooleanValue(
            "http://schemas.android.com/apk/res-auto", "ignore_night_theme", false
        ) ?: false

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // When AppCompat returns null, null is returned and LayoutInflater creates the view
        // itself, without any filter.
        val view = viewCreator.createView(
            null,
            name,
            context,
            attrs,
            false,
            false,
            true,
            false
        )
        @Suppress("LiftReturnOrAssignment")
        if (view is ImageView && !shouldIgnoreNightTheme(attrs)) {
            // ImageViews that already carry a color filter or tint list are left as they are.
            val filter = view.colorFilter
            if (filter == null && view.imageTintList == null) {
                view.colorFilter = NightColorFilter()
            }
        } else if (view is CompoundButton && !shouldIgnoreNightTheme(attrs)) {
            // getButtonDrawable needs API 23; an existing filter on the drawable is overwritten,
            // unlike the ImageView case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.buttonDrawable?.colorFilter = NightColorFilter()
            }
        }
        return view
    }

    override fun onCreateView(
        parent: View?, name: String, context: Context, attrs: AttributeSet
    ): View? = onCreateView(name, context, attrs)
}
