package readingres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_reading_layout_ws_news_scenes_view = 2131559242;
    public static final int layout_widget_popup_smart_translate = 2131559243;
}
