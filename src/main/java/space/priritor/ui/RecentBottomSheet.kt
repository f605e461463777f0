/*
 * Shows a bottom sheet with the details of one recent file: its date, extension, size, name, a
 * thumbnail drawn from its pattern, and that pattern's statistics (stitches, jumps, colors, width
 * and height). All data comes from the navigation arguments: `recentFile`, `thumbnailView` (which
 * carries the pattern and its statistics) and `id`. onCreateDialog reads them first and attaches a
 * RecentSheetShowListener. onCreateView then inflates the layout and builds the binding by hand,
 * and onViewCreated fills the views. The Context is captured in onAttach and cleared in
 * onDestroyView, and onViewCreated depends on it being set.
 */
package space.priritor.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import bindings.RecentSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.handlers.RecentBottomSheetArgs
import app.ui.handlers.RecentSheetShowListener
import kotlinx.coroutines.Job
import space.priritor.R
import space.priritor.utilities.convertLongToTime
import space.priritor.utilities.getBitmapFromEmmPattern
import space.priritor.view.EmbTextView
import space.priritor.viewmodels.MyVM

class RecentBottomSheet : BottomSheetDialogFragment() {
    private var _binding: RecentSheetBinding? = null
    /**
     * Non-null accessor for the binding; it throws if read before onCreateView has assigned
     * `_binding`.
     */
    val binding get() = _binding!!
    /**
     * Arguments are parsed once, on the first read of `args`, and onCreateDialog and onViewCreated
     * then share that same value.
     */
    private val argsLazy: NavArgsLazy<RecentBottomSheetArgs> = navArgs()
    private val args get() = argsLazy.value
    private var mainJob: Job? = null
    /**
     * Set in onAttach and cleared in onDestroyView; onViewCreated uses it with `!!` to format the
     * file size.
     */
    private var context: Context? = null
    val activityViewModel: MyVM by activityViewModels()
    @JvmField
    var deleteJob: Job? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {

        // Inflated without attaching to `container`; the dialog attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_recent_bottom_sheet, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.add_to_gallery
        // Before each lookup the id is stored in `missingId`, so a null result leaves the block
        // via `return@bind` and the throw below names that exact view. For example, if file_size
        // is absent, `missingId` still holds R.id.file_size when the exception is built.
        run bind@{
            val addToGallery = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind
            // Assumes the layout root is a CoordinatorLayout; any other root type throws
            // ClassCastException here.
            val root = view as CoordinatorLayout
            missingId = R.id.file_date
            val fileDate = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            missingId = R.id.file_ext
            val fileExt = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            missingId = R.id.file_size
            val fileSize = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            missingId = R.id.file_title
            val fileTitle = ViewBindings.findChildViewById<View>(view, missingId) as EmbTextView? ?: return@bind
            missingId = R.id.open
            val open = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.pip
            // The pip view must exist for binding to succeed, but it is not passed to
            // RecentSheetBinding.
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.remove_recent
            val removeRecent = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.share
            val share = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.thumbnailView
            val thumbnailView = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@bind
            missingId = R.id.tv_height
            val tvHeight = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tv_width
            val tvWidth = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tvcolors
            val tvColors = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tvjumps
            val tvJumps = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tvstiches
            val tvStiches = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            _binding = RecentSheetBinding(
                root, addToGallery, fileDate, fileExt, fileSize, fileTitle, open,
                removeRecent, share, thumbnailView, tvHeight, tvWidth, tvColors, tvJumps, tvStiches
            )
            // On success this returns from onCreateView itself, so the throw below runs only after
            // some `return@bind`.
            return root
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new Job is created for every view creation and cancelled in onDestroyView.
        mainJob = Job()
        val recentFile = args.recentFile
        val thumbnailView = args.thumbnailView
        // The thumbnail is rendered from the pattern in the arguments each time the view is
        // created.
        val thumbnailBitmap = getBitmapFromEmmPattern(thumbnailView.pattern, 96)
        binding.thumbnailView.setImageBitmap(thumbnailBitmap)


        val statistics=thumbnailView.statistics
        binding.apply {
            fileDate.text = convertLongToTime(recentFile.date)
            fileExt.text = recentFile.ext
            // Converts the byte count into a short, locale-aware size string with a unit.
            fileSize.text = Formatter.formatShortFileSize(context!!, recentFile.size)
            fileTitle.text = recentFile.name
                    tvJumps.text=statistics.jump.toString()
                    tvColors.text=statistics.colors.toString()
                    // Builds the number, a space, then the mm string, so a width of 120 shows as
                    // "120 " followed by that string.
                    tvWidth.text = statistics.width.toString() + " ".plus(getString(R.string.mm))
                    tvHeight.text = statistics.height.toString() + " ".plus(getString(R.string.mm))
                    tvStiches.text=statistics.stitch.toString()
        }

    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The superclass builds the bottom sheet dialog; the listener set below runs when the
        // dialog is shown.
        val dialog = super.onCreateDialog(savedInstanceState)

        // For a DialogFragment, onCreateDialog runs before onCreateView, so the arguments are
        // first resolved here.
        val recentFile = args.recentFile
        val pattern = args.thumbnailView.pattern
        val id = args.id

        dialog.setOnShowListener(
            RecentSheetShowListener(
                this,
                id,
                pattern,
                recentFile
            )
        )
        return dialog
    }

    override fun onAttach(pContext: Context) {
        super.onAttach(pContext)
        context = pContext
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the job created in onViewCreated; `!!` throws if onViewCreated never ran.
        mainJob!!.cancel()
        context = null
    }
}
