package app.gallery.theme

import app.gallery.GridItem
import app.gallery.ThemeScreenViews
import org.json.JSONArray

/** Hands the themes of assets/themes.json to the grid, then shows the rate popup if it is due. */
class PreloadRunnable(val views: ThemeScreenViews) : Runnable {
    override fun run() {
        val activity = views.activity
        val themes = JSONArray(activity.assets.open("themes.json").reader().use { it.readText() })
        val items = (0 until themes.length()).map {
            val theme = themes.getJSONObject(it)
            GridItem(theme.getString("title"), theme.getString("thumb"), theme.getString("url"))
        }
        activity.runOnUiThread {
            views.gridAdapter.submitList(items)
            if (ThemePrefs.shouldShowRateDialog) ThemePrefs.showRateDialog(activity)
        }
    }
}
