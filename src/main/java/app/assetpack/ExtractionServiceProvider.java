/*
 * Factory that builds a new l_2 on each get call. The extractor, service and cache providers are
 * resolved at that moment. The environment and executor providers are passed wrapped by
 * core.Providers.lazy instead. In AssetPackModule the environment argument is extractorHolder,
 * whose delegate is set only after this factory is created.
 */
package app.assetpack;

import java.util.concurrent.Executor;

public final class ExtractionServiceProvider implements core.Provider {

    public final core.Provider<com.google.android.play.core.assetpacks.c_2> extractor;
    public final core.Provider<AssetPackEnvironment> environment;
    public final core.Provider<com.google.android.play.core.assetpacks.i_2> service;
    public final core.Provider<Executor> executor;
    public final core.Provider<AssetPackCache> cache;

    public ExtractionServiceProvider(core.Provider<com.google.android.play.core.assetpacks.c_2> extractor, core.Provider<AssetPackEnvironment> environment, core.Provider<com.google.android.play.core.assetpacks.i_2> service, core.Provider<Executor> executor, core.Provider<AssetPackCache> cache) {
        this.extractor = extractor;
        this.environment = environment;
        this.service = service;
        this.executor = executor;
        this.cache = cache;
    }

    @Override
    public final Object get() {
        return new com.google.android.play.core.assetpacks.l_2(extractor.get(), core.Providers.lazy(environment), service.get(), core.Providers.lazy(executor), cache.get());
    }
}
