/*
 * Shows one embroidery pattern on a full-screen DrawView, with a bottom sheet of file facts. The
 * file comes from a JSON EmbFilesDetails extra, a nested Intent extra, or the launching intent.
 * onCreate binds the views by hand, sizes the DrawView to the display and starts an interstitial
 * ad load. It also starts the pattern loads through MyVM and keeps their Jobs, which showPattern,
 * onLowMemory and onDestroy cancel. fileDetails, fileIntent and intent, checked in that order,
 * decide which file onResume records as recent and whether finishing opens MainContainer. Back
 * press shows the ad if one is held, and finishWithReview ends the screen.
 */
package space.priritor.ui

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.os.Looper
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings

import base.BaseActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson

import databinding.BottomSheetDrawBinding
import databinding.DrawActivityBinding

import embroidery.EmbPattern

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

import app.ui.handlers.DrawActivityClickListener
import app.ui.handlers.DrawDetailsObserver
import app.ui.handlers.SheetToggleOrDismissClickListener
import app.ui.handlers.ShareOrFabClickListener
import app.ui.handlers.ThemeOrCancelClickListener

import java.io.File

import listeners.AddToGalleryClickListener

import space.priritor.R
import space.priritor.database.EmbFilesDetails
import space.priritor.database.EmbFilesRecent
import space.priritor.utilities.askForReview
import space.priritor.utilities.convertLongToTime
import space.priritor.utilities.getBoolean
import space.priritor.utilities.getDisplayNameByUri
import space.priritor.utilities.getFileFromIntent
import space.priritor.utilities.getUriFromIntent
import space.priritor.utilities.initReviews
import space.priritor.view.DrawView
import space.priritor.view.EmbTextView
import space.priritor.view.EmbTitleTextView
import space.priritor.viewmodels.MyVM

import kotlinx.coroutines.Job

class DrawActivity : BaseActivity() {

    lateinit var binding: DrawActivityBinding

    /**
     * Decoded from the "embFilesDetails" JSON extra; onNewIntent clears it.
     */
    var fileDetails: EmbFilesDetails? = null

    /**
     * Nested Intent from the "fileIntent" extra; when it and fileDetails are both null, the
     * activity's own intent is the source of the file.
     */
    var fileIntent: Intent? = null

    val viewModel by viewModels<MyVM>()

    /**
     * Set at the end of onCreate from the sheet's CoordinatorLayout.
     */
    var bottomSheetBehavior: BottomSheetBehavior<CoordinatorLayout>? = null

    /**
     * Non-null only after a load that passed the "ads" check and before the ad is shown; while it
     * is null, onBackPressed finishes straight away.
     */
    var interstitialAd: InterstitialAd? = null

    /** Given to the ad once it has loaded: the ad is still null when onCreate makes this. */
    var fullScreenCallback: FullScreenContentCallback? = null

    /**
     * onCreate first fills each of these with a plain Job(), so the !! cancels in
     * resetAndGetPattern, onLowMemory and onDestroy find a value even for sources that did not
     * apply.
     */
    var detailsLoadJob: Job? = null
    var fileIntentLoadJob: Job? = null
    var currentIntentLoadJob: Job? = null

    /**
     * Stops the progress bar, cancels all three stored loads and returns the DrawView's current
     * pattern; it needs onCreate to have set the binding and jobs. showPattern calls it right
     * after a pattern is set, so stored loads that have not delivered yet are cancelled as well.
     */
    fun resetAndGetPattern(): EmbPattern {
        binding.progressBar.progressiveStop()
        fileIntentLoadJob!!.cancel()
        detailsLoadJob!!.cancel()
        currentIntentLoadJob!!.cancel()

        return binding.drawview.pattern
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind its views, failing on the first missing one
        val rootView = layoutInflater.inflate(R.layout.activity_draw_view, null, false)
        // Each lookup casts to the expected view class, so a view of another class fails with
        // ClassCastException rather than the missingView exception.
        val backDrawView = ViewBindings.findChildViewById<View>(rootView, R.id.back_draw_view) as ImageView?
            ?: throw missingView(rootView, R.id.back_draw_view)
        val sheetView = ViewBindings.findChildViewById<View>(rootView, R.id.bottom_sheet_draw)
            ?: throw missingView(rootView, R.id.bottom_sheet_draw)
        val addToGallery = ViewBindings.findChildViewById<View>(sheetView, R.id.add_to_gallery) as LinearLayout?
            ?: throw missingView(sheetView, R.id.add_to_gallery)
        val bottomSheetView = sheetView as CoordinatorLayout
        // The row container and pip are only checked for presence; they are not kept in the
        // binding.
        if ((ViewBindings.findChildViewById<View>(sheetView, R.id.emb_file_row_container) as CardView?) == null) {
            throw missingView(sheetView, R.id.emb_file_row_container)
        }
        val fileDate = ViewBindings.findChildViewById<View>(sheetView, R.id.file_date) as TextView?
            ?: throw missingView(sheetView, R.id.file_date)
        val fileExt = ViewBindings.findChildViewById<View>(sheetView, R.id.file_ext) as TextView?
            ?: throw missingView(sheetView, R.id.file_ext)
        val fileSize = ViewBindings.findChildViewById<View>(sheetView, R.id.file_size) as TextView?
            ?: throw missingView(sheetView, R.id.file_size)
        val sheetTitle = ViewBindings.findChildViewById<View>(sheetView, R.id.file_title) as EmbTextView?
            ?: throw missingView(sheetView, R.id.file_title)
        val openSheet = ViewBindings.findChildViewById<View>(sheetView, R.id.open_sheet) as ImageView?
            ?: throw missingView(sheetView, R.id.open_sheet)
        if ((ViewBindings.findChildViewById<View>(sheetView, R.id.pip) as LinearLayout?) == null) {
            throw missingView(sheetView, R.id.pip)
        }
        val share = ViewBindings.findChildViewById<View>(sheetView, R.id.share) as LinearLayout?
            ?: throw missingView(sheetView, R.id.share)
        val tvHeight = ViewBindings.findChildViewById<View>(sheetView, R.id.tv_height) as TextView?
            ?: throw missingView(sheetView, R.id.tv_height)
        val tvWidth = ViewBindings.findChildViewById<View>(sheetView, R.id.tv_width) as TextView?
            ?: throw missingView(sheetView, R.id.tv_width)
        val tvColors = ViewBindings.findChildViewById<View>(sheetView, R.id.tvcolors) as TextView?
            ?: throw missingView(sheetView, R.id.tvcolors)
        val tvJumps = ViewBindings.findChildViewById<View>(sheetView, R.id.tvjumps) as TextView?
            ?: throw missingView(sheetView, R.id.tvjumps)
        val tvStitches = ViewBindings.findChildViewById<View>(sheetView, R.id.tvstiches) as TextView?
            ?: throw missingView(sheetView, R.id.tvstiches)
        val bottomSheetBinding = BottomSheetDrawBinding(
            addToGallery, bottomSheetView, fileDate, fileExt, fileSize, sheetTitle, openSheet,
            share, tvHeight, tvWidth, tvColors, tvJumps, tvStitches
        )
        val toolbar = ViewBindings.findChildViewById<View>(rootView, R.id.draw_view_toolbar) as MaterialToolbar?
            ?: throw missingView(rootView, R.id.draw_view_toolbar)
        val drawview = ViewBindings.findChildViewById<View>(rootView, R.id.drawview) as DrawView?
            ?: throw missingView(rootView, R.id.drawview)
        val fileTitle = ViewBindings.findChildViewById<View>(rootView, R.id.file_title) as EmbTitleTextView?
            ?: throw missingView(rootView, R.id.file_title)
        val rootLayout = rootView as CoordinatorLayout
        val progressBar = ViewBindings.findChildViewById<View>(rootView, R.id.progressBar) as SmoothProgressBar?
            ?: throw missingView(rootView, R.id.progressBar)
        val themeDrawActivity = ViewBindings.findChildViewById<View>(rootView, R.id.theme_draw_activity) as ImageView?
            ?: throw missingView(rootView, R.id.theme_draw_activity)
        binding = DrawActivityBinding(
            rootLayout, backDrawView, bottomSheetBinding, toolbar, drawview, fileTitle,
            progressBar, themeDrawActivity
        )
        setContentView(rootLayout);
        setSupportActionBar(binding.drawViewToolbar);
        // setSupportActionBar must come before this, or supportActionBar is null and the !!
        // throws.
        supportActionBar!!.setDisplayShowTitleEnabled(false);

        // Initialize DrawView
        val widthPoint = Point()
        (binding.drawview.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getSize(widthPoint)
        // Both Points come from the same getSize call on the default display, so width and height
        // are the full display size. For example, 1080 by 2340 gives a screenRect from 0,0 to
        // 1080,2340. All three fields are set before initialize() is called.
        binding.drawview.screenWidth = widthPoint.x
        val heightPoint = Point()
        (binding.drawview.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getSize(heightPoint)
        binding.drawview.screenHeight = heightPoint.y
        binding.drawview.screenRect = RectF(
            0.0f,
            0.0f,
            binding.drawview.screenWidth.toFloat(),
            binding.drawview.screenHeight.toFloat()
        )
        binding.drawview.initialize()

        // Keeps running until resetAndGetPattern stops it when a pattern is shown.
        binding.progressBar.progressiveStart()

        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, getString(R.string.interstitial), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    val interstitial: InterstitialAd? = interstitialAd
                    // The ad is kept only when getBoolean for "ads" (true passed as the third
                    // argument) returns true; otherwise the field stays null and back press
                    // finishes without an ad.
                    this@DrawActivity.interstitialAd = interstitial.takeIf { getBoolean(this@DrawActivity,"ads",true) }
                    this@DrawActivity.interstitialAd?.setFullScreenContentCallback(fullScreenCallback)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }
            })
        fullScreenCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Once an ad has been shown, dismissing it is the only path here that finishes the
                // screen.
                finishWithReview()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            }

            override fun onAdShowedFullScreenContent() {
                // Cleared once shown, so a later back press does not show the same ad again and
                // goes straight to finishWithReview.
                interstitialAd = null
            }
        }

        val gson = Gson();
        // Gson returns null for a null string, so a missing extra leaves fileDetails null.
        fileDetails = gson.fromJson(intent.getStringExtra("embFilesDetails"), EmbFilesDetails::class.java);
        fileIntent = intent.getParcelableExtra("fileIntent")

        //Observers
        viewModel.emmPatternLiveData.observe(this, DrawDetailsObserver(this))

        //Load Jobs
        detailsLoadJob = Job()
        fileIntentLoadJob = Job()
        currentIntentLoadJob = Job()

        // With fileDetails, the pattern is read from its filePath, which must be non-null. This
        // branch and the next both run when both extras are present, and the later showDetails
        // call wins.
        fileDetails?.let {
            detailsLoadJob = viewModel.emmPattern(it.filePath!!);
            showDetails(it)
        }
        fileIntent?.let {
            fileIntentLoadJob = viewModel.emmPatternIntent(it, this);
            showDetails(detailsFromIntent(it))
        }
        // Only when neither extra is present does the launching intent itself supply the file.
        if (intent != null && fileIntent == null && fileDetails == null) {
            currentIntentLoadJob = viewModel.emmPatternIntent(intent, this@DrawActivity);
            showDetails(detailsFromIntent(intent))
        }
        binding.bottomSheetDraw.openSheet.setOnClickListener(SheetToggleOrDismissClickListener(this, 0))
        binding.themeDrawActivity.setOnClickListener(ThemeOrCancelClickListener(this, 0))

        // Throws if bottomSheetView has no BottomSheetBehavior in its CoordinatorLayout layout
        // params.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetDraw.bottomSheetView)
        binding.backDrawView.setOnClickListener(DrawActivityClickListener(this))
    }

    /**
     * The message names the resource as package:type/entry, e.g. space.priritor:id/share.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Cancels the three stored loads only; the progress bar keeps running, and a load started by
     * onNewIntent goes on.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        fileIntentLoadJob!!.cancel()
        detailsLoadJob!!.cancel()
        currentIntentLoadJob!!.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Every resume records the file as recent, with id 0 and the current time. The source is
        // picked in the same order as in onCreate: fileDetails, then fileIntent, then the
        // launching intent. The name, ext and filePath fields must be non-null or the !! throws.
        val details = fileDetails
        if (details != null) {
            viewModel.insertRecentFiles(
                EmbFilesRecent(
                    0,
                    details.name!!,
                    details.ext!!,
                    System.currentTimeMillis(),
                    details.size,
                    details.filePath!!,
                )
            )
        }
        else if (fileIntent != null){
            // detailsFromIntent is rebuilt for each field, so the file is resolved four times per
            // resume.
            viewModel.insertRecentFiles(
                EmbFilesRecent(
                    0,
                    detailsFromIntent(fileIntent!!).name!!,
                    detailsFromIntent(fileIntent!!).ext!!,
                    System.currentTimeMillis(),
                    detailsFromIntent(fileIntent!!).size,
                    detailsFromIntent(fileIntent!!).filePath!!,
                )
            )
        }
        else if (intent != null && fileIntent == null){
            viewModel.insertRecentFiles(
                EmbFilesRecent(
                    0,
                    detailsFromIntent(intent).name!!,
                    detailsFromIntent(intent).ext!!,
                    System.currentTimeMillis(),
                    detailsFromIntent(intent).size,
                    detailsFromIntent(intent).filePath!!,
                )
            )
        }
        initReviews(this@DrawActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loads go on while the screen is stopped, so a pattern still loading then shows on
        // return; they end with the screen.
        fileIntentLoadJob!!.cancel()
        detailsLoadJob!!.cancel()
        currentIntentLoadJob!!.cancel()
    }

    /**
     * Fills the toolbar title and the sheet from one EmbFilesDetails and rebinds the
     * add-to-gallery and share listeners, so share always acts on the details shown last.
     */
    fun showDetails(fileDetail: EmbFilesDetails) {
        binding.bottomSheetDraw.run {
            // Names are cut to 10 characters, e.g. "butterfly_large" shows as "butterfly_"; name
            // must be non-null.
            binding.fileTitle.text = fileDetail.name!!.take(10)
            // Inside run the receiver is the sheet binding, so this fileTitle is the sheet's
            // title, not the toolbar's.
            fileTitle.text = fileDetail.name!!.take(10)
            fileDate.text = convertLongToTime(
                fileDetail.date
            )
            fileExt.text = fileDetail.ext
            // The short format keeps few digits, e.g. 2048 bytes shows as about 2 kB, with the
            // unit text depending on locale.
            fileSize.text = Formatter.formatShortFileSize(
                this@DrawActivity,
                fileDetail.size
            )
            addToGallery.setOnClickListener(
                AddToGalleryClickListener(this@DrawActivity, 1)
            )
            share.setOnClickListener(
                ShareOrFabClickListener(fileDetail, this@DrawActivity, 0)
            )

        }
    }
    /**
     * Asks for a review, then finishes; only when the screen was opened by a plain intent with
     * neither extra does it open MainContainer first.
     */
    fun finishWithReview() {
        askForReview(this@DrawActivity)
        if (intent != null && fileIntent == null && fileDetails == null) {
            startActivity(Intent(this, MainContainer::class.java))
        }
        finish()
    }

    fun detailsFromIntent(intent: Intent): EmbFilesDetails {
        // Falls back to the name of the intent's Uri (its data, or the stream a SEND carries) when
        // getFileFromIntent returns null.
        val file = getFileFromIntent(intent, this) ?: File(getUriFromIntent(intent)?.let { getDisplayNameByUri(it, this) }.toString());
        // When the fallback path is used and no such file exists, lastModified and length give 0
        // and canonicalPath resolves the bare name against the working directory. With no Uri the
        // name becomes the text "null".
        return EmbFilesDetails(
            0,
            file.nameWithoutExtension,
            file.extension,
            file.lastModified(),
            file.length(),
            file.canonicalPath
        )
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("JaneDoe", "onNewIntent")
        // This load is not stored in any job field, so onDestroy, onLowMemory and
        // resetAndGetPattern never cancel it. The new intent replaces the extras, so its details
        // are shown and onResume records it.
        setIntent(intent)
        fileDetails = null
        fileIntent = null
        viewModel.emmPatternIntent(intent, this)
        showDetails(detailsFromIntent(intent))
    }

    /**
     * May be called off the main thread; it reposts itself with runOnUiThread, so the view is only
     * touched on the main thread.
     */
    fun showPattern(pattern: EmbPattern) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runOnUiThread { showPattern(pattern) }
            return
        }
        binding.drawview.setPattern(pattern)
        // Stops the progress bar and cancels the stored loads, then zooms the DrawView's pattern
        // by 7 before the redraw.
        resetAndGetPattern().zoom(7)
        binding.drawview.invalidate()
    }

    override fun onBackPressed() {
        // The elvis branch runs finishWithReview when interstitialAd is null. Otherwise finishing
        // is left to the ad's dismiss callback.
        interstitialAd?.show(this) ?: kotlin.run {
            finishWithReview()
        }
    }
}
