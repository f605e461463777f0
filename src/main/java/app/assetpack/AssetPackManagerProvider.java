/*
 * Factory that builds an m_2 on each get call from the current extractor and verifier values. The
 * environment provider is passed wrapped by core.Providers.lazy instead of being resolved here.
 */
package app.assetpack;

public final class AssetPackManagerProvider implements core.Provider {
    public final core.Provider<AssetPackEnvironment> environment;
    public final core.Provider<com.google.android.play.core.assetpacks.c_2> extractor;
    public final core.Provider<download.DownloadClient> verifier;


    public AssetPackManagerProvider(core.Provider<com.google.android.play.core.assetpacks.c_2> extractor, core.Provider<AssetPackEnvironment> environment, core.Provider<download.DownloadClient> verifier) {
        this.extractor = extractor;
        this.environment = environment;
        this.verifier = verifier;
    }

    @Override
    public final Object get() {
        return new com.google.android.play.core.assetpacks.m_2(extractor.get(), core.Providers.lazy(environment), verifier.get());
    }
}
