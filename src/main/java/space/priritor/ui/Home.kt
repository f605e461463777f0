/*
 * Lists recently opened files from the shared view model, or shows an empty view when there are
 * none. Each list the flow emits is first checked against the disk: entries whose file is gone are
 * deleted by path, and one delete by id is requested when there are more than ten. The list is
 * then handed to the adapter, or the empty view is shown instead. Tapping an item's more-info
 * control navigates through RecentFilesNavAction, and a HomeFabObserver reacts to the view model's
 * fab data for as long as the view lives.
 */
package space.priritor.ui

import app.adapters.RecentFilesAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.FragmentHomeBinding
import databinding.EmptyViewBinding
import app.ui.handlers.HomeFabObserver
import app.ui.handlers.RecentFilesNavAction
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import listeners.RecentMoreInfoListener
import space.priritor.R
import space.priritor.database.EmbFilesRecent
import space.priritor.view.EmbTitleTextView
import space.priritor.view.ThumbnailView
import space.priritor.viewmodels.MyVM

class Home : Fragment() {

    var binding: FragmentHomeBinding? = null
    private var recentAdapter: RecentFilesAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var context: Context? = null
    private val sharedViewModel by activityViewModels<MyVM>()

    /**
     * Passes the clicked entry, its thumbnail view and its adapter position into
     * RecentFilesNavAction, and the nav controller navigates with that action.
     */
    private var itemClickListener: RecentMoreInfoListener = object : RecentMoreInfoListener {
        override fun onRecentMoreInfoClicked(recent: EmbFilesRecent, view: ThumbnailView, position: Int) {
            findNavController().navigate(RecentFilesNavAction(recent, view, position))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // id follows each lookup, so the exception below names whichever required view was not
        // found; the empty view is wrapped in its own binding before the other lookups.
        var id = R.id.empty_view
        ViewBindings.findChildViewById<View>(view, id)?.also { emptyView ->
            val emptyViewBinding = EmptyViewBinding.bind(emptyView)
            id = R.id.file_picker_name
            ViewBindings.findChildViewById<EmbTitleTextView>(view, id)?.also { filePickerName ->
                id = R.id.recent_files_rv
                ViewBindings.findChildViewById<RecyclerView>(view, id)?.also { recentFilesRv ->
                    val root = view as LinearLayout
                    binding = FragmentHomeBinding(
                        root,
                        emptyViewBinding,
                        filePickerName,
                        recentFilesRv
                    )
                    return root
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // context is set in onAttach, which runs before the view is created. A view rebuilt from
        // the back stack comes after onDestroyView cleared it, so it is set again here.
        context = requireContext()
        binding!!.emptyView.title.text = context!!.getString(R.string.rf_t)
        binding!!.emptyView.subtitle.text = context!!.getString(R.string.rf_sub)

        binding!!.recentFilesRv.setHasFixedSize(true)
        // The adapter is built with the click listener and the hosting activity; it is attached to
        // the RecyclerView further down.
        recentAdapter = RecentFilesAdapter(itemClickListener, requireActivity())

        // The block does not start until the view lifecycle reaches STARTED, which comes after
        // this method returns, so the adapter and layout manager are already attached. Collection
        // pauses below STARTED and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            sharedViewModel.recentFilesFlow.collect(
                object : FlowCollector<List<EmbFilesRecent>> {
                    override suspend fun emit(value: List<EmbFilesRecent>) {
                        // drop entries whose file no longer exists on disk
                        for (recent in value) {
                            val file = File(recent.filePath.toString())
                            // Only the delete is requested here; the list being handled still
                            // holds the missing entry, so it is submitted below with the rest.
                            if (!file.exists()) {
                                sharedViewModel.deleteEmbFilesRecentByPath(recent.filePath.toString())
                            }
                        }
                        // One delete with id DEFAULT_INDEX is requested per emission, however far
                        // past ten the list goes: 11 entries and 25 entries each cause a single
                        // call, and 10 entries cause none.
                        if (value.size > 10) {
                            sharedViewModel.deleteEmbFilesRecentById(DEFAULT_INDEX)
                        }
                        // target is the view to hide. A non-empty list is submitted and the
                        // RecyclerView shown, so the empty view is hidden; an empty list shows the
                        // empty view and hides the RecyclerView.
                        val target: View = if (value.isNotEmpty()) {
                            recentAdapter!!.differ.submitList(value)
                            binding!!.recentFilesRv.visibility = View.VISIBLE
                            binding!!.emptyView.root
                        } else {
                            binding!!.emptyView.root.visibility = View.VISIBLE
                            binding!!.recentFilesRv
                        }
                        target.visibility = View.GONE
                    }
                })
        }

        binding!!.recentFilesRv.adapter = recentAdapter
        // Uses the context set again at the start of this method; LinearLayoutManager lays items
        // out vertically by default.
        layoutManager = LinearLayoutManager(context!!)
        binding!!.recentFilesRv.layoutManager = layoutManager
        binding!!.recentFilesRv.isNestedScrollingEnabled = true

        // The observer is tied to the view lifecycle and receives this fragment, so it stops when
        // the view is destroyed and a rebuilt view registers a new one.
        sharedViewModel.fabLiveData.observe(viewLifecycleOwner, HomeFabObserver(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
