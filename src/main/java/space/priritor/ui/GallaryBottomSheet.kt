/*
 * Shows one media item, taken from the navigation arguments, as an image preview inside a
 * bottom-sheet dialog. onAttach keeps the context, and onCreateDialog gives a
 * GalleryBottomSheetShowListener this fragment and the same media. onCreateView checks that the
 * required child views exist and wraps them in a binding. onViewCreated then creates the two jobs
 * and has Glide draw the file into the preview, and onDestroyView cancels those jobs and drops the
 * context. The binding, the shared view model and the delete jobs are public, so code outside this
 * class can reach them.
 */
package space.priritor.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.GallaryBottomSheetBinding
import app.ui.handlers.GallaryBottomSheetArgs
import app.ui.handlers.GalleryBottomSheetShowListener
import java.io.File
import kotlinx.coroutines.Job
import space.priritor.R
import space.priritor.view.SquareRelativeLayout
import space.priritor.viewmodels.MyVM

class GallaryBottomSheet: BottomSheetDialogFragment() {

    private var mainJob: Job? = null
    private var ioJob: Job? = null

    var binding: GallaryBottomSheetBinding? = null
    /**
     * Kept apart from Fragment.getContext(); it is set in onAttach and cleared in onDestroyView,
     * so it is only non-null between those two calls.
     */
    private var context: Context? = null
    private val navArgs by navArgs<GallaryBottomSheetArgs>()
    val sharedViewModel by activityViewModels<MyVM>()
    /**
     * Exposed as plain public fields without getters or setters, so Java callers can read and
     * assign the delete jobs directly.
     */
    @JvmField
    var deleteMediaJob: Job? = null
    @JvmField
    var deleteAllJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_gallary_bottom_sheet, container, false)
        val root = view as CoordinatorLayout
        // id always holds the last ID looked up, so when a lookup returns null the exception below
        // names that view; if photo_preview is missing, for example, the message reports
        // photo_preview.
        var id = R.id.delete_all
        ViewBindings.findChildViewById<LinearLayout>(view, id)?.also { deleteAll ->
            id = R.id.delete_item
            ViewBindings.findChildViewById<LinearLayout>(view, id)?.also { deleteItem ->
                id = R.id.media_card_layout
                // The media card layout only has to exist; it is not passed to the binding.
                ViewBindings.findChildViewById<SquareRelativeLayout>(view, id)?.also { mediaCardLayout ->
                    id = R.id.photo_preview
                    ViewBindings.findChildViewById<ImageView>(view, id)?.also { photoPreview ->
                        id = R.id.share
                        ViewBindings.findChildViewById<LinearLayout>(view, id)?.also { share ->
                            binding =
                                GallaryBottomSheetBinding(root, deleteAll, deleteItem, photoPreview, share)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both jobs are created in onViewCreated, so this relies on onViewCreated having run for
        // the current view.
        mainJob!!.cancel(null)
        ioJob!!.cancel(null)
        context = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val media = navArgs.media

        mainJob = Job()
        ioJob = Job()

        // The file path is turned into a file Uri, and the placeholder drawable shows until the
        // image loads; centerInside scales the image to fit the preview without cropping.
        Glide.with(context!!)
            .load(Uri.fromFile(File(media.filePath.toString())))
            .centerInside()
            .placeholder(ContextCompat.getDrawable(context!!, R.drawable.photo_place_holder))
            .into(binding!!.photoPreview)

    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val media = navArgs.media
        // The listener runs each time the dialog is shown and receives this fragment and the media
        // argument.
        dialog.setOnShowListener(
            GalleryBottomSheetShowListener(
                this, media
            )
        )
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
