/*
 * A five-button bar that forwards taps to callbacks set by its owner and lets the owner drive each
 * button's icon and enabled state through setters. The init block inflates the layout, looks up
 * the buttons, wires the listeners, then calls the setters. The bar therefore starts unzoomed,
 * with prev disabled, next enabled and explain disabled. The setters only change the icon and the
 * enabled flag and never fire a callback.
 */
package com.solvilix.school.fenneyes.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import com.solvilix.school.R

class PicturePageBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Each callback stays null until set; a tap with no callback set does nothing.
     */
    var onZoomClick: (() -> Unit)? = null
    var onPrevClick: (() -> Unit)? = null
    var onPlayClick: (() -> Unit)? = null
    var onNextClick: (() -> Unit)? = null
    var onExplainClick: (() -> Unit)? = null

    /**
     * Assigned in init only after inflate, because the button IDs exist only once the layout is
     * attached to this view.
     */
    private val zoomButton: ImageButton
    private val prevButton: ImageButton
    private val playButton: ImageButton
    private val nextButton: ImageButton
    private val explainButton: ImageButton

    init {
        inflate(context, R.layout.view_picture_page_bar, this)
        zoomButton = findViewById(R.id.btn_zoom)
        prevButton = findViewById(R.id.btn_prev)
        playButton = findViewById(R.id.btn_play)
        nextButton = findViewById(R.id.btn_next)
        explainButton = findViewById(R.id.btn_explain)
        zoomButton.setOnClickListener { onZoomClick?.invoke() }
        // Prev, next and explain fire their callback only while enabled; the matching setters
        // below flip that flag together with the icon.
        prevButton.setOnClickListener {
            if (prevButton.isEnabled) onPrevClick?.invoke()
        }
        // Play and zoom have no enabled state, so their taps always reach the callback when one is
        // set.
        playButton.setOnClickListener { onPlayClick?.invoke() }
        nextButton.setOnClickListener {
            if (nextButton.isEnabled) onNextClick?.invoke()
        }
        explainButton.setOnClickListener {
            if (explainButton.isEnabled) onExplainClick?.invoke()
        }
        setZoomed(false)
        setPrevEnabled(false)
        setNextEnabled(true)
        updateExplainButton(false, false)
    }

    fun setZoomed(isZoomed: Boolean) {
        zoomButton.setImageResource(
            if (isZoomed) R.drawable.fenneyes_btn_zoom_on
            else R.drawable.fenneyes_btn_zoom_off
        )
    }

    fun setPrevEnabled(enabled: Boolean) {
        prevButton.isEnabled = enabled
        prevButton.setImageResource(
            if (enabled) R.drawable.fenneyes_btn_prev
            else R.drawable.fenneyes_btn_prev_disabled
        )
    }

    fun setNextEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
        nextButton.setImageResource(
            if (enabled) R.drawable.fenneyes_btn_next
            else R.drawable.fenneyes_btn_next_disabled
        )
    }

    fun setPlaying(isPlaying: Boolean) {
        playButton.setImageResource(
            if (isPlaying) R.drawable.fenneyes_btn_pause
            else R.drawable.fenneyes_btn_play
        )
    }

    /**
     * Three icons: a disabled button shows the none icon whatever useArtificial is, while an
     * enabled one shows on for true and off for false, so (true, false) gives the off icon.
     */
    fun updateExplainButton(enabled: Boolean, useArtificial: Boolean) {
        explainButton.isEnabled = enabled
        explainButton.setImageResource(
            if (!enabled) R.drawable.fenneyes_btn_explain_none
            else if (useArtificial) R.drawable.fenneyes_btn_explain_on
            else R.drawable.fenneyes_btn_explain_off
        )
    }
}
