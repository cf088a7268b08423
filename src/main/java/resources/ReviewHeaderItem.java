/*
 * Maps the BubbleLayout styleable array and each of its attribute indexes to the app's generated
 * R.styleable values, so reading views can use them without importing the app's R class. Each
 * constant is read from R, so its value always follows the app's resources.
 */
package resources;

import com.solvilix.school.R;

/**
 * Styleable attributes of the reading views (the app's R.styleable under the names the views use).
 */
public final class ReviewHeaderItem {
    /**
     * The array to pass to obtainStyledAttributes. Each BubbleLayout_ constant below is a position
     * in this array, not an attribute id, so it only means something on a TypedArray obtained with
     * this array.
     */
    public static final int[] BubbleLayout = R.styleable.BubbleLayout;
    public static final int BubbleLayout_bubble_background_color = R.styleable.BubbleLayout_bubble_background_color;
    public static final int BubbleLayout_bubble_border_color = R.styleable.BubbleLayout_bubble_border_color;
    public static final int BubbleLayout_bubble_border_width = R.styleable.BubbleLayout_bubble_border_width;
    public static final int BubbleLayout_bubble_shadow_color = R.styleable.BubbleLayout_bubble_shadow_color;
    public static final int BubbleLayout_bubble_shadow_size = R.styleable.BubbleLayout_bubble_shadow_size;
    public static final int BubbleLayout_bubble_border_radius = R.styleable.BubbleLayout_bubble_border_radius;
    public static final int BubbleLayout_bubble_arrow_visible = R.styleable.BubbleLayout_bubble_arrow_visible;
    public static final int BubbleLayout_bubble_arrow_direction = R.styleable.BubbleLayout_bubble_arrow_direction;
    public static final int BubbleLayout_bubble_arrow_offset = R.styleable.BubbleLayout_bubble_arrow_offset;
    public static final int BubbleLayout_bubble_arrow_offset_anchor_middle = R.styleable.BubbleLayout_bubble_arrow_offset_anchor_middle;
}
