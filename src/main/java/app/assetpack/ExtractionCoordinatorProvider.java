/*
 * Factory that builds a new g_2 on each get call. It resolves the extractor and cache providers
 * right away and passes the environment and listener providers wrapped by core.Providers.lazy. In
 * AssetPackModule the environment argument is extractorHolder, whose delegate is assigned after
 * this factory is built.
 */
package app.assetpack;

public final class ExtractionCoordinatorProvider implements core.Provider {

	public final core.Provider<com.google.android.play.core.assetpacks.c_2> extractor;
	public final core.Provider<AssetPackEnvironment> environment;
	public final core.Provider<com.google.android.play.core.assetpacks.b_2> listener;
	public final core.Provider<AssetPackCache> cache;


	public ExtractionCoordinatorProvider(core.Provider<com.google.android.play.core.assetpacks.c_2> extractor, core.Provider<AssetPackEnvironment> environment, core.Provider<com.google.android.play.core.assetpacks.b_2> listener, core.Provider<AssetPackCache> cache) {
		this.extractor = extractor;
		this.environment = environment;
		this.listener = listener;
		this.cache = cache;
	}

	@Override
	public final Object get() {
		return new com.google.android.play.core.assetpacks.g_2(extractor.get(), core.Providers.lazy(environment), core.Providers.lazy(listener), cache.get());
	}
}
