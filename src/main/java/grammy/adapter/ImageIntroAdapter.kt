/*
 * Shows a list of images from URL strings, each sized to its bitmap's aspect ratio. Binding hands
 * the URL to the holder, which loads a bitmap asynchronously through ImageLoader. The bitmap is
 * applied only if the holder is still bound to that URL when the result arrives.
 */
package grammy.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.LayoutResIds
import app.res.ViewIds
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader
import com.solvilix.ui.cview.iv.ImageView
import list.BaseRecyclerAdapter
import listen.ImageLoadListenerAdapter

internal class ImageIntroAdapter(
    context: Context
) : BaseRecyclerAdapter<ImageIntroAdapter.ImageIntroViewHolder, BaseRecyclerAdapter.OnItemClickListener, String>(context) {

    private val imageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: ImageIntroViewHolder, position: Int) {
        val url: String? = getItem(position)
        // Null items are skipped, and the holder keeps its previous content.
        if (url != null) {
            holder.loadImage(url)
        }
    }

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        viewType: Int
    ): ImageIntroViewHolder {
        val view = inflater!!.inflate(LayoutResIds.item_grammy_intro_img, viewGroup, false)
        return ImageIntroViewHolder(view)
    }

    inner class ImageIntroViewHolder internal constructor(
        itemView: View
    ) : BaseRecyclerAdapter.BaseViewHolder<BaseRecyclerAdapter.OnItemClickListener?>(itemView) {

        private val imageView: ImageView = itemView.findViewById(ViewIds.image)!!

        /**
         * The latest URL requested for this holder. Callbacks for older URLs compare against it
         * and are dropped.
         */
        private var boundUrl: String? = null

        fun loadImage(url: String) {
            boundUrl = url
            imageLoader.loadUrl(url)
                .decodeFormat(2)
                .intoBitmap(object : ImageLoadListenerAdapter<Bitmap>() {

                    override fun loadImage(loader: ImageLoader?, bitmap: Bitmap?) {
                        // Guards against recycled holders showing stale images and against a zero
                        // width in the ratio. For example, a bitmap 600 wide and 300 high sets a
                        // ratio of 0.5.
                        if (url == boundUrl && bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                            imageView.setRatio(bitmap.height.toFloat() / bitmap.width)
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                })
        }
    }
}
