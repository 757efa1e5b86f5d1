/*
 * Shows a popup menu anchored on the option button, holding only a rate entry.
 */
package app.gallery.theme

import android.view.View
import android.widget.PopupMenu
import app.gallery.ThemeScreenViews
import com.bratezo.death.skull.launchertheme.R

class OptionsClickListener(val views: ThemeScreenViews) : View.OnClickListener {
    override fun onClick(v: View) {
        val menu = PopupMenu(views.activity, views.optionButton)
        menu.menu.add(R.string.rate)
        // The chosen item is not checked, since the menu holds one entry; returning true marks the
        // click handled.
        menu.setOnMenuItemClickListener {
            ThemePrefs.rate(views.activity)
            true
        }
        menu.show()
    }
}
