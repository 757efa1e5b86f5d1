package com.bratezo.death.skull.launchertheme

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.FrameLayout
import app.gallery.theme.AdBannerListener
import app.gallery.theme.ApplyThemeClickListener
import app.gallery.theme.OptionsClickListener
import app.gallery.theme.PreloadRunnable
import app.gallery.theme.ShareClickListener
import app.gallery.theme.ThemePrefs
import app.gallery.ThemeScreenViews
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.splash.SplashConfig
import com.startapp.sdk.adsbase.StartAppAd
import java.util.Random

public class AppLauncher : Activity() {
  val lazyViews = lazy { ThemeScreenViews(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val views = lazyViews.value
    // The splash is requested before setContentView, with the saved state passed in.
    StartAppAd.showSplash(views.activity, savedInstanceState, SplashConfig().setTheme(SplashConfig.Theme.ASHEN_SKY))
    views.activity.setContentView(R.layout.layout)

    views.screensRecyclerView.adapter = views.screensAdapter
    views.layout2RecyclerView.adapter = views.layout2ScreensAdapter
    views.gridRecyclerView.adapter = views.gridAdapter

    // The rate popup is due when a theme was applied after the last rating, the rate count
    // is at most three and the popup was last shown more than an hour ago.
    val preferences = views.activity.getSharedPreferences("FILE_PREFERENCES", Context.MODE_PRIVATE)
    // Zero means no theme was ever applied, which makes the whole check false.
    val applyingTimestamp = preferences.getLong("KEY_applying_timestamp", 0L)
    ThemePrefs.shouldShowRateDialog = if (applyingTimestamp != 0L
        && applyingTimestamp > preferences.getLong("KEY_rate_timestamp", 0L)
        && preferences.getInt("KEY_rate_count", 0) <= 3) {
      // With no popup timestamp stored, the default 0
      // makes the gap the full current time, so the popup is due.
      System.currentTimeMillis() - preferences.getLong("KEY_popup_timestamp", 0L) > DateUtils.HOUR_IN_MILLIS
    } else {
      false
    }

    // Preloading runs on its own thread, so onCreate does not wait for it.
    Thread(PreloadRunnable(views)).start()

    val banner = views.activity.findViewById<Banner>(R.id.ad_view)
    val adParent = views.activity.findViewById<FrameLayout>(R.id.ad_parent)
    banner.setBannerListener(AdBannerListener(adParent))
    banner.loadAd()
    when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> views.gridRecyclerView.isNestedScrollingEnabled = false
      else -> views.gridRecyclerView.setNestedScrollingEnabled(false)
    }

    views.applyThemeButton.setOnClickListener(ApplyThemeClickListener(views))
    views.shareButton.setOnClickListener(ShareClickListener(views))
    views.optionButton.setOnClickListener(OptionsClickListener(views))
  }

  override fun onBackPressed() {
    val views = lazyViews.value
    if (views.layout2.visibility == View.VISIBLE) {
      views.layout2.visibility = View.GONE
      // About half of the back presses that close layout2 show an ad.
      if(Random().nextBoolean()) {
        StartAppAd.showAd(views.activity)
      }
    } else {
      // Only a press with layout2 closed leaves the activity; closing layout2 consumes the event.
      super.onBackPressed()
    }
  }

}
