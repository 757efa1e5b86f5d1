/*
 * Drives AppLauncher under Robolectric and checks the screenshot preview, the theme grid, and the
 * apply, rate, options, share and ad behaviour, plus the image helpers. launch builds the activity
 * and pumps the main looper until both lists show images. click performs a click, idles and
 * unwraps any chooser. prefs opens the same file as ThemePrefs, so values a test seeds are what
 * the launched activity reads.
 */
package com.bratezo.death.skull.launchertheme

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.gallery.theme.AdBannerListener
import coil.EventListener
import coil.bitmap.EmptyBitmapReferenceCounter
import coil.memory.PoolableTargetDelegate
import coil.memory.ViewTargetRequestManager
import coil.size.Scale
import coil.target.ImageViewTarget
import image.ext.*
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Starts AppLauncher and runs the main looper until the themes and all images have landed. */
fun launch(): AppLauncher {
    // setup runs the activity through its start-up callbacks, so its views exist.
    val activity = Robolectric.buildActivity(AppLauncher::class.java).setup().get()
    val lists = listOf(R.id.rv_screens, R.id.rv_grid).map { activity.findViewById<ViewGroup>(it) }
    // The wait is capped at twenty seconds of wall time, so a load that never finishes ends the
    // loop instead of hanging the test.
    val end = System.currentTimeMillis() + 20_000
    // Loops while either list has no cells or any cell's first child, taken as an ImageView, still
    // has no drawable.
    while (System.currentTimeMillis() < end && lists.any { list -> list.childCount == 0 ||
            list.children.any { ((it as ViewGroup).getChildAt(0) as ImageView).drawable == null } }) {
        idle()
        // The real sleep lets work off the main thread move on between looper idles.
        Thread.sleep(20)
    }
    return activity
}

/**
 * Advances the paused main looper by 20 ms, running each task due within that window.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** The app's start, run by the README's command: writes its window to target/app-launcher.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncherStart {
    @Test
    fun start() {
        // The bitmap takes the laid-out window's size; the native graphics mode on the class makes
        // drawing produce real pixels.
        val decor = launch().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // FileOutputStream does not create the target directory, so it must already exist.
        FileOutputStream("target/app-launcher.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

@RunWith(RobolectricTestRunner::class)
class AppLauncherTest {
    /**
     * Mode 0 is MODE_PRIVATE, the same file and mode ThemePrefs opens.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FILE_PREFERENCES", 0)
    /**
     * Lazy, so nothing launches until a test touches app; the rate test swaps it for an already
     * launched instance.
     */
    private var app = lazy { launch() }
    private val details get() = "details?id=" + app.value.packageName

    private fun view(id: Int, position: Int = -1): View = app.value.findViewById<View>(id).let {
        // A negative position returns the view itself; otherwise the holder at that adapter
        // position must be bound, or !! throws.
        if (position < 0) it else (it as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks the view and returns the intent that it started, or the one inside its chooser. */
    private fun click(view: View): Intent? {
        view.performClick()
        idle()
        val started = shadowOf(app.value).nextStartedActivity
        // A chooser carries its target in EXTRA_INTENT, which is returned when present; a direct
        // start has no such extra and is returned as is. nextStartedActivity also takes the intent
        // off the queue, so each click reads only its own start.
        return started?.getParcelableExtra(Intent.EXTRA_INTENT) ?: started
    }

    @Test
    fun screenshotOpensPreviewAtItAndTapOrBackClosesIt() {
        click(view(R.id.rv_screens, 1))
        assertEquals(View.VISIBLE, view(R.id.layout2).visibility)
        click(view(R.id.rv_layout2, 1))
        assertEquals(View.GONE, view(R.id.layout2).visibility)
        // Reopens the preview so that the first back press has something to close.
        click(view(R.id.rv_screens, 0))
        // The first back only hides the preview; the second finishes the activity.
        app.value.onBackPressed()
        assertEquals(View.GONE, view(R.id.layout2).visibility)
        assertFalse(app.value.isFinishing)
        app.value.onBackPressed()
        assertTrue(app.value.isFinishing)
    }

    @Test
    fun gridShowsThemesThreeToARowAndOpensTheirLink() {
        // Position 2 sharing a top with position 0 shows three cells to a row.
        assertEquals("Teal", view(R.id.rv_grid, 2).findViewById<TextView>(R.id.tv_name).text)
        assertEquals(view(R.id.rv_grid, 0).top, view(R.id.rv_grid, 2).top)
        val opened = click(view(R.id.rv_grid, 1))!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/purple", opened.dataString)
    }

    @Test
    fun applyHandsWallpaperToSetAsAndStoresTime() {
        val attach = click(view(R.id.b_apply_theme))!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        // Bytes 1 to 3 of a PNG file's signature spell PNG.
        val image = app.value.contentResolver.openInputStream(attach.data!!)!!.use { it.readBytes() }
        assertEquals("PNG", String(image, 1, 3))
        assertTrue(prefs.getLong("KEY_applying_timestamp", 0L) > 0L)
    }

    @Test
    fun ratePopupShowsOnlyWhenDueAndRateOpensStorePage() {
        val now = System.currentTimeMillis()
        // Every launch seeds the same rating time, two hours (7,200,000 ms) before now.
        fun launchWith(applied: Long, count: Int, popup: Long) {
            prefs.edit().putLong("KEY_applying_timestamp", applied).putInt("KEY_rate_count", count)
                .putLong("KEY_popup_timestamp", popup).putLong("KEY_rate_timestamp", now - 7_200_000).commit()
            app = lazyOf(launch())
        }
        // Never applied, applied before the last rating, rated four times, a popup ten minutes ago.
        launchWith(0L, 0, 0L); launchWith(now - 9_000_000, 0, 0L); launchWith(now, 4, 0L); launchWith(now, 0, now - 600_000)
        // Any dialog from those four launches would be the latest one, so null shows none
        // appeared.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Applied now, three earlier popups, the last one 3,700,000 ms (just over an hour) ago:
        // this launch shows the popup, raising the count to 4.
        launchWith(now, 3, now - 3_700_000)
        assertEquals(4, prefs.getInt("KEY_rate_count", 0))
        assertTrue(prefs.getLong("KEY_popup_timestamp", 0L) >= now)
        // The positive button runs ThemePrefs.rate.
        val rate = click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE))
        assertEquals("market://$details", rate!!.dataString)
        assertTrue(prefs.getLong("KEY_rate_timestamp", 0L) >= now)
    }

    @Test
    fun optionsRateOpensStorePage() {
        click(view(R.id.ib_option))
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // Runs the only menu item through the popup's listener.
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        // Read directly, since rate starts its view intent without a chooser.
        assertEquals("market://$details", shadowOf(app.value).nextStartedActivity.dataString)
    }

    @Test
    fun shareStartsChooserWithStoreLink() {
        val send = click(view(R.id.ib_share))!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://play.google.com/store/apps/$details", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun adFrameHiddenWithoutAdAndShownWhenOneArrives() {
        val frame = view(R.id.ad_parent) as FrameLayout
        // Before any ad arrives the frame is gone; the arrival is then simulated by calling the
        // listener directly.
        assertEquals(View.GONE, frame.visibility)
        AdBannerListener(frame).onReceiveAd(frame)
        assertEquals(View.VISIBLE, frame.visibility)
    }
}

@RunWith(RobolectricTestRunner::class)
class ImageExtensionsTest {
    @Test
    fun helpersReadUrlsViewsAndDrawables() {
        val mimeTypes = MimeTypeMap.getSingleton()
        assertEquals("image/png", mimeTypes.mimeType("a/b.png?v=1#top"))
        assertNull(mimeTypes.mimeType(" "))
        // The dot sits in the directory, so the extension is empty and no type is found.
        assertNull(mimeTypes.mimeType("a.d/name"))

        val image = ImageView(RuntimeEnvironment.getApplication())
        // The same instance on both calls shows the stored tag is reused.
        assertSame(image.getRequestManager(), image.getRequestManager())
        image.scaleType = ImageView.ScaleType.CENTER_INSIDE
        assertEquals(Scale.FIT, image.scale)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        assertEquals(Scale.FILL, image.scale)

        // Passes only when the emulated API level is above 21.
        assertTrue(VectorDrawable().isVectorOrAnimated())
        assertFalse(ColorDrawable().isVectorOrAnimated())

        val target = ImageView(image.context)
        val delegate = PoolableTargetDelegate(ImageViewTarget(target), EmptyBitmapReferenceCounter, EventListener.NONE, null)
        delegate.ensureRequestManager(null)
        // The manager is found under the tag on the view behind the target.
        assertTrue(target.getTag(R.id.coil_request_manager) is ViewTargetRequestManager)
    }
}
