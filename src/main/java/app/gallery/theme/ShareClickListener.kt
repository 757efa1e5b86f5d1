/*
 * Shares a store link for this app as plain text through the system chooser.
 */
package app.gallery.theme

import android.content.Intent
import android.view.View
import app.gallery.ThemeScreenViews

class ShareClickListener(val views: ThemeScreenViews) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = views.activity
        // The id comes from the running package name, so the link matches the installed app.
        val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
