package app.gallery.theme

import android.view.View
import android.widget.FrameLayout
import com.startapp.sdk.ads.banner.BannerListener

class AdBannerListener(val ad: FrameLayout) : BannerListener {
    override fun onReceiveAd(banner: View) = ad.setVisibility(View.VISIBLE)

    override fun onFailedToReceiveAd(banner: View) = ad.setVisibility(View.GONE)
}
