/*
 * Shows the saved images in a three-column grid fed by the activity's MyVM, and removes stored
 * rows whose file has gone from disk. Each list that mediaFlow emits is checked file by file.
 * Missing files are deleted through the view model by path, and the list then goes to the
 * adapter's differ. Taps arrive through MediaClickedListener and navigate with the tapped row.
 */
package space.priritor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.MediaAdapter
import app.ui.handlers.GallaryFabObserver
import app.ui.handlers.GalleryNavAction
import databinding.GallaryBinding
import listeners.MediaClickedListener
import space.priritor.database.Media
import space.priritor.viewmodels.MyVM
import java.io.File

/**
 * The gallery: the images saved from designs, in a grid. Tapping one opens its sheet.
 */
class Gallary : Fragment(), MediaClickedListener {

    @JvmField
    var binding: GallaryBinding? = null
    /**
     * Scoped to the host activity, so this fragment shares the MyVM instance that the activity
     * fills with scan results and the fab.
     */
    private val sharedViewModel by activityViewModels<MyVM>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GallaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = MediaAdapter(this, requireContext())
        binding!!.gridPhotos.layoutManager = GridLayoutManager(requireContext(), 3)
        binding!!.gridPhotos.adapter = adapter

        // launchWhenStarted pauses collection while the view is below STARTED, and the view
        // lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            sharedViewModel.mediaFlow.collect { value ->
                // drop images whose file no longer exists on disk
                value.filterNot { File(it.filePath.toString()).exists() }
                    .forEach { sharedViewModel.deleteMediaByPath(it.filePath) }
                adapter.differ.submitList(value)
            }
        }
        sharedViewModel.fabLiveData.observe(viewLifecycleOwner, GallaryFabObserver(this))
    }

    override fun onMediaClicked(media: Media) {
        findNavController().navigate(GalleryNavAction(media))
    }
}
