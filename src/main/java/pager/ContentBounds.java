package pager;

/**
 * 返回内容区域四条边的位置
 */
public interface ContentBounds extends ScrollListener {

    /**
     * 顶部位置
     */
    int getContentTop();

    /**
     * 底部位置
     */
    int getContentBottom();

    /**
     * 左边位置
     */
    int getContentLeft();

    /**
     * 右边位置
     */
    int getContentRight();

}
