/*
 * Holds one screen image view; when fixedSize is set, it pins the view's height to screen_height
 * and derives the width from that height.
 */
package app.gallery

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratezo.death.skull.launchertheme.R

class ScreenViewHolder(
    itemView: View,
    fixedSize: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * This is 8 dp truncated to whole pixels, and ScreenAdapter uses it as the radius of every
     * corner.
     */
    val cornerRadius = (8 * Resources.getSystem().displayMetrics.density).toInt().toFloat()

    val screenView: ImageView = itemView.findViewById(R.id.iv_screen)

    init {
        if (fixedSize) {
            val screenHeight =
                itemView.context.resources.getDimensionPixelSize(R.dimen.screen_height)
            screenView.layoutParams.apply {
                // For example, a height of 600 px gives a width of 295 px.
                width = (screenHeight / 2.0277F).toInt()
                height = screenHeight
            }
        }
    }
}
