// Stand-ins for coil's internal d.p.t, which holds a request's target, and d.p.u, the per-view
// request manager.
package d.p

import android.view.View
import coil.target.Target

class t(private val target: Target?) {
    fun c() = target
}

class u : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {}
}
