/*
 * Logs product-detail results from a billing processor request. Each SkuDetails in the list is
 * written under the hero tag with its currency, description, prices and product ID, one value per
 * line.
 */
package space.priritor.ui;

import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Receives product-detail results and only logs them. The error message is not logged.
 */
public final class SkuDetailsListener implements BillingProcessor.ISkuDetailsResponseListener {
    @Override
    public void onSkuDetailsResponse(List<SkuDetails> products) {
        Log.d("hero" , "onSkuDetailsResponse");
        // A null list fails this check before any product is logged; an empty list logs only the
        // header line.
        Intrinsics.checkNotNull(products);
        Iterator it = products.iterator();
        while (it.hasNext()) {
            SkuDetails details = (SkuDetails) it.next();
            Log.d("hero" , details.currency + "\n" + details.description + "\n" + details.priceLong + "\n" + details.priceText + "\n" + details.priceValue + "\n" + details.productId + "\n");
        }
    }

    @Override
    public void onSkuDetailsError(String error) {
        Log.d("hero" , "onSkuDetailsError");
    }
}
