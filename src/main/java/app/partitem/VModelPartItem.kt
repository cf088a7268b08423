package app.partitem

/**
 * Model 数据类
 */
data class VModelPartItem(
        val resourceId: String,
        val isTop: Boolean,
        val isBottom: Boolean,
        val status: Int,
        val title: String,
        val subTitle: String,
        val url: String
)
