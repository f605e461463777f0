/*
 * When run, passes the captured extras to manager.g inside a BundleUpdateTask. Only if that call
 * yields true does it post a new q, built from the manager, the pack state and 6, through
 * manager.o.post, and then call manager.i.a().a().
 */
package app.assetpack;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.b_2;
import com.google.android.play.core.assetpacks.i_2;

import java.util.Objects;

import shared.BundleUpdateTask;

public final class AssetPackStateRunnable implements Runnable {

    /**
     * The object whose state update is handled.
     */
    public final b_2 manager;

    /**
     * The extras of the state update.
     */
    public final Bundle extras;

    /**
     * The new state associated with a specific asset pack.
     */
    public final AssetPackState packState;

    public AssetPackStateRunnable(b_2 manager, Bundle extras, AssetPackState packState) {
        this.manager = manager;
        this.extras = extras;
        this.packState = packState;
    }

    @Override
    public final void run() {
        b_2 manager = this.manager;
        Bundle bundle = this.extras;
        AssetPackState assetPackState = this.packState;
        i_2 service = manager.g;
        // A null manager.g throws NullPointerException here, before any update is attempted.
        Objects.requireNonNull(service);
        // A false result skips both the post and the follow-up call.
        if (((Boolean) service.a(new BundleUpdateTask(service, bundle))).booleanValue()) {
            manager.o.post(new com.google.android.gms.internal.ads.q(manager, assetPackState, 6));
            manager.i.a().a();
        }
    }
}
