/*
 * Holds a grid cell's title and thumbnail views and fixes the thumbnail's pixel size once, when
 * the holder is created.
 */
package app.gallery

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratezo.death.skull.launchertheme.R

class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * This is 4 dp in pixels, using the system density; GridAdapter also uses it as the thumbnail
     * corner radius.
     */
    val padding = (4 * Resources.getSystem().displayMetrics.density).toInt()

    val titleView: TextView = itemView.findViewById(R.id.tv_name)
    val thumbView: ImageView = itemView.findViewById(R.id.iv_thumb)

    init {
        // Three thumbnails per row, with a fixed aspect ratio
        val width = ((itemView.context.resources.displayMetrics.widthPixels -
                padding*6)*0.33f)
        // For example, a screen 1080 px wide at density 2.75 gives padding 11 and width 334.62, so
        // the thumbnail is 334 by 593 px.
        thumbView.layoutParams.apply {
            this.width = width.toInt()
            height = (width * 1.775f).toInt()
        }
    }
}
