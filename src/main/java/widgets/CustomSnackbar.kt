/*
 * Wraps PerSnackBarView in Material's transient bottom bar and exposes its settings and close
 * buttons, so callers attach their own listeners before calling show().
 */
package widgets

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import space.priritor.R
import space.priritor.utilities.findSuitableParent
import space.priritor.view.PerSnackBarView

/**
 * A snackbar whose content is PerSnackBarView: the storage-permission notice with a button that
 * opens the app's settings and one that closes it.
 */
class CustomSnackbar private constructor(parent: ViewGroup, content: PerSnackBarView) :
    BaseTransientBottomBar<CustomSnackbar>(parent, content, content) {

    /**
     * Looked up at construction; if the content lacks either id, construction throws.
     */
    val action: View = content.findViewById(R.id.open_settings)
    val close: View = content.findViewById(R.id.close)

    companion object {
        /** A snackbar shown from view's CoordinatorLayout or content view, until it is dismissed. */
        fun make(view: View): CustomSnackbar {
            val parent = view.findSuitableParent()
                ?: throw IllegalArgumentException("No suitable parent found from the given view.")
            // The same view serves as the bar's content and as its ContentViewCallback, so
            // PerSnackBarView must implement that callback.
            return CustomSnackbar(parent, PerSnackBarView(parent.context, null)).setDuration(LENGTH_INDEFINITE)
        }
    }
}
