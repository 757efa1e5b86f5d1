package image.ext

import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bratezo.death.skull.launchertheme.R
import coil.memory.TargetDelegate
import coil.memory.ViewTargetRequestManager
import coil.request.ImageResult
import coil.size.Scale
import coil.target.ViewTarget
import okhttp3.Headers

/**
 * Shared instance built from a default [Headers.Builder].
 */
val emptyHeaders: Headers = Headers.Builder().build()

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

/**
 * Get the [ViewTargetRequestManager] stored on this view, creating and attaching one if there is
 * none yet.
 */
internal fun View.getRequestManager(): ViewTargetRequestManager {
    // The tag is checked once without the lock and again inside it, so two threads cannot attach
    // two managers to one view.
    return getTag(R.id.coil_request_manager) as? ViewTargetRequestManager ?: synchronized(this) {
        (getTag(R.id.coil_request_manager) as? ViewTargetRequestManager)?.let { return it }
        val newRequestManager = ViewTargetRequestManager()
        addOnAttachStateChangeListener(newRequestManager)
        setTag(R.id.coil_request_manager, newRequestManager)
        newRequestManager
    }
}

/** Returns the [Scale] for this [ImageView]: FIT for the fitting scale types, FILL otherwise. */
internal val ImageView.scale: Scale get() = when(scaleType) {
    // CENTER_INSIDE counts as fitting. CENTER, CENTER_CROP, FIT_XY and MATRIX fall to FILL.
    ImageView.ScaleType.FIT_START,
    ImageView.ScaleType.FIT_CENTER,
    ImageView.ScaleType.FIT_END,
    ImageView.ScaleType.CENTER_INSIDE -> Scale.FIT
    else -> Scale.FILL
}

/**
 * Returns true if this drawable is an instance of [VectorDrawableCompat] or
 * if it is a [VectorDrawable] on API levels above 21.
 */
internal fun Drawable.isVectorOrAnimated(): Boolean {
    // The check is strictly above 21, so on API 21 a plain VectorDrawable returns false.
    return this is VectorDrawableCompat ||
        (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && this is VectorDrawable)
}

/**
 * Makes sure the view behind this target, if it has one, carries a [ViewTargetRequestManager].
 */
internal fun TargetDelegate.ensureRequestManager(metadata: ImageResult.Metadata?) {
    val view = (target as? ViewTarget<*>)?.view
    if (view != null) {
        // The returned manager is discarded. Targets that are not a ViewTarget with a view are left
        // alone.
        view.getRequestManager()
    }
}
