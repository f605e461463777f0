package space.priritor.ui;

import android.util.Log;

import com.anjlab.android.iab.v3.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import o2.m_2;

/**
 * Receives product-detail results and only logs them. a gets the product list, and b gets an error
 * message, which is not logged.
 */
public final class SkuDetailsListener implements m_2.j_2 {
    @Override
    public void a(List<SkuDetails> products) {
        Log.d("hero" , "onSkuDetailsResponse");
        Intrinsics.checkNotNull(products);
        // An empty list produces only the header log line.
        Iterator it = products.iterator();
        while (it.hasNext()) {
            SkuDetails details = (SkuDetails) it.next();
            Log.d("hero" , details.v + "\n" + details.t + "\n" + details.E + "\n" + details.F + "\n" + details.w + "\n" + details.r + "\n");
        }
    }

    @Override
    public void b(String error) {
        Log.d("hero" , "onSkuDetailsError");
    }
}
