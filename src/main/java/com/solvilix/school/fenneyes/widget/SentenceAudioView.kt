/*
 * A rounded white card holding a speaker icon and a sentence line, whose look switches between
 * playing and stopped. The init block builds the background, elevation and padding in code, scaled
 * by screen density, before inflating the layout, and then shows the stopped state.
 */
package com.solvilix.school.fenneyes.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvilix.school.R

class SentenceAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val speakerView: ImageView
    private val sentenceTextView: TextView

    init {
        orientation = VERTICAL
        val drawable = GradientDrawable().apply {
            setColor(Color.WHITE)
            // The 12dp radius is converted to pixels, so at density 3 the corners are 36 px.
            cornerRadius = 12f * resources.displayMetrics.density
        }
        background = drawable
        elevation = 4f * resources.displayMetrics.density
        // toInt truncates: density 3 gives 18 px of padding, while 2.75 gives 16.5, which becomes
        // 16.
        val padding = (6 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        inflate(context, R.layout.view_sentence_audio, this)
        speakerView = findViewById(R.id.iv_speaker)
        sentenceTextView = findViewById(R.id.tv_sentence_text)
        setPlaying(false)
    }

    fun setPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            // Glide decodes the playing resource as an animated GIF and drives it inside
            // speakerView.
            Glide.with(speakerView)
                .asGif()
                .load(R.drawable.fenneyes_speaker_playing)
                .into(speakerView)
        } else {
            // The Glide request is cleared first so a running or pending GIF load cannot later
            // replace the static stop icon set next.
            Glide.with(speakerView).clear(speakerView)
            speakerView.setImageResource(R.drawable.fenneyes_speaker_stop)
        }
        // The text colour is switched together with the icon, so both always show the same state.
        sentenceTextView.setTextColor(
            Color.parseColor(if (isPlaying) "#5DA93D" else "#4A4A4A")
        )
    }
}
