// Stand-in for the StartApp ad SDK's splash settings: there is no splash, so the theme is dropped.
package com.startapp.sdk.ads.splash

class SplashConfig {
    enum class Theme { ASHEN_SKY }

    fun setTheme(theme: Theme) = this
}
