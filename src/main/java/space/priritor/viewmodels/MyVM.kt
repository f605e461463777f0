/*
 * Backs the app's screens with one AndroidViewModel that reads and writes embroidery file records,
 * recently opened files and media entries through a single process-wide EmbFilesStore. Every
 * insert and delete is launched on Dispatchers.IO inside viewModelScope and returns its Job
 * without waiting for it. Room flows from the store are exposed for observation, while file and
 * media scans are pushed into MutableStateFlows. Loaded EmbPattern objects and the current point
 * index are published through LiveData, which the UI observes.
 */
package space.priritor.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import embroidery.EmbPattern
import space.priritor.database.EmbFilesDetails
import space.priritor.database.EmbFilesRecent
import space.priritor.database.EmbFilesStore
import space.priritor.database.Media
import space.priritor.utilities.getEmbFiles
import space.priritor.utilities.getFileExt
import space.priritor.utilities.getMedia
import space.priritor.utilities.loadEmmPattern
import space.priritor.utilities.loadEmmPatternIntent

class MyVM(application: Application) : AndroidViewModel(application) {

    val embFilesStore: EmbFilesStore

    /**
     * This block must stay above the flow properties, because Kotlin runs initializers in
     * declaration order and those properties read embFilesStore.
     */
    init {
        // Create the shared store only once (double-checked locking)
        if (EmbFilesStore.instance == null) {
            synchronized(EmbFilesStore::class.java) {
                // The second check stops two ViewModels that both passed the first check from each
                // building a separate store, since only one can hold the lock at a time.
                if (EmbFilesStore.instance == null) {
                    EmbFilesStore.instance = EmbFilesStore(application)
                }
            }
        }
        // The non-null assertion holds because the block above assigns the instance whenever it
        // was null.
        embFilesStore = EmbFilesStore.instance!!
    }

    val stringLiveData = MutableLiveData<String>()
    val pointLiveData = MutableLiveData<Int>()
    val fabLiveData = MutableLiveData<FloatingActionButton>()
    val booleanLiveData = MutableLiveData<Boolean>()
    val emmPatternLiveData = MutableLiveData<EmbPattern?>()

    // Room Flows
    val embFilesDetailsFlow = embFilesStore.detailsFlow
    val recentFilesFlow = embFilesStore.recentFlow
    val mediaFlow = embFilesStore.mediaFlow

    // StateFlows
    val embFilesState = MutableStateFlow<List<EmbFilesDetails>>(listOf())
    /**
     * Both state flows start as empty lists, so collectors see an empty list until getEMBFiles or
     * getMedia emits.
     */
    val mediaState = MutableStateFlow<List<Media>>(listOf())

    /*
    * Room db functions do not run in the main thread so must run in a coroutine
    * viewModelScope lifecycle tied to lifecycle of the ViewModel
    * viewModelScope-> dispatcher main thread, auto cancelled
    * Dispatchers.IO optimized for disk and network IO-> background thread
    */
    fun insertFiles(embFilesDetails: EmbFilesDetails) =
        viewModelScope.launch(Dispatchers.IO) {
            // The caller gets a Job back and can join it to know when the row is written, because
            // launch returns before the insert runs.
            embFilesStore.embFilesDao.insert(embFilesDetails)
        }

    fun insertRecentFiles(recent: EmbFilesRecent) =
        viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.embFilesRecentDao.insert(recent)
    }

    //Media
    fun insertMedia(media: Media) =
        viewModelScope.launch(Dispatchers.IO) {
            embFilesStore.mediaDao.insert(media)
        }

    //Delete embFilesDetails
    fun deleteEmbFiles() = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.embFilesDao.deleteAll()
    }

    fun deleteEmbFilesByPath(path: String?) = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.embFilesDao.deleteByFilePath(path)
    }

    //Delete embFilesRecent
    fun deleteEmbFilesRecent() = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.embFilesRecentDao.deleteAll()
    }

    fun deleteEmbFilesRecentById(id: Int) = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.embFilesRecentDao.deleteById(id)
    }

    fun deleteEmbFilesRecentByPath(path: String?) = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.embFilesRecentDao.deleteByFilePath(path)
    }

    //Delete Media
    fun deleteMedia() = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.mediaDao.deleteAll()
    }

    fun deleteMediaByPath(path: String?) = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.mediaDao.deleteByFilePath(path)
    }

    fun deleteMediaById(id: Int) = viewModelScope.launch(Dispatchers.IO) {
        embFilesStore.mediaDao.deleteById(id)
    }


    // Main Flows
    fun getEMBFiles() = viewModelScope.launch {
        // No dispatcher is given, so the scan runs on viewModelScope's main dispatcher, and each
        // emit replaces the whole list rather than appending to it.
        embFilesState.emit(getEmbFiles(getFileExt()).toList())
    }

    fun getMedia(context: Context) = viewModelScope.launch {
        // Only files matching the single "jpg" extension are collected here.
        mediaState.emit(getMedia(context, arrayOf("jpg")).toList())
    }

    fun emmPattern(embFile: String) = viewModelScope.launch {
        // Setting value directly is allowed because this coroutine runs on the main thread, and a
        // null result is stored as is, so observers must handle null.
        emmPatternLiveData.value = loadEmmPattern(embFile)
    }
    fun emmPatternIntent(intent: Intent?, activity: Activity) = viewModelScope.launch {
        emmPatternLiveData.value = loadEmmPatternIntent(intent, activity)
    }

    fun pointCurrent(pointCurrent: Int) = viewModelScope.launch {
        // This goes through a coroutine so the value is set on the main thread even if the caller
        // is elsewhere.
        pointLiveData.value = pointCurrent
    }
}
