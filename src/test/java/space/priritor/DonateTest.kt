/*
 * Robolectric test of the donate flow. The menu's sixth row opens the donate screen, and each
 * button passes its product id to the billing processor. A completed purchase stores the "ads"
 * flag as false. After that, a new start builds the menu without Donate, and DrawActivity's back
 * button finishes without an interstitial ad.
 */
package space.priritor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FilePickerAdapter
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import space.priritor.ui.Donate
import space.priritor.ui.DrawActivity
import space.priritor.utilities.getBoolean
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DonateTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun reset() = resetApp()

    /**
     * Starts a new MainContainer and reads the names the menu adapter holds, so a stored flag
     * change shows in the list built at that start.
     */
    private fun menuNames(): List<String> {
        val activity = startApp()
        activity.showTab(R.id.spaceMenu)
        return (activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as FilePickerAdapter).files.map { it.name }
    }

    @Test
    fun donateOpensFromTheMenuAndBuysNothingUntilAPurchaseTurnsAdsOff() {
        val activity = startApp()
        activity.showTab(R.id.spaceMenu)
        val menu = activity.findViewById<RecyclerView>(R.id.recycler_view).also { layOut(it) }
        (menu.findViewHolderForAdapterPosition(5) as FilePickerAdapter.FilePickerViewHolder).container.performClick()
        idle()
        val donate = activity.shown<Donate>()
        donate.binding.run {
            assertEquals(List(4) { "Donate" }, listOf(btnCoffee, btnSandwich, btnLunch, btnHuge).map { it.text.toString() })
        }

        val asked = mutableListOf<String>()
        // The subclass records each product id and then hands it to the real purchase, so the test
        // sees which product each button asks for.
        donate.billingManager = object : BillingProcessor(context, context.getString(R.string.billing_licence_key), donate) {
            override fun purchase(activity: Activity, productId: String): Boolean {
                asked.add(productId)
                return super.purchase(activity, productId)
            }
        }
        donate.binding.btnSandwich.performClick()
        donate.binding.btnHuge.performClick()
        idle()
        assertEquals(listOf("donate_sandwich", "donate_huge"), asked)
        // Asking to buy changes nothing: with no stored value the flag reads as the given default,
        // true.
        assertTrue(getBoolean(context, "ads", true))

        // Calls the purchase callback directly with a minimal purchase record, in place of a
        // completed store purchase.
        donate.onProductPurchased("donate_coffee", PurchaseInfo("""{"productId":"donate_coffee","orderId":"1","purchaseToken":"t"}""", "signature"))
        assertEquals("thank you for your support , there is no longer ads", ShadowToast.getTextOfLatestToast())
        assertFalse(getBoolean(context, "ads", true))
        // Restarts the app, because the menu reads its entries only when it is built.
        resetApp()
        assertFalse("Donate" in menuNames())

        // Opens a design through a view intent so the back button can be checked with ads off.
        val draw = launch(DrawActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(writeDst(File(context.filesDir, "a.dst")))))
        idle()
        draw.binding.backDrawView.performClick()
        // With ads off no interstitial exists, so back finishes the screen straight away.
        assertNull(draw.interstitialAd)
        assertTrue(draw.isFinishing)
    }
}
