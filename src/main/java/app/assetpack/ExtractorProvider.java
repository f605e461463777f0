/*
 * Factory that builds a c_2 from a Context and an AppVersionCache on each get call.
 */
package app.assetpack;

import android.content.Context;

public final class ExtractorProvider implements core.Provider {
    public final core.Provider<Context> contextProvider;
    public final core.Provider<AppVersionCache> versionCache;

    public ExtractorProvider(core.Provider<Context> contextProvider, core.Provider<AppVersionCache> versionCache) {
        this.contextProvider = contextProvider;
        this.versionCache = versionCache;
    }


    @Override
    public final Object get() {
        // contextProvider must be a ContextModule, or the cast throws ClassCastException.
        // AssetPackModule passes its contextModule here.
        return new com.google.android.play.core.assetpacks.c_2(((ContextModule) contextProvider).get(), versionCache.get());
    }
}
