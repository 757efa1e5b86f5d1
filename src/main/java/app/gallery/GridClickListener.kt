/*
 * Opens the tapped grid item's link with whatever app handles a view intent.
 */
package app.gallery

import android.content.Intent
import android.net.Uri
import android.view.View

class GridClickListener(val views: ThemeScreenViews, val item: GridItem) : View.OnClickListener {
    override fun onClick(v: View) {
        views.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
    }
}
