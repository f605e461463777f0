/*
 * Looks up the app's own version code from the package manager on first use and keeps it for later
 * calls. The lookup runs under the instance lock, so concurrent callers share one result.
 */
package app.assetpack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import shared.Logger;

public final class AppVersionCache {
    public final Context context;
    /**
     * -1 means the version has not been read yet. It also stays -1 after a failed lookup, so the
     * next call tries again.
     */
    public int versionCode = -1;
    public static final Logger logger = new Logger("PackageStateCache", 1);

    public AppVersionCache(Context context) {
        this.context = context;
    }


    public synchronized int getVersionCode() {
        if (versionCode == -1) {
            try {
                String packageName = context.getPackageName();
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException exception) {
                logger.log(Log.ERROR, "The current version of the app could not be retrieved", new Object[0]);
            }
        }
        return versionCode;
    }

}
