package image.ext

import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bratezo.death.skull.launchertheme.R
import d.p.t
import d.p.u
import d.r.i
import coil.size.Scale as g_2
import coil.target.ViewTarget as c_2
import g.r

/**
 * Shared instance built from a default [r.a] builder.
 */
val imageLoader: r = r(r.a())

/** Get the MIME type for the file extension of [url], ignoring its fragment and query. */
fun MimeTypeMap.mimeType(url: String?): String? {
    if (url.isNullOrBlank()) return null
    // The fragment is cut before the query because '#' follows '?'. For example, "a/b.png?v=1#top"
    // gives "png". A name without a dot gives "". A dot in a directory name is ignored because the
    // path is cut at the last '/' first.
    val extension = url
        .substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', "")
    return getMimeTypeFromExtension(extension)
}

/** Get the [u] stored on this view, creating and attaching one if there is none yet. */
internal fun View.getRequestManager(): u {
    // The tag is checked once without the lock and again inside it, so two threads cannot attach
    // two managers to one view.
    return getTag(R.id.coil_request_manager) as? u ?: synchronized(this) {
        (getTag(R.id.coil_request_manager) as? u)?.let { return it }
        val newRequestManager = u()
        addOnAttachStateChangeListener(newRequestManager)
        setTag(R.id.coil_request_manager, newRequestManager)
        newRequestManager
    }
}

/** Returns the [g_2] for this [ImageView]: FIT for the fitting scale types, FILL otherwise. */
internal val ImageView.scale: g_2 get() = when(scaleType) {
    // CENTER_INSIDE counts as fitting. CENTER, CENTER_CROP, FIT_XY and MATRIX fall to FILL.
    ImageView.ScaleType.FIT_START,
    ImageView.ScaleType.FIT_CENTER,
    ImageView.ScaleType.FIT_END,
    ImageView.ScaleType.CENTER_INSIDE -> g_2.FIT
    else -> g_2.FILL
}

/**
 * Returns true if this drawable is an instance of [c.i.a.a.g_2] or
 * if it is a [VectorDrawable] on API levels above 21.
 */
internal fun Drawable.isVectorOrAnimated(): Boolean {
    // The check is strictly above 21, so on API 21 a plain VectorDrawable returns false.
    return this is VectorDrawableCompat || (Build.VERSION.SDK_INT > 21 && this is VectorDrawable)
}

/**
 * Makes sure the view behind this target, if it has one, carries a [u].
 */
internal fun t.clearRequest(request: i.a?) {
    val target = c()
    val view = (target as? c_2<*>)?.view
    if (view != null) {
        // The returned manager is discarded. Targets that are not a c_2 with a view are left
        // alone.
        view.getRequestManager()
    }
}
