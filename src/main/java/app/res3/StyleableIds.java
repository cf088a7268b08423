/*
 * Holds tables of attribute resource ids, one int array per custom view or layout. Each array is
 * paired with int constants that give the position of every attribute inside it. A caller passes
 * an array to the styled-attribute lookup, then reads single values with the matching index
 * constant. Each constant must therefore stay equal to its attribute's position in the array named
 * by its prefix. Every member is static and final, and the class keeps no other state.
 */
package app.res3;

/**
 * Suppresses every compiler warning for the class, so names that break Java conventions, such as
 * the lower-case cview and tools_media prefixes, raise none.
 */
@SuppressWarnings("all")
public final class StyleableIds {

	/**
	 * Private so that no instance can be made; every member is reached statically through the
	 * class name.
	 */
	private StyleableIds() {
	}

	/**
	 * Index constants start at 0 for each group and rise by one in array order.
	 * CircleBarView_sweep_angle is 6 because its id is the seventh entry of CircleBarView.
	 */
	public static final int CircleBarView_bar_width = 0;
	public static final int CircleBarView_bg_color = 1;
	public static final int CircleBarView_progress_color = 2;
	public static final int CircleBarView_progress_end_color = 3;
	public static final int CircleBarView_progress_start_color = 4;
	public static final int CircleBarView_start_angle = 5;
	public static final int CircleBarView_sweep_angle = 6;
	/**
	 * Seven ids, one for each CircleBarView constant above. Inserting or removing an entry shifts
	 * the position of every later attribute, so the constants after it would need renumbering to
	 * keep reading the right value.
	 */
	public static final int[] CircleBarView = {
		2130968673, 2130968688, 2130969635, 2130969636, 2130969640, 2130969780, 2130969811
	};

	/**
	 * With two entries the valid indices are 0 and 1; CircleProgressBar_progress selects the
	 * second id.
	 */
	public static final int CircleProgressBar_max = 0;
	public static final int CircleProgressBar_progress = 1;
	public static final int[] CircleProgressBar = {
		2130969501, 2130969631
	};

	/**
	 * The names within this group, as in most groups here, run in alphabetical order, and the
	 * array lists the ids in that same order.
	 */
	public static final int DIndicatorWrapper_empty_view = 0;
	public static final int DIndicatorWrapper_error_view = 1;
	public static final int DIndicatorWrapper_loading_view = 2;
	public static final int[] DIndicatorWrapper = {
		2130969137, 2130969157, 2130969452
	};

	/**
	 * Two size attributes, height at index 0 and width at index 1, matching the alphabetical order
	 * of their names.
	 */
	public static final int DrawableTextView_compoundDrawableHeight = 0;
	public static final int DrawableTextView_compoundDrawableWidth = 1;
	public static final int[] DrawableTextView = {
		2130968969, 2130968970
	};

	/**
	 * A one-entry array, so its only valid index is 0; the same holds for every other single-id
	 * group below.
	 */
	public static final int GalleryLayout_item_padding = 0;
	public static final int[] GalleryLayout = {
		2130969317
	};

	public static final int GraffitiView_pen_color = 0;
	public static final int GraffitiView_stroke_width = 1;
	public static final int[] GraffitiView = {
		2130969603, 2130969794
	};

	/**
	 * Eight attributes. These ids differ from those in tools_media_IndicatorWrapper, so an index
	 * from one group must not be used to read values obtained with the other array, even though
	 * the attribute names line up.
	 */
	public static final int IndicatorWrapper_animation = 0;
	public static final int IndicatorWrapper_drawable = 1;
	public static final int IndicatorWrapper_failure_drawable = 2;
	public static final int IndicatorWrapper_failure_label = 3;
	public static final int IndicatorWrapper_failure_label_text_color = 4;
	public static final int IndicatorWrapper_failure_label_text_size = 5;
	public static final int IndicatorWrapper_gravity = 6;
	public static final int IndicatorWrapper_indicator_margin = 7;
	public static final int[] IndicatorWrapper = {
		2130968636, 2130969117, 2130969178, 2130969179, 2130969180, 2130969181, 2130969234, 2130969286
	};

	public static final int NightThemeImageView_ignore_night_theme = 0;
	public static final int[] NightThemeImageView = {
		2130969270
	};

	/**
	 * Spacing attributes of the layout itself. The LayoutParams group below uses a separate array,
	 * so its indices restart at 0.
	 */
	public static final int SimpleFlowLayout_horizontalSpacing = 0;
	public static final int SimpleFlowLayout_verticalSpacing = 1;
	public static final int[] SimpleFlowLayout = {
		2130969256, 2130970006
	};

	/**
	 * Because this group has its own array, layout_breakLine at index 0 here does not clash with
	 * horizontalSpacing at index 0 in SimpleFlowLayout.
	 */
	public static final int SimpleFlowLayout_LayoutParams_layout_breakLine = 0;
	public static final int SimpleFlowLayout_LayoutParams_layout_horizontalSpacing = 1;
	public static final int SimpleFlowLayout_LayoutParams_simple_flow_layout_gravity = 2;
	public static final int[] SimpleFlowLayout_LayoutParams = {
		2130969336, 2130969403, 2130969744
	};

	/**
	 * Four color attributes at indices 0 to 3, matching the four ids of SlidingTabLayout in order.
	 */
	public static final int SlidingTabLayout_tabLayoutIndicatorBackgroundColor = 0;
	public static final int SlidingTabLayout_tabLayoutIndicatorColor = 1;
	public static final int SlidingTabLayout_tabLayoutSelectedTextColor = 2;
	public static final int SlidingTabLayout_tabLayoutTextColor = 3;
	public static final int[] SlidingTabLayout = {
		2130969830, 2130969831, 2130969832, 2130969833
	};

	public static final int TimeMachineView_enable = 0;
	public static final int[] TimeMachineView = {
		2130969138
	};

	/**
	 * The first four indices refer to platform attributes rather than app-defined ids. The cview
	 * attributes start at index 4.
	 */
	public static final int cview_ExpandableTextView_android_textSize = 0;
	public static final int cview_ExpandableTextView_android_textColor = 1;
	public static final int cview_ExpandableTextView_android_text = 2;
	public static final int cview_ExpandableTextView_android_lineSpacingMultiplier = 3;
	public static final int cview_ExpandableTextView_cview_collapseLabel = 4;
	public static final int cview_ExpandableTextView_cview_collapseLabelColor = 5;
	public static final int cview_ExpandableTextView_cview_expandLabel = 6;
	public static final int cview_ExpandableTextView_cview_expandLabelColor = 7;
	public static final int cview_ExpandableTextView_cview_hasAnimation = 8;
	public static final int cview_ExpandableTextView_cview_maxLineCount = 9;
	/**
	 * Platform ids from android.R.attr come first, then six app ids, giving ten entries for
	 * indices 0 through 9. cview_maxLineCount at 9 reads the last one.
	 */
	public static final int[] cview_ExpandableTextView = {
		android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text, android.R.attr.lineSpacingMultiplier, 2130969038, 2130969039, 2130969044, 2130969045, 2130969049, 2130969059
	};

	/**
	 * Six attributes. Background and foreground each have a color entry and a type entry,
	 * alongside the progress and its maximum.
	 */
	public static final int cview_HorizontalProgressView_cview_backgroundColor = 0;
	public static final int cview_HorizontalProgressView_cview_backgroundType = 1;
	public static final int cview_HorizontalProgressView_cview_foregroundColor = 2;
	public static final int cview_HorizontalProgressView_cview_foregroundType = 3;
	public static final int cview_HorizontalProgressView_cview_maxProgress = 4;
	public static final int cview_HorizontalProgressView_cview_progress = 5;
	public static final int[] cview_HorizontalProgressView = {
		2130969027, 2130969028, 2130969046, 2130969047, 2130969060, 2130969065
	};

	/**
	 * Five attributes at indices 0 to 4; cview_style at 4 reads the last id of cview_ImageView.
	 */
	public static final int cview_ImageView_cview_border_color = 0;
	public static final int cview_ImageView_cview_border_width = 1;
	public static final int cview_ImageView_cview_corner_radius = 2;
	public static final int cview_ImageView_cview_ratio = 3;
	public static final int cview_ImageView_cview_style = 4;
	public static final int[] cview_ImageView = {
		2130969030, 2130969031, 2130969040, 2130969070, 2130969086
	};

	/**
	 * Seven attributes. Padding is split into top and bottom entries at indices 4 and 3, following
	 * alphabetical order rather than screen position.
	 */
	public static final int cview_LoadingRecyclerView_cview_clipChildren = 0;
	public static final int cview_LoadingRecyclerView_cview_clipToPadding = 1;
	public static final int cview_LoadingRecyclerView_cview_loadingFlags = 2;
	public static final int cview_LoadingRecyclerView_cview_paddingBottom = 3;
	public static final int cview_LoadingRecyclerView_cview_paddingTop = 4;
	public static final int cview_LoadingRecyclerView_cview_schemeColor = 5;
	public static final int cview_LoadingRecyclerView_cview_scrollbarDrawable = 6;
	public static final int[] cview_LoadingRecyclerView = {
		2130969035, 2130969036, 2130969056, 2130969062, 2130969063, 2130969074, 2130969075
	};

	public static final int cview_MaxContentWidth_cview_maxContentWidth = 0;
	public static final int[] cview_MaxContentWidth = {
		2130969058
	};

	public static final int cview_MediaProgressView_cview_background_color = 0;
	public static final int cview_MediaProgressView_cview_buffer_progress_color = 1;
	public static final int cview_MediaProgressView_cview_circle_stroke_color = 2;
	public static final int cview_MediaProgressView_cview_circle_stroke_width = 3;
	public static final int cview_MediaProgressView_cview_end_color = 4;
	public static final int cview_MediaProgressView_cview_gap_padding = 5;
	public static final int cview_MediaProgressView_cview_icon_height = 6;
	public static final int cview_MediaProgressView_cview_icon_width = 7;
	public static final int cview_MediaProgressView_cview_inner_circle_fill_color = 8;
	public static final int cview_MediaProgressView_cview_playing_icon = 9;
	public static final int cview_MediaProgressView_cview_progress_color = 10;
	public static final int cview_MediaProgressView_cview_progress_enable = 11;
	public static final int cview_MediaProgressView_cview_start_color = 12;
	public static final int cview_MediaProgressView_cview_stop_icon = 13;
	/**
	 * The largest group here, with fourteen entries for indices 0 to 13; cview_stop_icon reads the
	 * last.
	 */
	public static final int[] cview_MediaProgressView = {
		2130969029, 2130969032, 2130969033, 2130969034, 2130969043, 2130969048, 2130969050, 2130969051, 2130969055, 2130969064, 2130969067, 2130969068, 2130969084, 2130969085
	};

	public static final int cview_NumberTipView_cview_tipBackgroundColor = 0;
	public static final int[] cview_NumberTipView = {
		2130969088
	};

	/**
	 * Six attributes at indices 0 to 5; cview_rating at 3 reads the fourth id of cview_RatingBar.
	 */
	public static final int cview_RatingBar_cview_max = 0;
	public static final int cview_RatingBar_cview_normalDrawable = 1;
	public static final int cview_RatingBar_cview_progressDrawable = 2;
	public static final int cview_RatingBar_cview_rating = 3;
	public static final int cview_RatingBar_cview_space = 4;
	public static final int cview_RatingBar_cview_type = 5;
	public static final int[] cview_RatingBar = {
		2130969057, 2130969061, 2130969066, 2130969069, 2130969083, 2130969089
	};

	/**
	 * Two entries, color at index 0 and radius at index 1.
	 */
	public static final int cview_RectCornerLayout_cview_rectCornerColor = 0;
	public static final int cview_RectCornerLayout_cview_rectCornerRadius = 1;
	public static final int[] cview_RectCornerLayout = {
		2130969071, 2130969072
	};

	public static final int cview_RoundCornerLayout_cview_roundCornerColor = 0;
	public static final int[] cview_RoundCornerLayout = {
		2130969073
	};

	/**
	 * Seven attributes. Three of them are animation durations, at indices 2, 3 and 5, with the
	 * mode entry at 4 between them because of the alphabetical order.
	 */
	public static final int cview_SlideLayout_cview_slide_bg_view = 0;
	public static final int cview_SlideLayout_cview_slide_damp = 1;
	public static final int cview_SlideLayout_cview_slide_enter_animation_duration = 2;
	public static final int cview_SlideLayout_cview_slide_exit_animation_duration = 3;
	public static final int cview_SlideLayout_cview_slide_mode = 4;
	public static final int cview_SlideLayout_cview_slide_reset_animation_duration = 5;
	public static final int cview_SlideLayout_cview_slide_threshold = 6;
	public static final int[] cview_SlideLayout = {
		2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082
	};

	/**
	 * Six attributes; cview_tab_count at index 5 reads the last id.
	 */
	public static final int cview_TabLayout_cview_clip_padding = 0;
	public static final int cview_TabLayout_cview_drag_item_enable = 1;
	public static final int cview_TabLayout_cview_indicator_drawable = 2;
	public static final int cview_TabLayout_cview_indicator_visible = 3;
	public static final int cview_TabLayout_cview_indicator_width = 4;
	public static final int cview_TabLayout_cview_tab_count = 5;
	public static final int[] cview_TabLayout = {
		2130969037, 2130969041, 2130969052, 2130969053, 2130969054, 2130969087
	};

	public static final int cview_ViewPager_cview_enable_scroll = 0;
	public static final int[] cview_ViewPager = {
		2130969042
	};

	/**
	 * resize_mode sits at index 0 here but at index 1 in tools_media_VideoView, so each view must
	 * read it with its own group's constant.
	 */
	public static final int tools_media_AspectRatioFrameLayout_tools_media_resize_mode = 0;
	public static final int[] tools_media_AspectRatioFrameLayout = {
		2130969957
	};

	/**
	 * Three attributes. The double-tap flag at index 1 sits between the layout id and the show
	 * timeout.
	 */
	public static final int tools_media_ControlView_tools_media_controller_layout_id = 0;
	public static final int tools_media_ControlView_tools_media_enable_double_tap = 1;
	public static final int tools_media_ControlView_tools_media_show_timeout = 2;
	public static final int[] tools_media_ControlView = {
		2130969947, 2130969950, 2130969962
	};

	public static final int tools_media_CurtainView_tools_media_show_loading = 0;
	public static final int[] tools_media_CurtainView = {
		2130969960
	};

	public static final int tools_media_GestureFrameLayout_tools_media_seek_gesture_base_time = 0;
	public static final int[] tools_media_GestureFrameLayout = {
		2130969958
	};

	/**
	 * Same eight attribute names and order as IndicatorWrapper above, but backed by different ids.
	 * Index 7 reads indicator_margin in both.
	 */
	public static final int tools_media_IndicatorWrapper_tools_media_animation = 0;
	public static final int tools_media_IndicatorWrapper_tools_media_drawable = 1;
	public static final int tools_media_IndicatorWrapper_tools_media_failure_drawable = 2;
	public static final int tools_media_IndicatorWrapper_tools_media_failure_label = 3;
	public static final int tools_media_IndicatorWrapper_tools_media_failure_label_text_color = 4;
	public static final int tools_media_IndicatorWrapper_tools_media_failure_label_text_size = 5;
	public static final int tools_media_IndicatorWrapper_tools_media_gravity = 6;
	public static final int tools_media_IndicatorWrapper_tools_media_indicator_margin = 7;
	public static final int[] tools_media_IndicatorWrapper = {
		2130969944, 2130969948, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956
	};

	/**
	 * Seven attributes at indices 0 to 6. The two text sizes, full screen and normal, are the last
	 * two entries.
	 */
	public static final int tools_media_SubtitleView_tools_media_cn_visibility = 0;
	public static final int tools_media_SubtitleView_tools_media_en_visibility = 1;
	public static final int tools_media_SubtitleView_tools_media_stroke_color = 2;
	public static final int tools_media_SubtitleView_tools_media_stroke_width = 3;
	public static final int tools_media_SubtitleView_tools_media_text_color = 4;
	public static final int tools_media_SubtitleView_tools_media_text_size_full_screen = 5;
	public static final int tools_media_SubtitleView_tools_media_text_size_normal = 6;
	public static final int[] tools_media_SubtitleView = {
		2130969946, 2130969949, 2130969963, 2130969964, 2130969966, 2130969967, 2130969968
	};

	/**
	 * Two flags, duration at index 0 and position at index 1.
	 */
	public static final int tools_media_TimelineIndicator_tools_media_show_duration = 0;
	public static final int tools_media_TimelineIndicator_tools_media_show_position = 1;
	public static final int[] tools_media_TimelineIndicator = {
		2130969959, 2130969961
	};

	public static final int tools_media_VideoView_tools_media_auto_hold_res = 0;
	public static final int tools_media_VideoView_tools_media_resize_mode = 1;
	public static final int tools_media_VideoView_tools_media_surface_type = 2;
	/**
	 * The second entry is the same id as the single entry of tools_media_AspectRatioFrameLayout.
	 * Both groups therefore read one shared resize_mode attribute, each through its own index
	 * constant.
	 */
	public static final int[] tools_media_VideoView = {
		2130969945, 2130969957, 2130969965
	};
}
