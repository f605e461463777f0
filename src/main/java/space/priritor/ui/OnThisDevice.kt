/*
 * Lists the embroidery file records from the shared view model in a RecyclerView, or shows an
 * empty view when there are none. onCreateView builds the binding from required child views.
 * onViewCreated sets the empty-view texts and creates the adapter with the more-info listener.
 * While the view is started, it collects the file-details flow into FilesCollector, which updates
 * this fragment's adapter and views. Tapping more info on an item navigates with that item's
 * details, and the FAB LiveData is observed through FabObserver.
 */
package space.priritor.ui

import app.adapters.FileDetailsAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.EmptyViewBinding
import app.ui.handlers.FabObserver
import app.ui.handlers.OnDeviceFilesAction
import layouts.FragmentOnThisDeviceBinding
import listeners.MoreInfoListener
import space.priritor.R
import space.priritor.database.EmbFilesDetails
import space.priritor.viewmodels.MyVM

class OnThisDevice : Fragment() {

	/**
	 * FilesCollector reads binding, adapter and viewModel directly from this fragment to update
	 * the list.
	 */
	var binding: FragmentOnThisDeviceBinding? = null
	var adapter: FileDetailsAdapter? = null
	var layoutManager: LinearLayoutManager? = null

	val viewModel: MyVM by activityViewModels()

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {

		val view = inflater.inflate(R.layout.fragment_on_this_device, container, false)

		// Finds a required child view; a missing one fails like generated view binding.
		fun required(id: Int): View = ViewBindings.findChildViewById(view, id)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		val emptyView = EmptyViewBinding.bind(required(R.id.empty_view))
		val filesListRv = required(R.id.files_list_rv) as RecyclerView
		binding = FragmentOnThisDeviceBinding(view as CoordinatorLayout, emptyView, filesListRv)

		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clears the onAttach context; onViewCreated sets it again for a view rebuilt from the back
		// stack.
		context = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		this.context = requireContext()
		binding!!.emptyView.title.text = context!!.getString(R.string.nf_t)
		binding!!.emptyView.subtitle.text = context!!.getString(R.string.nf_sub)
		binding!!.filesListRv.setHasFixedSize(true)

		binding!!.filesListRv.apply {

			// Assigned before the collector is launched, because FilesCollector dereferences
			// adapter with !! on every non-empty emission.
			this@OnThisDevice.adapter = FileDetailsAdapter(listener, requireActivity())

			// launchWhenStarted suspends collection while the view lifecycle is below STARTED and
			// cancels it when the view is destroyed.
			this@OnThisDevice.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
				viewModel.embFilesDetailsFlow.collect(FilesCollector(this@OnThisDevice))
			}

			// Inside apply, unqualified adapter and layoutManager are the RecyclerView's own
			// properties, so these lines attach the fragment's instances to the list.
			adapter = this@OnThisDevice.adapter
			this@OnThisDevice.layoutManager = LinearLayoutManager(this@OnThisDevice.context!!)
			layoutManager = this@OnThisDevice.layoutManager
			isNestedScrollingEnabled = true
		}

		viewModel.fabLiveData.observe(viewLifecycleOwner, FabObserver(this))
	}

	/**
	 * Created with the fragment and handed to each adapter built in onViewCreated.
	 */
	var listener = object : MoreInfoListener {

		// Navigates with the details of the chosen file.
		override fun onMoreInfoClicked(embFilesDetails: EmbFilesDetails) {

			findNavController().navigate(OnDeviceFilesAction(embFilesDetails))

		}
	}

	private var context: Context? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.context = context
	}

	companion object {
		const val DEFAULT_POSITION = 0
	}
}
