/*
 * Wraps an Activity's theme screen, with every view looked up lazily, so the first access to each
 * must come after the activity's layout holds that id. Two inner RecyclerView adapters fill the
 * screen carousels from bundled asset images and fill the grid from submitted GridItem lists. Both
 * load images with Coil and attach click listeners that receive this object.
 */
package app.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil.load
import coil.transform.RoundedCornersTransformation
import com.bratezo.death.skull.launchertheme.R
import com.startapp.sdk.adsbase.StartAppSDK

class ThemeScreenViews(val activity: Activity) {

    val adsLabel: TextView by lazy { activity.findViewById(R.id.tv_ads) }
    val downloadsLabel: TextView by lazy { activity.findViewById(R.id.tv_downloads) }
    val applyThemeButton: Button by lazy { activity.findViewById(R.id.b_apply_theme) }
    val layout2: FrameLayout by lazy { activity.findViewById(R.id.layout2) }
    val gridRecyclerView: RecyclerView by lazy { activity.findViewById(R.id.rv_grid) }
    val screensRecyclerView: RecyclerView by lazy { activity.findViewById(R.id.rv_screens) }
    val layout2RecyclerView: RecyclerView by lazy { activity.findViewById(R.id.rv_layout2) }
    val shareButton: ImageButton by lazy { activity.findViewById(R.id.ib_share) }
    val optionButton: ImageButton by lazy { activity.findViewById(R.id.ib_option) }
    /**
     * The two ScreenAdapter instances differ only in item layout, and only the default ai_screen
     * layout gets fixed sizing in ScreenViewHolder.
     */
    val gridAdapter: GridAdapter by lazy { GridAdapter() }
    val screensAdapter: ScreenAdapter by lazy { ScreenAdapter() }
    val layout2ScreensAdapter: ScreenAdapter by lazy { ScreenAdapter(R.layout.ai_screen2) }

    init {
        // This runs on every construction, so each new ThemeScreenViews initializes the ad SDK
        // again with its activity.
        StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", true)
    }


    inner class ScreenAdapter(
        private val layoutId: Int = R.layout.ai_screen
    ) : Adapter<ViewHolder>() {
        /**
         * This is a fixed list of three asset names, and the item count and positions come from it
         * rather than from submitted data.
         */
        val screenNames =
            arrayOf("screen_1.webp", "screen_2.webp", "screen_3.webp").asList()

        override fun getItemCount() = screenNames.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // onCreateViewHolder only ever returns a ScreenViewHolder, so this cast holds.
            val viewHolder = holder as ScreenViewHolder
            // For example, position 1 loads screen_2.webp from the screen folder of the app's
            // assets.
            val requestUri = "file:///android_asset/screen/${screenNames[position]}"
            viewHolder.screenView.load(requestUri) {
                transformations(
                    RoundedCornersTransformation(
                        viewHolder.cornerRadius,
                        viewHolder.cornerRadius,
                        viewHolder.cornerRadius,
                        viewHolder.cornerRadius
                    )
                )
            }
            // Each bind replaces the previous listener, so the captured position always matches
            // the item just bound.
            viewHolder.itemView.setOnClickListener(
                ScreenClickListener(this, this@ThemeScreenViews, position)
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
            // Only the default layout asks for fixed sizing, so ai_screen2 items keep the size
            // their layout gives them.
            return ScreenViewHolder(view, layoutId == R.layout.ai_screen)
        }

    }

    /**
     * Rows come from submitList, and GridDiffCallback decides which of them change between lists.
     */
    inner class GridAdapter : ListAdapter<GridItem, ViewHolder>(GridDiffCallback()) {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val gridViewHolder = holder as GridViewHolder
            val appInfo = getItem(position)
            gridViewHolder.titleView.text = appInfo.title
            // Only the top corners are rounded
            gridViewHolder.thumbView.load(appInfo.thumbUrl) {
                transformations(
                    RoundedCornersTransformation(
                        gridViewHolder.padding.toFloat(),
                        gridViewHolder.padding.toFloat(), 0f, 0f
                    )
                )
            }
            // The listener is rebuilt on each bind with the item just bound, so a recycled row
            // never keeps a stale item.
            gridViewHolder.itemView.setOnClickListener(
                GridClickListener(this@ThemeScreenViews, appInfo)
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Every grid row inflates ai_grid, and GridViewHolder sizes its thumbnail when the
            // holder is created.
            return GridViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ai_grid, parent, false)
            )
        }

    }
}
