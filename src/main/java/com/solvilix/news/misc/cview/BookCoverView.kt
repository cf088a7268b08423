/*
 * Builds a book cover widget from XML attributes. The constructor reads the corner radius, aspect
 * ratio, stroke, scale type, source image and two badge drawables, then adds a rounded
 * ShapeableImageView that fills the frame, an optional audio badge at the top end and an optional
 * language badge at the top start. A badge view exists only when its drawable attribute is set.
 * updateViews later switches badge visibility and the language badge's enabled state. onMeasure
 * lets the frame measure normally, then, for a positive ratio, forces an exact width and height
 * from one measured side and remeasures every child with them.
 */
package com.solvilix.news.misc.cview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.MainThread
import app.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import utils.ViewUtils
import utils.getDimension

/**
 * 书籍封面视图
 *
 * 可配置属性:
 * - book_cover_radius: 封面圆角大小
 * - book_cover_view_ratio: 封面视图的高宽比, 大于 0 时生效, 以测得的宽度 (宽度为 0 时以高度) 为准计算另一边
 * - book_stroke_color: 封面描边颜色
 * - book_stroke_width: 封面描边宽度
 * - book_audio_drawable: 音频图标
 * - book_language_drawable: 语言图标
 * - book_audio_drawable_margin: 音频图标相对上部和右部的间距
 */
class BookCoverView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int? = 0
) : FrameLayout(context, attributeSet, defStyleAttr ?: 0, 0) {

    /**
     * The cover image, exposed so callers can load pictures into it; it is always the first child
     * and fills the frame.
     */
    val imageView: ImageView
    /**
     * Both badge views stay null unless their drawable attribute is set, and they are created only
     * in the constructor.
     */
    private var audioView: ImageView? = null
    private var languageView: ShapeableImageView? = null

    /**
     * Used for all four corners of the cover and again for the language badge's top-left corner,
     * so the badge follows the cover's rounding.
     */
    private val cornerRadius: Float
    private val audioDrawable: Drawable?
    private val languageDrawable: Drawable?
    private val coverRatio: Float
    private val audioDrawableMargin: Int

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributes: AttributeSet) : this(context, attributes, 0)

    init {
        // All attributes are read and the array is recycled before any child view is built; each
        // value falls back to a neutral default when its attribute is missing.
        val typedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.BookCoverView, defStyleAttr ?: 0, 0
        )
        cornerRadius = if (typedArray.hasValue(R.styleable.BookCoverView_book_cover_radius)) {
            typedArray.getDimension(R.styleable.BookCoverView_book_cover_radius, 0F)
        } else 0F

        audioDrawable =
            if (typedArray.hasValue(R.styleable.BookCoverView_book_audio_drawable)) {
                typedArray.getDrawable(
                    R.styleable.BookCoverView_book_audio_drawable
                )
            } else null

        languageDrawable =
            if (typedArray.hasValue(R.styleable.BookCoverView_book_language_drawable)) {
                typedArray.getDrawable(
                    R.styleable.BookCoverView_book_language_drawable
                )
            } else null

        // 0, the value when the attribute is absent, turns off the aspect correction in onMeasure.
        coverRatio =
            if (typedArray.hasValue(R.styleable.BookCoverView_book_cover_view_ratio)) {
                typedArray.getFloat(R.styleable.BookCoverView_book_cover_view_ratio, 0F)
            } else 0F

        audioDrawableMargin = if (typedArray.hasValue(
                R.styleable.BookCoverView_book_audio_drawable_margin
            )
        ) {
            typedArray.getDimensionPixelSize(
                R.styleable.BookCoverView_book_audio_drawable_margin, 0
            )
        } else 0

        // -1 means no scale type was given, so the image view keeps its default.
        val scaleType =
            if (typedArray.hasValue(R.styleable.BookCoverView_android_scaleType)) {
                typedArray.getInt(R.styleable.BookCoverView_android_scaleType, -1)
            } else -1

        // null marks an unset color, so no stroke color is applied.
        val strokeColor: Int? =
            if (typedArray.hasValue(R.styleable.BookCoverView_book_stroke_color)) {
                typedArray.getColor(R.styleable.BookCoverView_book_stroke_color, -1)
            } else null

        val strokeWidth =
            if (typedArray.hasValue(R.styleable.BookCoverView_book_stroke_width)) {
                typedArray.getDimension(R.styleable.BookCoverView_book_stroke_width, 0F)
            } else 0F

        val initDrawable = if (typedArray.hasValue(R.styleable.BookCoverView_android_src)) {
            typedArray.getDrawable(R.styleable.BookCoverView_android_src)
        } else null

        typedArray.recycle()

        // 配置 ImageView
        val isv = ShapeableImageView(context)
        isv.shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius).build()
        // The attribute's integer indexes scaleTypes, whose order follows the android:scaleType
        // values; for example, 6 picks CENTER_CROP.
        if (scaleType >= 0) isv.scaleType = scaleTypes[scaleType]
        if (strokeColor != null) isv.strokeColor = ColorStateList.valueOf(strokeColor)
        // The stroke width and the one-pixel padding are applied only for a positive width.
        if (strokeWidth > 0) {
            isv.strokeWidth = strokeWidth
            isv.setPadding(1, 1, 1, 1)
        }
        initDrawable?.let { isv.setImageDrawable(it) }
        imageView = isv
        // Added first so the badges added afterwards draw above it.
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // 配置音频
        audioDrawable?.let { drawable ->
            val ic = ImageView(context)
            ic.setImageDrawable(drawable)
            audioView = ic
            // Gravity END with the default top placement pins the audio badge to the top-right,
            // inset from the top and right edges by the same margin.
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.END
            layoutParams.setMargins(0, audioDrawableMargin, audioDrawableMargin, 0)
            addView(ic, layoutParams)
        }

        // 配置语言
        languageDrawable?.let { drawable ->
            val bottomRightCornerSize = context.getDimension(base.R.dimen.width4)
            // This badge has no margin and sits at the top start; its top-left corner uses the
            // cover radius so it fits the cover's rounded corner, and its bottom-right corner is
            // rounded by the base width4 dimension.
            val languageImageView = ShapeableImageView(context)
            languageImageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(cornerRadius)
                .setBottomRightCornerSize(bottomRightCornerSize)
                .build()
            languageView = languageImageView
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.START
            languageImageView.setImageDrawable(drawable)
            addView(languageImageView, layoutParams)
        }

    }

    /**
     * Changes view state, so it belongs on the main thread; by default it enables the language
     * badge and hides both badges, and the enabled flag is skipped when no language badge exists.
     */
    @MainThread
    fun updateViews(
        languageEnabled: Boolean = true,
        languageDrawableVisible: Boolean = false,
        audioDrawableVisible: Boolean = false
    ) {
        languageView?.isEnabled = languageEnabled
        ViewUtils.setVisible(languageView, languageDrawableVisible)
        ViewUtils.setVisible(audioView, audioDrawableVisible)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A ratio of 0 or less keeps the plain FrameLayout measurement.
        if (coverRatio <= 0F) return

        var specW = widthMeasureSpec
        var specH = heightMeasureSpec

        val mw = measuredWidth
        val mh = measuredHeight

        // A positive width takes priority: with width 300 and ratio 1.4, the height is (300 * 1.4
        // + 0.5).toInt() = 420, where the 0.5 rounds to the nearest pixel.
        if (mw > 0) {
            val h = (mw * coverRatio + 0.5F).toInt()
            specW = MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY)
            specH = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)

        } else if (mh > 0) {
            // Height decides only when the width measured 0: height 420 with ratio 1.4 gives width
            // (300 + 0.5).toInt() = 300.
            val w = (mh / coverRatio + 0.5F).toInt()
            specW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
            specH = MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY)
        }

        setMeasuredDimension(specW, specH)
        // Children are remeasured with the exact specs so the MATCH_PARENT image fills the
        // corrected size.
        measureChildren(specW, specH)
    }

    companion object {

        private val scaleTypes: Array<ImageView.ScaleType> = arrayOf(
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
        )

    }

}
