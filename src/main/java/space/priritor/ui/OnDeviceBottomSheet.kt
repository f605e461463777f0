/*
 * Shows the details of one embroidery file, passed as a navigation argument, in a modal bottom
 * sheet. onCreateView looks up each required child view and builds the sheet binding.
 * onViewCreated fills in the date, extension, size and title from that argument. It also starts
 * loading the pattern through the activity-shared view model and observes the resulting LiveData
 * with PatternObserver. The dialog's show listener gets the same file details, and the pattern job
 * is cancelled when the view is destroyed.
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
import androidx.navigation.fragment.navArgs
import databinding.DeviceSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.handlers.DialogShowListener
import app.ui.handlers.OnDeviceBottomSheetArgs
import app.ui.handlers.PatternObserver
import embroidery.EmbPattern
import space.priritor.R
import space.priritor.utilities.convertLongToTime
import space.priritor.view.EmbTextView
import space.priritor.viewmodels.MyVM
import kotlinx.coroutines.Job

/**
 * Modal bottom sheet with the details of an embroidery file on the device.
 */
class OnDeviceBottomSheet : BottomSheetDialogFragment() {

	/**
	 * Assigned in onCreateView and dereferenced with !! in onViewCreated, so it is only usable
	 * once the view exists.
	 */
	var binding: DeviceSheetBinding? = null
	private val navArgs: OnDeviceBottomSheetArgs by navArgs()
	/**
	 * Activity-scoped, so the same MyVM instance is shared with the activity's other fragments.
	 */
	val viewModel: MyVM by activityViewModels()
	var patternJob: Job? = null
	val embPattern = EmbPattern()

	@SuppressLint("QueryPermissionsNeeded")
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// The show listener receives this fragment and the file details from the navigation
		// arguments.
		dialog.setOnShowListener(DialogShowListener(this, navArgs.embFilesDetails))
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false)

		// Finds a required child view; a missing one fails like generated view binding.
		fun required(id: Int): View = ViewBindings.findChildViewById(view, id)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		// Bind the view
		val addToGallery = required(R.id.add_to_gallery) as LinearLayout
		// Casts the inflated root itself; a root of another type throws ClassCastException.
		val root = view as CoordinatorLayout
		val fileDate = required(R.id.file_date) as TextView
		val fileExt = required(R.id.file_ext) as TextView
		val fileSize = required(R.id.file_size) as TextView
		val fileTitle = required(R.id.file_title) as EmbTextView
		val open = required(R.id.open) as LinearLayout
		// The pip view is only checked for presence and is not passed into the binding.
		required(R.id.pip) as LinearLayout
		val share = required(R.id.share) as LinearLayout
		val thumbnailView = required(R.id.thumbnailView) as ImageView
		val tvHeight = required(R.id.tv_height) as TextView
		val tvWidth = required(R.id.tv_width) as TextView
		val tvColors = required(R.id.tvcolors) as TextView
		val tvJumps = required(R.id.tvjumps) as TextView
		val tvStitches = required(R.id.tvstiches) as TextView
		binding = DeviceSheetBinding(
			root, addToGallery, fileDate, fileExt, fileSize, fileTitle, open, share,
			thumbnailView, tvHeight, tvWidth, tvColors, tvJumps, tvStitches
		)

		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		patternJob!!.cancel()

		context = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		val embFilesDetails = navArgs.embFilesDetails

		// The result is kept so onDestroyView can cancel it.
		patternJob = viewModel.emmPattern(embFilesDetails.filePath.toString())

		// Bound to the view lifecycle, so the observer is removed when the view is destroyed and
		// gets no updates after that.
		viewModel.emmPatternLiveData.observe(viewLifecycleOwner, PatternObserver(this))

		binding!!.fileDate.text = convertLongToTime(embFilesDetails.date)
		binding!!.fileExt.text = embFilesDetails.ext
		// Formats the byte count as a short, locale-aware size string.
		binding!!.fileSize.text = Formatter.formatShortFileSize(context!!, embFilesDetails.size)
		binding!!.fileTitle.text = embFilesDetails.name
	}

	/**
	 * Holds the Context given to onAttach; onDestroyView sets it back to null.
	 */
	private var context: Context? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.context = context
	}

	companion object {
		const val DEFAULT_INDEX = 0
	}
}
