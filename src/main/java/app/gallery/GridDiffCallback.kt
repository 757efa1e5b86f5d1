package app.gallery

import androidx.recyclerview.widget.DiffUtil

/** Two items are the same theme when they open the same link. */
class GridDiffCallback : DiffUtil.ItemCallback<GridItem>() {
    override fun areItemsTheSame(oldItem: GridItem, newItem: GridItem) = oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: GridItem, newItem: GridItem) = oldItem == newItem
}
