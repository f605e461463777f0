/*
 * Hosts the bottom-navigation screens and holds the MyVM they share. Every destination change
 * writes its label into stringLiveData. setupData runs only once storage permission is held, and
 * it observes that label with CategoryObserver. Each setup lambda waits for the view model's disk
 * read, takes the stored list once with first() and inserts only entries not equal to a stored
 * one, so a repeated scan adds no duplicates. A refusal leaves the scans unstarted and shows an
 * indefinite snackbar.
 */
package space.priritor.ui

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.ui.handlers.DismissSnackbarClickListener
import app.ui.handlers.MainContainerListener
import app.ui.handlers.OpenAppSettingsClickListener
import base.BaseActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import space.priritor.R
import space.priritor.utilities.READ_EXTERNAL_STORAGE_PERMISSION_CODE
import space.priritor.utilities.checkPermission
import space.priritor.utilities.requestPermission
import space.priritor.viewmodels.MyVM
import widgets.CustomSnackbar

/**
 * The app's launcher: Home (recent files), On this device, Gallery and Menu under a bottom
 * navigation, and the button the lists use to scroll back to the top. The storage scans start
 * once the storage permission is granted.
 */
class MainContainer : BaseActivity() {

    /**
     * Activity-scoped, so fragments that use activityViewModels get this same instance.
     */
    val viewModel by viewModels<MyVM>()

    /** The gallery's scan, running while the gallery is shown. */
    @JvmField
    var mediaCache: Job = Job()

    /** On this device's scan, running while that section is shown. */
    @JvmField
    var thumbnailCache: Job? = null

    /** Lists the saved images and stores those not stored yet. CategoryObserver starts it. */
    @JvmField
    val setupMedia: suspend CoroutineScope.() -> Unit = {
        viewModel.getMedia(this@MainContainer).join()
        val stored = viewModel.mediaFlow.first()
        viewModel.mediaState.value.filterNot { it in stored }.forEach { viewModel.insertMedia(it) }
    }

    /** Scans the storage for design files and stores those not stored yet. CategoryObserver starts it. */
    @JvmField
    val setupEmbFiles: suspend CoroutineScope.() -> Unit = {
        viewModel.getEMBFiles().join()
        val stored = viewModel.embFilesDetailsFlow.first()
        viewModel.embFilesState.value.filterNot { it in stored }.forEach { viewModel.insertFiles(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_container)
        // MainContainerListener.instance receives the initialisation-complete callback.
        MobileAds.initialize(this, MainContainerListener.instance)

        // The cast needs R.id.nav_host in the layout set just above to be a NavHostFragment, so
        // setContentView must run first.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        findViewById<BottomNavigationView>(R.id.bottom_nav).setupWithNavController(navController)
        // A destination without a label gives the text "null", because toString on a null
        // CharSequence yields that string.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            viewModel.stringLiveData.value = destination.label.toString()
        }
        // Hands the activity's fab to the fragments through the view model, for example to
        // Gallary's GallaryFabObserver.
        viewModel.fabLiveData.value = findViewById(R.id.fab)

        // Without permission, the answer arrives in onRequestPermissionsResult, which calls
        // setupData if the permission is granted.
        if (checkPermission(this)) setupData() else requestPermission(this)
    }

    /** Starts and stops the scans with the section shown. */
    fun setupData() {
        viewModel.stringLiveData.observe(this, CategoryObserver(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != READ_EXTERNAL_STORAGE_PERMISSION_CODE) return
        // firstOrNull treats an empty result, as when the request is cancelled, as a refusal.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            setupData()
        } else {
            // make searches upward from the container for a parent and throws
            // IllegalArgumentException if it finds none.
            val snackbar = CustomSnackbar.make(findViewById(R.id.container))
            snackbar.action.setOnClickListener(OpenAppSettingsClickListener(this, snackbar))
            snackbar.close.setOnClickListener(DismissSnackbarClickListener(snackbar))
            // Anchored so that it sits above the bottom navigation instead of covering it.
            snackbar.setAnchorView(R.id.bottom_nav).show()
        }
    }
}
