package app.assetpack;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.a_2;

import tasks.TaskSource;

/**
 * Runs when the notify-module-completed call fails, and retries it through manager with one fewer
 * retry left.
 */
public final class ModuleCompletedRetryTask extends ServiceCallback<Void> {

    /**
     * The client on which the call is retried after an error.
     */
    public final a_2 manager;

    public final int versionCode;

    /**
     * The name passed along when the call is retried.
     */
    public final String packName;

    /**
     * The amount of times left to retry.
     */
    public final int retriesLeft;

    public ModuleCompletedRetryTask(a_2 manager, TaskSource task, int versionCode, String packName, int retriesLeft) {
        super(manager, task);
        this.manager = manager;
        this.versionCode = versionCode;
        this.packName = packName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError2(Bundle bundle) {
        this.manager.c.a();
        int errorCode = bundle.getInt("error_code");
        a_2.f.a(6, "onError(%d), retrying notifyModuleCompleted...", new Object[]{Integer.valueOf(errorCode)});
        int retries = this.retriesLeft;
        // Each retry passes retriesLeft - 1, so the chain ends at a task built with zero, which
        // only logs the error.
        if (retries > 0) {
            this.manager.c(this.versionCode, this.packName, retries - 1);
        }
    }
}
