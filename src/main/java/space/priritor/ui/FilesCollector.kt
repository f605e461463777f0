/*
 * Handles each list from the flow OnThisDevice collects: deletes the stored records whose files
 * are missing on disk, then shows the list in the fragment's adapter, or the empty view when the
 * list is empty.
 */
package space.priritor.ui

import android.view.View
import space.priritor.database.EmbFilesDetails
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class FilesCollector(private val onThisDeviceFrag: OnThisDevice) :
	FlowCollector<List<EmbFilesDetails>> {
	override suspend fun emit(value: List<EmbFilesDetails>) {

		value.forEach { embFilesDetails ->

			// Drops the entry when its file no longer exists.
			if (!File(embFilesDetails.filePath.toString()).exists()) {
				onThisDeviceFrag.viewModel.deleteEmbFilesByPath(
					embFilesDetails.filePath.toString()
				)
			}
		}

		onThisDeviceFrag.binding!!.apply {
			if (value.isNotEmpty()) {
				// distinct() drops entries that are equal under EmbFilesDetails equality before
				// the list is submitted.
				onThisDeviceFrag.adapter!!.differ.submitList(value.distinct())
				filesListRv.visibility = View.VISIBLE
				emptyView.root.visibility = View.GONE
			} else {
				emptyView.root.visibility = View.VISIBLE
				filesListRv.visibility = View.GONE
			}
		}
	}

}
