package space.priritor.ui;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.assetpack.g1_2;

/**
 * Connection callback that takes no action when setup finishes or when the service disconnects.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        g1_2.g(billingResult, "billingResult");
    }
}
