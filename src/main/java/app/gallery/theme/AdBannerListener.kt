/*
 * Shows the ad frame when a banner ad arrives and hides it when loading fails.
 */
package app.gallery.theme

import android.view.View
import android.widget.FrameLayout
import com.startapp.sdk.ads.banner.BannerListener

class AdBannerListener(val adParent: FrameLayout) : BannerListener {
    override fun onReceiveAd(banner: View) = adParent.setVisibility(View.VISIBLE)

    override fun onFailedToReceiveAd(banner: View) = adParent.setVisibility(View.GONE)
}
