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
import androidx.lifecycle.q
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import bindings.RecentSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.handlers.RecentBottomSheetArgs
import app.ui.handlers.RecentSheetShowListener
import kotlinx.coroutines.Job
import app.media.MediaUtils
import space.priritor.R
import space.priritor.utilities.convertLongToTime
import space.priritor.utilities.getBitmapFromEmmPattern
import space.priritor.view.EmbTextView
import space.priritor.viewmodels.MyVM

class RecentBottomSheet : BottomSheetDialogFragment() {
    private var _binding: RecentSheetBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private val argsLazy: NavArgsLazy<RecentBottomSheetArgs> = navArgs()
    private val args get() = argsLazy.value
    private var backPressedCallback: Job? = null
    private var context: Context? = null
    private val activityViewModel: MyVM by activityViewModels()

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_recent_bottom_sheet, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.add_to_gallery
        // Each lookup sets missingId first, so if a lookup fails, the exception names the first
        // view that was not found. root is returned only when every view was found.
        run bind@{
            val addToGallery = q.a(view, missingId) as LinearLayout? ?: return@bind
            val root = view as CoordinatorLayout
            missingId = R.id.file_date
            val fileDate = q.a(view, missingId) as TextView? ?: return@bind
            missingId = R.id.file_ext
            val fileExt = q.a(view, missingId) as TextView? ?: return@bind
            missingId = R.id.file_size
            val fileSize = q.a(view, missingId) as TextView? ?: return@bind
            missingId = R.id.file_title
            val fileTitle = q.a(view, missingId) as EmbTextView? ?: return@bind
            missingId = R.id.open
            val open = q.a(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.pip
            // The pip view must exist for the layout to be accepted, but it is not passed to the
            // binding.
            q.a(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.remove_recent
            val removeRecent = q.a(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.share
            val share = q.a(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.thumbnailView
            val thumbnailView = q.a(view, missingId) as ImageView? ?: return@bind
            missingId = R.id.tv_height
            val tvHeight = q.a(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tv_width
            val tvWidth = q.a(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tvcolors
            val tvColors = q.a(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tvjumps
            val tvJumps = q.a(view, missingId) as TextView? ?: return@bind
            missingId = R.id.tvstiches
            val tvStiches = q.a(view, missingId) as TextView? ?: return@bind
            _binding = RecentSheetBinding(
                root, addToGallery, fileDate, fileExt, fileSize, fileTitle, open,
                removeRecent, share, thumbnailView, tvHeight, tvWidth, tvColors, tvJumps, tvStiches
            )
            return root
        }
        // Reached only through return@bind, so missingId holds the id of the view that failed.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The scope created here is cancelled in onDestroyView. That call uses !!, so it depends
        // on onViewCreated having run for this view.
        backPressedCallback = MediaUtils.createScope()
        val recentFile = args.recentFile
        val thumbnailView = args.thumbnailView
        val thumbnailBitmap = thumbnailView.pattern.getBitmapFromEmmPattern(96)
        binding.thumbnailView.setImageBitmap(thumbnailBitmap)


        val statistics=thumbnailView.statistics
        binding.apply {
            fileDate.text = recentFile.date.convertLongToTime()
            fileExt.text = recentFile.ext
            // context is set in onAttach and cleared in onDestroyView, so it is non-null only
            // between those two calls.
            fileSize.text = Formatter.formatShortFileSize(context!!, recentFile.size)
            fileTitle.text = recentFile.name
                    // "%.0f" needs floating-point arguments and prints them rounded with no
                    // decimals, for example 1234.0 gives "1234". An Int argument would throw
                    // IllegalFormatConversionException.
                    tvJumps.text=String.format("%.0f", statistics.jumpCount)
                    tvColors.text=String.format("%.0f", statistics.colorCount)
                    tvWidth.text = statistics.width.toString() + " ".plus(getString(R.string.mm))
                    tvHeight.text = statistics.height.toString() + " ".plus(getString(R.string.mm))
                    tvStiches.text=String.format("%.0f", statistics.stitchCount)
        }

    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The listener is attached to the dialog built by the superclass, so it runs each time
        // that dialog is shown.
        val dialog = super.onCreateDialog(savedInstanceState)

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
        backPressedCallback!!.cancel()
        context = null
    }
}
