/*
 * Clips a RelativeLayout and all of its children to a rounded rectangle inset by the padding, and
 * refuses any touch gesture whose first down event lands outside that shape. The constructor reads
 * corner radii and the background flag from XML attributes, and initDrawingObjects then copies the
 * radii into the eight-value array the path uses. onSizeChanged builds the clip path and a
 * matching hit-test region, which dispatchDraw, draw, onDraw and dispatchTouchEvent read
 * afterwards. Children are drawn into an offscreen layer, and a mask then removes everything
 * outside the path.
 */
package com.solvilix.biz.base.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.solvilix.biz.base.R
import com.solvilix.lib.anr.mt.MethodTrace

/**
 * RelativeLayout that clips its content to a rounded rectangle with per-corner radii
 * and ignores touches that start outside of that shape.
 */
class RoundShapeLayout : RelativeLayout {

    /**
     * Fill paint for the mask. With DST_IN and DST_OUT only its alpha affects the result, and its
     * xfermode is reassigned on every drawRoundMask call.
     */
    private lateinit var mShapePaint: Paint
    /**
     * Full view bounds (0, 0, w, h), set in onSizeChanged. It is both the size of the offscreen
     * layer and the rectangle the DST_OUT mask subtracts the shape from.
     */
    private lateinit var mLayer: RectF

    /**
     * Corner radius in pixels. Like the other three radius setters, assigning it requests a redraw
     * through invalidate.
     */
    private var mLeftTopRadius: Float = 0f
        set(value) {
            MethodTrace.enter(11559)
            field = value
            invalidate()
            MethodTrace.exit(11559)
        }

    private var mRightTopRadius: Float = 0f
        set(value) {
            MethodTrace.enter(11560)

            field = value
            invalidate()
            MethodTrace.exit(11560)
        }

    private var mLeftBottomRadius: Float = 0f
        set(value) {
            MethodTrace.enter(11561)

            field = value
            invalidate()
            MethodTrace.exit(11561)
        }

    private var mRightBottomRadius: Float = 0f
        set(value) {
            MethodTrace.enter(11562)

            field = value
            invalidate()
            MethodTrace.exit(11562)
        }

    /**
     * When true, the layout's own background drawn in draw is also clipped to the rounded path.
     */
    private var mIsClipBackground: Boolean = false
        set(value) {
            MethodTrace.enter(11563)

            field = value
            invalidate()
            MethodTrace.exit(11563)
        }

    private lateinit var mClipPath: Path
    private lateinit var mAreaRegion: Region
    /**
     * Radii as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. Both values of each pair are equal, so every corner is circular.
     */
    private val mRadii = FloatArray(8)

    constructor(context: Context) : this(context, null) {
        MethodTrace.enter(11574)
        MethodTrace.exit(11574)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        MethodTrace.enter(11573)
        MethodTrace.exit(11573)
    }

    /**
     * The shorter constructors delegate here, so attribute parsing and drawing setup run once
     * however the view is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
            defStyle) {
        MethodTrace.enter(11571)
        // initAttrs must run first, because initDrawingObjects copies the radius fields it fills
        // into mRadii.
        initAttrs(context, attrs, defStyle)
        initDrawingObjects()
        MethodTrace.exit(11571)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
        MethodTrace.enter(11564)
        // Only attributes present in XML or the style are visited, through getIndex over
        // indexCount. An absent radius therefore keeps its 0f initial value.
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.biz_tp_base_RoundShapeLayout, defStyle, 0)
        (0 until typedArray.indexCount).asSequence()
                .map { typedArray.getIndex(it) }
                .forEach { attrIndex ->
                    when (attrIndex) {
                        R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_clip_background -> mIsClipBackground =
                                typedArray.getBoolean(attrIndex, false)
                        // getDimension returns pixels already scaled from the XML unit. The
                        // fallback converts 0 dp, which is 0 px at any density.
                        R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_left_top_radius -> mLeftTopRadius =
                                typedArray.getDimension(attrIndex,
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f,
                                                resources.displayMetrics))
                        R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_left_bottom_radius -> mLeftBottomRadius =
                                typedArray.getDimension(attrIndex,
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f,
                                                resources.displayMetrics))
                        R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_right_top_radius -> mRightTopRadius =
                                typedArray.getDimension(attrIndex,
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f,
                                                resources.displayMetrics))
                        R.styleable.biz_tp_base_RoundShapeLayout_biz_tp_base_round_right_bottom_radius -> mRightBottomRadius =
                                typedArray.getDimension(attrIndex,
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f,
                                                resources.displayMetrics))
                    }
                }
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle()
        MethodTrace.exit(11564)
    }

    private fun initDrawingObjects() {
        MethodTrace.enter(11565)
        // Example: left-top 12 px and right-top 0 give [12, 12, 0, 0, …], so the top-left corner
        // is rounded and the top-right stays square.
        mRadii[0] = mLeftTopRadius
        mRadii[1] = mLeftTopRadius
        mRadii[2] = mRightTopRadius
        mRadii[3] = mRightTopRadius
        mRadii[4] = mRightBottomRadius
        mRadii[5] = mRightBottomRadius
        mRadii[6] = mLeftBottomRadius
        mRadii[7] = mLeftBottomRadius

        mLayer = RectF()
        mClipPath = Path()
        mAreaRegion = Region()

        mShapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        MethodTrace.exit(11565)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        MethodTrace.enter(11566)
        super.onSizeChanged(w, h, oldw, oldh)
        mLayer.set(0f, 0f, w.toFloat(), h.toFloat())

        // map padding shape
        val targetRect = RectF()
        // Example: w=200, h=100 with 10 px padding on every side gives (10, 10, 190, 90). The
        // shape sits inside the padding, so the padding strip is masked out as well.
        targetRect.left = paddingLeft.toFloat()
        targetRect.top = paddingTop.toFloat()
        targetRect.right = (w - paddingRight).toFloat()
        targetRect.bottom = (h - paddingBottom).toFloat()

        // reset drops the shape from the previous size; without it addRoundRect would append a
        // second outline to the path.
        mClipPath.reset()
        mClipPath.addRoundRect(targetRect, mRadii, Path.Direction.CW)

        // calculate area region
        val clip = Region(targetRect.left.toInt(), targetRect.top.toInt(),
                targetRect.right.toInt(), targetRect.bottom.toInt())
        // setPath turns the path into a pixel area limited to the integer-truncated padding
        // rectangle. dispatchTouchEvent hit-tests against this region.
        mAreaRegion.setPath(mClipPath, clip)

        MethodTrace.exit(11566)
    }

    override fun dispatchDraw(canvas: Canvas) {
        MethodTrace.enter(11567)
        if (canvas == null) {
            MethodTrace.exit(11567)
            return
        }
        canvas.apply {
            // The offscreen layer isolates the children's pixels, so the mask's xfermode erases
            // only them and not what the parent drew beneath. restore composites the layer back.
            this.saveLayer(mLayer, null)
            super@RoundShapeLayout.dispatchDraw(this)
            // The mask must come after the children, because DST_IN and DST_OUT act on pixels
            // already in the layer.
            this@RoundShapeLayout.drawRoundMask(this)
            this.restore()
        }
        MethodTrace.exit(11567)
    }

    private fun drawRoundMask(canvas: Canvas) {
        MethodTrace.enter(11568)
        // Up to API 26 (O), the clip path itself is painted with DST_IN, so only pixels under the
        // path survive.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            // keep only the pixels inside the clip path
            mShapePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawPath(mClipPath, mShapePaint)
        } else {
            // erase the pixels outside the clip path
            mShapePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            // Full-view rectangle minus the rounded shape, covering the corners and the padding
            // strip; DST_OUT clears exactly this area. A new Path is built on every draw.
            val tempPath = Path().apply {
                addRect(0f, 0f, mLayer.width(), mLayer.height(), Path.Direction.CW)
                op(mClipPath, Path.Op.DIFFERENCE)
            }
            canvas.drawPath(tempPath, mShapePaint)
        }
        MethodTrace.exit(11568)
    }

    override fun draw(canvas: Canvas) {
        // The background is painted inside draw() before onDraw, so it is clipped here.
        if (mIsClipBackground) {
            // save and restore confine the clip to this pass. Clipping at this level covers the
            // background, onDraw and the children drawn by dispatchDraw.
            canvas.save()
            canvas.clipPath(mClipPath)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        MethodTrace.enter(11569)
        if (canvas == null) {
            MethodTrace.exit(11569)
            return
        }
        if (mIsClipBackground) {
            // Applies the same rounded clip to the layout's own onDraw content when background
            // clipping is on.
            canvas.save()
            canvas.clipPath(mClipPath)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
        MethodTrace.exit(11569)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        MethodTrace.enter(11570)
        if (event == null) {
            val dispatchTouchEvent = super.dispatchTouchEvent(event)
            MethodTrace.exit(11570)
            return dispatchTouchEvent
        }
        // Only a gesture's first event is hit-tested. Returning false for ACTION_DOWN means the
        // view does not take the gesture, whereas moves that later leave the shape still pass
        // through.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Coordinates are truncated to ints: x=9.8 tests column 9, which lies outside a region
            // starting at padding 10.
            if (!mAreaRegion.contains(event.x.toInt(), event.y.toInt())) {
                MethodTrace.exit(11570)
                return false
            }
        }
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        MethodTrace.exit(11570)
        return dispatchTouchEvent
    }
}
