// Stand-in for the StartApp ad SDK's banner: with no ad server, loading always reports no ad.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

interface BannerListener {
    fun onReceiveAd(banner: View)

    fun onFailedToReceiveAd(banner: View)
}

class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: BannerListener? = null

    fun setBannerListener(listener: BannerListener) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onFailedToReceiveAd(this)
    }
}
