/*
 * Draws the text with a horizontal gradient that slides across it, giving a sweeping shine. The
 * colours and redraw interval come from XML attributes read once in init. The shader and matrix
 * are built at the first size change that gives a nonzero width, so colours set after that sizing
 * have no effect on the drawn gradient. After that, each onDraw moves the gradient and schedules
 * the next draw, so the animation keeps itself running.
 */
package com.solvilix.biz.base.cview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import com.solvilix.biz.base.R
import com.solvilix.lib.anr.mt.MethodTrace

/** 带有闪烁效果的textview */
class FlashingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /** 渐变色的开始色 */
    @ColorInt
    var mStartColor: Int = Color.GREEN
        get() {
            MethodTrace.enter(16457);
            val value = field
            MethodTrace.exit(16457);
            return value
        }
        set(value) {
            MethodTrace.enter(16458);
            field = value
            invalidate()
            MethodTrace.exit(16458);
    }

    /** 渐变色的中间过渡色 */
    @ColorInt
    var mEndColor: Int = Color.WHITE
        get() {
            MethodTrace.enter(16459);
            val value = field
            MethodTrace.exit(16459);
            return value
        }
        set(value) {
            MethodTrace.enter(16460);
            field = value
            invalidate()
            MethodTrace.exit(16460);
    }

    /** 每次重绘之间的间隔时间（毫秒） */
    var mFlashingTime: Int = 50
        get() {
            MethodTrace.enter(16461);
            val value = field
            MethodTrace.exit(16461);
            return value
        }
        set(value) {
            MethodTrace.enter(16462);
            field = value
            invalidate()
            MethodTrace.exit(16462);
    }

    /** 渐变对象，禁止外部直接更改 */
    private lateinit var mLinearGradient: LinearGradient
    /**
     * Reused every frame; it is created together with mLinearGradient, so onDraw only needs to
     * check the gradient.
     */
    private lateinit var mGradientMatrix: Matrix
    /**
     * Set once, at the first sizing; also the basis of the per-frame step.
     */
    private var mWidth = 0
    /**
     * Current horizontal shift of the gradient, in pixels.
     */
    private var mOffset = 0

    @SuppressLint("CustomViewStyleable")
    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        MethodTrace.enter(16463);
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.biz_tp_base_FlashingTextView,
                defStyleAttr,
                0
            )
        (0 until typedArray.indexCount).asSequence().map {
            typedArray.getIndex(it)
        }.forEach {
            when (it) {
                R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_gradient_start_color -> mStartColor =
                    typedArray.getColor(it, Color.GREEN)
                R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_gradient_end_color -> mEndColor =
                    typedArray.getColor(it, Color.WHITE)
                R.styleable.biz_tp_base_FlashingTextView_biz_tp_base_flashing_time -> mFlashingTime =
                    typedArray.getInteger(it, 50)
            }
        }
        // Must come after every read from typedArray.
        typedArray.recycle()
        MethodTrace.exit(16463);
    }

    override fun onDraw(canvas: Canvas) {
        MethodTrace.enter(16465);
        super.onDraw(canvas)
        if (::mLinearGradient.isInitialized) {
            // 每帧平移渐变，超出范围后从左侧重新开始
            mOffset += mWidth / 40
            if (mOffset > mWidth * 3) {
                mOffset = -mWidth
            }
            mGradientMatrix.setTranslate(mOffset.toFloat(), 0f)
            mLinearGradient.setLocalMatrix(mGradientMatrix)
            // Scheduling the next frame from inside onDraw is what drives the animation.
            postInvalidateDelayed(mFlashingTime.toLong())
        }
        MethodTrace.exit(16465);
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        MethodTrace.enter(16464);
        super.onSizeChanged(w, h, oldw, oldh)
        // Later resizes keep the first width and shader.
        if (mWidth == 0) {
            mWidth = measuredWidth
            if (mWidth > 0) {
                // The stops start, end, start with REPEAT tiling let the shift wrap without a
                // seam.
                mLinearGradient = LinearGradient(
                    0f,
                    0f,
                    mWidth.toFloat(),
                    0f,
                    intArrayOf(mStartColor, mEndColor, mStartColor),
                    null,
                    Shader.TileMode.REPEAT
                )
                // Putting the shader on the text paint replaces the text colour for the glyphs.
                paint.shader = mLinearGradient
                mGradientMatrix = Matrix()
            }
        }
        MethodTrace.exit(16464);
    }

    init {
        MethodTrace.enter(16466);
        initAttrs(attrs, defStyleAttr)
        MethodTrace.exit(16466);
    }
}
