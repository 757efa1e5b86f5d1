package app.gallery

import android.view.View

/** A screenshot of the strip opens layout2 at the same screenshot; one inside layout2 closes it. */
class ScreenClickListener(
    val adapter: ThemeScreenViews.ScreenAdapter,
    val views: ThemeScreenViews,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter == views.screensAdapter) {
            views.layout2.visibility = View.VISIBLE
            views.layout2RecyclerView.scrollToPosition(position)
        } else {
            views.layout2.visibility = View.GONE
        }
    }
}
