/*
 * Receives purchase updates from a billing client and only writes each update's response code to
 * the debug log. Nothing is stored or acted on.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchase updates of Donate's own billing client, which only connects: the purchases themselves
 * go through billingManager, so the updates are only logged.
 */
public final class PurchaseUpdateHandler implements PurchasesUpdatedListener {
    /**
     * One shared listener. The private constructor makes this the only instance.
     */
    public static final PurchaseUpdateHandler INSTANCE = new PurchaseUpdateHandler();

    private PurchaseUpdateHandler() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("hero", "onPurchasesUpdated " + billingResult.getResponseCode());
    }
}
