package app.gallery.theme

import android.content.Intent
import android.net.Uri
import android.view.View
import app.gallery.ThemeScreenViews
import com.bratezo.death.skull.launchertheme.R

/** Hands the theme's wallpaper to the system's "Set as" choice and stores when it was applied. */
class ApplyThemeClickListener(val views: ThemeScreenViews) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = views.activity
        val wallpaper = Uri.parse("android.resource://${activity.packageName}/${R.drawable.wallpaper}")
        ThemePrefs.preferences(activity).edit()
            .putLong("KEY_applying_timestamp", System.currentTimeMillis()).apply()
        val intent = Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(wallpaper, "image/*")
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
