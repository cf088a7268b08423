/*
 * Draws a rounded speech-bubble background, with an optional triangular arrow, behind a
 * FrameLayout's children, styled from XML attributes. The constructor reads the attributes and
 * builds two paints. onMeasure derives the bubble rectangle, inset by padding and half the border
 * width, and the arrow's base point on the chosen side. adjustArrowPosition can then shift that
 * point, and clampArrowX/clampArrowY keep it in range. onDraw rebuilds the shared path every frame
 * and hands off to one of four draw methods, which size the triangle from that side's padding, so
 * the padding on the arrow side doubles as room for the triangle.
 */
package com.solvilix.biz.reading.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import resources.ReviewHeaderItem;

public class BubbleLayout extends FrameLayout {

    /**
     * Side codes read from the bubble_arrow_direction attribute and switched on in onMeasure,
     * adjustArrowPosition and onDraw; any other value leaves arrowPoint untouched and onDraw draws
     * nothing at all, not even the rectangle.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 3;
    private static final int BOTTOM = 4;

    @IntDef({LEFT, TOP, RIGHT, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    private Paint backgroundPaint;
    private Paint borderPaint;
    //画气泡轮廓的路径
    private Path bubblePath;
    //气泡区域
    private RectF bubbleRect;

    /**
     * Stroke width in pixels read at construction; onMeasure insets the bubble by half of it using
     * integer division, so 3 gives 1. setBorderWidth changes only the paint, not this field.
     */
    private int borderWidth;
    private int borderRadius;
    /**
     * Blur radius of backgroundPaint's shadow layer; setShadowColor reuses it when replacing the
     * shadow.
     */
    private int shadowSize;
    //三角形尖的高度，不大于0时取对应方向的padding
    private int triangleHeight = -1;
    //是否设置三角形
    private boolean triangleVisible = true;
    //三角形尖的位置
    private Point arrowPoint;
    //三角形的方向
    private int arrowDirection;
    // 三角形上的偏移量位置(0,0在左上角、X轴沿着三角形向右、Y轴沿着三角形向下)，用于标记三角箭头上尖应该指在距离三角尖点的位置
    private int arrowOffset;
    //偏移值正负影响的x/y位置针对居中尖还是左/上顶占位, 默认按照中心值+偏移值, false时以左/上点占位
    private boolean arrowOffsetAnchorMiddle = true;

    /**
     * Only the attribute constructor exists, so the view is built from XML or with an explicit
     * AttributeSet.
     */
    public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ReviewHeaderItem.BubbleLayout);

        int backgroundColor = a.getColor(ReviewHeaderItem.BubbleLayout_bubble_background_color, Color.WHITE);
        int borderColor = a.getColor(ReviewHeaderItem.BubbleLayout_bubble_border_color, Color.TRANSPARENT);
        borderWidth = a.getDimensionPixelSize(ReviewHeaderItem.BubbleLayout_bubble_border_width, 0);
        int shadowColor = a.getColor(ReviewHeaderItem.BubbleLayout_bubble_shadow_color, Color.parseColor("#999999"));
        // COMPLEX_UNIT_PX returns the value unchanged, so the default shadow size is 4 pixels at
        // every screen density.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics());
        shadowSize = a.getDimensionPixelSize(ReviewHeaderItem.BubbleLayout_bubble_shadow_size, size);
        borderRadius = a.getDimensionPixelSize(ReviewHeaderItem.BubbleLayout_bubble_border_radius, 0);
        triangleVisible = a.getBoolean(ReviewHeaderItem.BubbleLayout_bubble_arrow_visible, true);
        arrowDirection = a.getInt(ReviewHeaderItem.BubbleLayout_bubble_arrow_direction, BOTTOM);
        // getDimensionPixelOffset truncates the dimension to whole pixels; the sign is kept, so
        // negative offsets move the arrow up or left.
        arrowOffset = a.getDimensionPixelOffset(ReviewHeaderItem.BubbleLayout_bubble_arrow_offset, 0);
        arrowOffsetAnchorMiddle = a.getBoolean(ReviewHeaderItem.BubbleLayout_bubble_arrow_offset_anchor_middle, true);

        // Returns the TypedArray to the framework; no attribute may be read from it after this
        // point.
        a.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        // The shadow is centred with zero dx and dy, so it spreads evenly around the bubble.
        backgroundPaint.setShadowLayer(shadowSize, 0, 0, shadowColor);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        bubblePath = new Path();
        bubbleRect = new RectF();
        arrowPoint = new Point();
        // ViewGroups skip onDraw by default; without this call the bubble would never be painted.
        setWillNotDraw(false);

        // Software rendering is needed for setShadowLayer on paths, because hardware-accelerated
        // canvases ignore shadows on shapes on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadowColor(float dx, float dy, @ColorInt int color) {
        // Keeps the blur radius from the attributes and replaces only the offset and colour.
        backgroundPaint.setShadowLayer(shadowSize, dx, dy, color);
        invalidate();
    }

    /**
     * 设置三角形上尖的位置偏移量, 支持正负
     *
     * @param offset       期望尖点偏移量
     * @param anchorCenter 为true时偏移值相对于中心点, 为false时相对于左/上起点
     */
    public void setArrowOffset(int offset, boolean anchorCenter) {
        this.arrowOffset = offset;
        this.arrowOffsetAnchorMiddle = anchorCenter;
        // In middle mode the offset is added to the side's centre, so setting it again does not
        // move the arrow further.
        adjustArrowPosition();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt every frame. super.onDraw is not called, and dispatchDraw draws the
        // children after onDraw, so the bubble always sits behind them.
        bubblePath.reset();
        // arrowPoint starts at (0,0) and onMeasure fills it from padding and size. A negative
        // coordinate, which clamping on a very small view can produce, skips all drawing, bubble
        // included.
        if (arrowPoint.x >= 0 && arrowPoint.y >= 0) {
            switch (arrowDirection) {
                case LEFT:
                    drawLeftArrow(canvas);
                    break;
                case TOP:
                    drawTopArrow(canvas);
                    break;
                case RIGHT:
                    drawRightArrow(canvas);
                    break;
                case BOTTOM:
                    drawBottomArrow(canvas);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绘制左侧三角箭头
     *
     * @param canvas
     */
    private void drawLeftArrow(Canvas canvas) {
        // The rounded rectangle is always added; the triangle becomes a second closed contour in
        // the same path, so both are stroked and filled together.
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            if (triangleHeight > 0) {
                // The clamped value is written back into the field, so after the first draw a
                // later, larger padding does not enlarge the triangle.
                triangleHeight = Math.min(getPaddingLeft(), triangleHeight);
            } else {
                triangleHeight = getPaddingLeft();
            }
            // Zero means the left padding is zero, because a positive requested height was already
            // limited by that padding.
            if (triangleHeight == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            // 三角形的三个点
            bubblePath.moveTo(arrowPoint.x, arrowPoint.y - triangleHeight);
            // The base runs vertically along x = paddingLeft from y-h to y+h, and the apex lies h
            // to the left; point (10,50) with h 10 gives (10,40), (0,50), (10,60).
            bubblePath.lineTo(arrowPoint.x - triangleHeight, arrowPoint.y);
            bubblePath.lineTo(arrowPoint.x, arrowPoint.y + triangleHeight);

            bubblePath.close();
        }
        // The stroke is drawn first and the fill over it. Because a stroke is centred on the path,
        // only its outer half stays visible, while the fill's shadow covers the stroke.
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }

    /**
     * 绘制顶部三角箭头
     *
     * @param canvas
     */
    private void drawTopArrow(Canvas canvas) {
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            if (triangleHeight > 0) {
                triangleHeight = Math.min(getPaddingTop(), triangleHeight);
            } else {
                triangleHeight = getPaddingTop();
            }
            if (triangleHeight == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            // The base lies along y = paddingTop with width 2h, and the apex is h above it, inside
            // the top padding because h never exceeds that padding.
            bubblePath.moveTo(arrowPoint.x + triangleHeight, arrowPoint.y);
            bubblePath.lineTo(arrowPoint.x, arrowPoint.y - triangleHeight);
            bubblePath.lineTo(arrowPoint.x - triangleHeight, arrowPoint.y);

            bubblePath.close();
        }
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }

    /**
     * 绘制右侧三角箭头
     *
     * @param canvas
     */
    private void drawRightArrow(Canvas canvas) {
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            if (triangleHeight > 0) {
                triangleHeight = Math.min(getPaddingRight(), triangleHeight);
            } else {
                triangleHeight = getPaddingRight();
            }
            if (triangleHeight == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            // This mirrors the left arrow: the base runs along x = width - paddingRight and the
            // apex points h to the right.
            bubblePath.moveTo(arrowPoint.x, arrowPoint.y - triangleHeight);
            bubblePath.lineTo(arrowPoint.x + triangleHeight, arrowPoint.y);
            bubblePath.lineTo(arrowPoint.x, arrowPoint.y + triangleHeight);

            bubblePath.close();
        }
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }

    /**
     * 绘制底部三角箭头
     *
     * @param canvas
     */
    private void drawBottomArrow(Canvas canvas) {
        bubblePath.addRoundRect(bubbleRect, borderRadius, borderRadius, Path.Direction.CCW);
        if (triangleVisible) {
            if (triangleHeight > 0) {
                triangleHeight = Math.min(getPaddingBottom(), triangleHeight);
            } else {
                triangleHeight = getPaddingBottom();
            }
            if (triangleHeight == 0) {
                throw new RuntimeException("the bubbleLayout must have padding area to draw triangle");
            }
            // The base lies along y = height - paddingBottom and the apex points h downward into
            // the bottom padding.
            bubblePath.moveTo(arrowPoint.x + triangleHeight, arrowPoint.y);
            bubblePath.lineTo(arrowPoint.x, arrowPoint.y + triangleHeight);
            bubblePath.lineTo(arrowPoint.x - triangleHeight, arrowPoint.y);

            bubblePath.close();
        }
        canvas.drawPath(bubblePath, borderPaint);
        canvas.drawPath(bubblePath, backgroundPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures the children inside the padding, so the bubble rectangle below
        // encloses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // borderWidth is an int, so the division already truncates and Math.round changes nothing.
        int border = Math.round(borderWidth / 2);
        // The rectangle is inset by half the stroke so the centred border line falls inside the
        // padded area instead of being clipped.
        bubbleRect.left = getPaddingLeft() + border;
        bubbleRect.top = getPaddingTop() + border;
        bubbleRect.right = width - getPaddingRight() - border;
        bubbleRect.bottom = height - getPaddingBottom() - border;
        // Places the arrow's base midpoint on the padded edge of the chosen side, centred along
        // it.
        switch (arrowDirection) {
            case LEFT:
                arrowPoint.x = getPaddingLeft();
                arrowPoint.y = height / 2;
                break;
            case TOP:
                arrowPoint.x = width / 2;
                arrowPoint.y = getPaddingTop();
                break;
            case RIGHT:
                arrowPoint.x = width - getPaddingRight();
                arrowPoint.y = height / 2;
                break;
            case BOTTOM:
                arrowPoint.x = width / 2;
                // For example, width 300, height 100 and bottom padding 10 give a base point of
                // (150, 90).
                arrowPoint.y = height - getPaddingBottom();
                break;
            default:
                break;
        }
        // With an offset of zero the point stays centred, even when the anchor is the left or top
        // edge.
        if (arrowOffset != 0) {
            adjustArrowPosition();
        }
    }

    /**
     * 调整三角形上尖位置
     */
    private void adjustArrowPosition() {
        // When the arrow is hidden the point keeps the centred value and no clamping is done.
        if (!triangleVisible) return;
        switch (arrowDirection) {
            case LEFT:
                // In middle mode the offset moves the arrow from the centre; otherwise the offset
                // itself becomes the coordinate measured from the view's top.
                arrowPoint.y = arrowOffsetAnchorMiddle ? getMeasuredHeight() / 2 + arrowOffset : arrowOffset;
                // The triangle's half-base is computed exactly as drawLeftArrow does, so the clamp
                // matches what will be drawn.
                clampArrowY(triangleHeight > 0 ? Math.min(getPaddingLeft(), triangleHeight) : getPaddingLeft());
                break;
            case TOP:
                arrowPoint.x = arrowOffsetAnchorMiddle ? getMeasuredWidth() / 2 + arrowOffset : arrowOffset;
                clampArrowX(triangleHeight > 0 ? Math.min(getPaddingTop(), triangleHeight) : getPaddingTop());
                break;
            case RIGHT:
                arrowPoint.y = arrowOffsetAnchorMiddle ? getMeasuredHeight() / 2 + arrowOffset : arrowOffset;
                clampArrowY(triangleHeight > 0 ? Math.min(getPaddingRight(), triangleHeight) : getPaddingRight());
                break;
            case BOTTOM:
                arrowPoint.x = arrowOffsetAnchorMiddle ? getMeasuredWidth() / 2 + arrowOffset : arrowOffset;
                clampArrowX(triangleHeight > 0 ? Math.min(getPaddingBottom(), triangleHeight) : getPaddingBottom());
                break;
            default:
                break;
        }
    }

    /**
     * 位置最小限制，不能小于最小padding或大于最大padding之外
     *
     * @param offset 2维布局的x/y方向padding之一
     */
    private void clampArrowX(int offset) {
        // This keeps the apex at least borderRadius plus three half-bases from each end. With left
        // 1, radius 8 and h 10, an offset that gives x = -50 is raised to 39. If the bubble is too
        // narrow for both limits, the right limit wins because it is applied last.
        if (arrowPoint.x < bubbleRect.left + borderRadius + offset * 3) {
            arrowPoint.x = (int) (bubbleRect.left + borderRadius + offset * 3);
        }
        if (arrowPoint.x > bubbleRect.right - borderRadius - offset * 3) {
            arrowPoint.x = (int) (bubbleRect.right - borderRadius - offset * 3);
        }
    }

    /**
     * 位置最小限制，不能小于最小padding或大于最大padding之外
     *
     * @param offset 2维布局的x/y方向padding之一
     */
    private void clampArrowY(int offset) {
        // This is the vertical counterpart of clampArrowX, bounded by the rectangle's top and
        // bottom.
        if (arrowPoint.y < bubbleRect.top + borderRadius + offset * 3) {
            arrowPoint.y = (int) (bubbleRect.top + borderRadius + offset * 3);
        }
        if (arrowPoint.y > bubbleRect.bottom - borderRadius - offset * 3) {
            arrowPoint.y = (int) (bubbleRect.bottom - borderRadius - offset * 3);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Overrides View's version: the colour goes only into the bubble's fill paint, and no
        // background drawable is set.
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(@ColorInt int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        // The stroke width changes, but the rectangle inset still comes from the borderWidth read
        // at construction.
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setTriangeleVisible(boolean triangleVisible) {
        // Only drawing changes; onMeasure still computes arrowPoint, but adjustArrowPosition skips
        // offsets while the arrow is hidden.
        this.triangleVisible = triangleVisible;
        invalidate();
    }

    /**
     * 设置三角朝向
     *
     * @param direction 为{@code BubbleLayout#LEFT}、{@code BubbleLayout#TOP}、
     *                  {@code BubbleLayout#RIGHT}、{@code BubbleLayout#BOTTOM}四个方向
     */
    public void setTriangleDirection(@Direction int direction) {
        // arrowPoint for the new side is computed in onMeasure, so a new layout pass is requested.
        arrowDirection = direction;
        requestLayout();
        invalidate();
    }

    /**
     * 设置三角尖的边长
     */
    public void setTriangleHeight(int length) {
        // Only values above zero are used, as a cap within that side's padding; zero or less makes
        // the triangle fill the padding.
        triangleHeight = length;
        invalidate();
    }
}
