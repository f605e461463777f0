/*
 * Builds the asset pack object graph in the constructor by wiring providers together, each wrapped
 * in core.Providers.cached. Two DelegatingProvider holders, extractorHolder and serviceHolder,
 * start out empty and are handed to other providers before their delegates exist. Their delegates
 * are assigned near the end, after the providers they depend on have been built, which lets the
 * graph contain cycles. The fields expose the finished providers to the rest of the program.
 */
package app.assetpack;

import java.util.concurrent.Executor;

import shared.ContextBoundFactory;
import shared.CoordinatorFactory;
import shared.HolderFactory;
import shared.IndexedFactory;
import shared.StorageFactory;

public final class AssetPackModule {

	public final AppModule appModule;
	/**
	 * Built from appModule and shared as the Context source by several factories below.
	 */
	public ContextModule contextModule;

	public core.Provider<AppVersionCache> appSettingsProvider;
	public core.Provider<com.google.android.play.core.assetpacks.a_2> storageProvider;
	public core.Provider<String> packNameProvider;
	public core.Provider<AssetPackCache> cacheProvider;
	public core.Provider<com.google.android.play.core.assetpacks.c_2> extractorProvider;
	/**
	 * Empty until environmentDelegate is assigned at the end of the constructor. Providers built
	 * before that point receive this holder, not the delegate.
	 */
	public core.DelegatingProvider extractorHolder;
	public core.Provider<Executor> executorProvider;
	public core.Provider<com.google.android.play.core.assetpacks.i_2> assetPackServiceProvider;
	/**
	 * Empty until serviceDelegate is assigned. extractionListenerProvider and the
	 * packNameDependency provider receive the holder itself.
	 */
	public core.DelegatingProvider serviceHolder;
	public core.Provider<com.google.android.play.core.assetpacks.g_2> extractionListenerProvider;
	public core.Provider<com.google.android.play.core.assetpacks.p_2> validatorProvider;
	public core.Provider<com.google.android.play.core.assetpacks.k_2> notifierProvider;
	public core.Provider<com.google.android.play.core.assetpacks.l_2> sessionProvider;
	public core.Provider<download.DownloadClient> downloadClientProvider;
	public core.Provider<com.google.android.play.core.assetpacks.m_2> managerProvider;
	public core.Provider<com.google.android.play.core.assetpacks.h_2> stateManagerProvider;
	public core.Provider<StateTracker> stateTrackerProvider;
	public core.Provider<PackCoordinator> coordinatorProvider;

	public AssetPackModule(AppModule appModule) {
		this.appModule = appModule;

		this.contextModule = new ContextModule(appModule);
		this.appSettingsProvider = core.Providers.cached(new ContextBoundFactory(contextModule, 7));
		// Built early because most later providers take it as their first argument.
		this.extractorProvider = core.Providers.cached(new ExtractorProvider(contextModule, appSettingsProvider));

		// Passed into most of the providers built later in the constructor.
		this.cacheProvider = core.Providers.cached(caching.CacheFactory.INSTANCE);
		this.storageProvider = core.Providers.cached(new StorageFactory(contextModule, cacheProvider));

		this.packNameProvider = core.Providers.cached(new PackageNameProvider(contextModule));
		this.extractorHolder = new core.DelegatingProvider<>();
		this.executorProvider = core.Providers.cached(executors.ExecutorFactory.INSTANCE);
		// Receives extractorHolder while that holder is still empty.
		this.assetPackServiceProvider = core.Providers.cached(new AssetPackServiceProvider(extractorProvider, extractorHolder, cacheProvider, executorProvider));

		// Created before extractionListenerProvider, which needs it. Its own delegate depends on
		// providers that are built further down.
		this.serviceHolder = new core.DelegatingProvider<>();

		this.extractionListenerProvider = core.Providers.cached(new ExtractionCoordinatorProvider(extractorProvider, extractorHolder, serviceHolder, cacheProvider));
		this.validatorProvider = core.Providers.cached(new IndexedFactory(extractorProvider, 4));
		this.notifierProvider = core.Providers.cached(new notifier.NotifierFactory(extractorProvider, 13));
		this.sessionProvider = core.Providers.cached(new ExtractionServiceProvider(extractorProvider, extractorHolder, assetPackServiceProvider, executorProvider, cacheProvider));
		this.downloadClientProvider = core.Providers.cached(clients.DownloadClientFactory.INSTANCE);
		this.managerProvider = core.Providers.cached(new AssetPackManagerProvider(extractorProvider, extractorHolder, downloadClientProvider));
		core.Provider holderDependency = core.Providers.cached(new HolderFactory(extractorHolder, 7));
		core.Provider stateDependency = core.Providers.cached(new state.StateDependencyProvider(assetPackServiceProvider, extractorProvider, holderDependency));
		// stateManagerProvider also receives extractorHolder before that holder has a delegate.
		this.stateManagerProvider = core.Providers.cached(new StateManagerProvider(assetPackServiceProvider, extractorHolder, extractionListenerProvider, validatorProvider, notifierProvider, sessionProvider, managerProvider, stateDependency));
		this.stateTrackerProvider = core.Providers.cached(com.bumptech.glide.f_2.r);
		core.Provider staticDependency = core.Providers.cached(StaticDependencyFactory.INSTANCE);
		core.Provider serviceDelegate = core.Providers.cached(new ServiceDelegateProvider(contextModule, assetPackServiceProvider, stateManagerProvider, extractorHolder, cacheProvider, stateTrackerProvider, downloadClientProvider, executorProvider, staticDependency));
		// Each holder may receive its delegate only once.
		if (serviceHolder.delegate != null) {
			throw new IllegalStateException();
		}
		// serviceDelegate needs stateManagerProvider, which itself takes extractorHolder, so this
		// assignment can only happen after those providers exist.
		serviceHolder.delegate = serviceDelegate;
		// Receives serviceHolder, which already has its delegate at this point, and feeds
		// environmentDelegate below.
		core.Provider packNameDependency = core.Providers.cached(new com.google.android.gms.internal.ads.n_2(packNameProvider, serviceHolder, cacheProvider, contextModule, appSettingsProvider, executorProvider));
		core.Provider environmentDelegate = core.Providers.cached(new environments.EnvironmentProvider(contextModule, storageProvider, packNameDependency));
		if (extractorHolder.delegate != null) {
			throw new IllegalStateException();
		}
		// Assigned last of the two holders, because environmentDelegate depends through
		// packNameDependency on serviceHolder and on everything behind it.
		extractorHolder.delegate = environmentDelegate;
		core.Provider contextDependency = core.Providers.cached(new com.google.android.gms.internal.ads.c_2(contextModule));
		// Built only after both holders have their delegates.
		this.coordinatorProvider = core.Providers.cached(new PackCoordinatorProvider(extractorProvider, extractorHolder, serviceHolder, contextDependency, assetPackServiceProvider, cacheProvider, stateTrackerProvider, executorProvider));
		core.Providers.cached(new CoordinatorFactory(coordinatorProvider, contextModule));
	}

}
