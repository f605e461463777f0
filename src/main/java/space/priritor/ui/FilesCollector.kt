package space.priritor.ui

import android.view.View
import ea.j_2
import space.priritor.database.EmbFilesDetails
import xa.b_2
import java.io.File

class FilesCollector(private val onThisDeviceFrag: OnThisDevice) :
	b_2<List<EmbFilesDetails>> {
	override suspend fun a(value: List<EmbFilesDetails>) {

		value.forEach { embFilesDetails ->

			// Drops the entry when its file no longer exists.
			if (!File(embFilesDetails.filePath.toString()).exists()) {
				// Only the stored entry is removed; this list is still shown in full, including
				// the missing files.
				onThisDeviceFrag.viewModel.deleteEmbFilesByPath(
					embFilesDetails.filePath.toString()
				)
			}
		}

		onThisDeviceFrag.binding!!.apply {
			if (value.isNotEmpty()) {
				onThisDeviceFrag.adapter!!.differ.b(j_2.C(j_2.A(value)))
				filesListRv.visibility = View.VISIBLE
				emptyView.layout.visibility = View.GONE
			} else {
				emptyView.layout.visibility = View.VISIBLE
				filesListRv.visibility = View.GONE
			}
		}
	}

}
