/*
 * Owns the app's preference file and the rate flow. showRateDialog stamps the popup time and bumps
 * a counter before showing its dialog. rate, reached from that dialog's positive button or from
 * the options menu, stamps the rating time and opens the store page. Every write uses apply, so it
 * is saved asynchronously.
 */
package app.gallery.theme

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bratezo.death.skull.launchertheme.R

/** The rate popup's flag, set by AppLauncher on each start, the popup and its Rate. */
object ThemePrefs {
    var shouldShowRateDialog = false

    fun preferences(activity: Activity) = activity.getSharedPreferences("FILE_PREFERENCES", Context.MODE_PRIVATE)

    fun showRateDialog(activity: Activity) {
        val preferences = preferences(activity)
        preferences.edit().putLong("KEY_popup_timestamp", System.currentTimeMillis())
            .putInt("KEY_rate_count", preferences.getInt("KEY_rate_count", 0) + 1).apply()
        AlertDialog.Builder(activity).setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate) { _, _ -> rate(activity) }
            .setNegativeButton(R.string.later, null).show()
    }

    fun rate(activity: Activity) {
        preferences(activity).edit().putLong("KEY_rate_timestamp", System.currentTimeMillis()).apply()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
