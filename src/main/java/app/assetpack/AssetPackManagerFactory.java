/*
 * Builds a new b_2 on every get() call from nine injected InstanceSource values kept in final
 * fields. Six sources (context, i_2, h_2, compression helper, session store and clock) are fetched
 * with get() at that moment. The module registry and the two executor sources are not fetched;
 * they are handed over wrapped by LazyProviders.lazy. The constructor only stores the sources, so
 * nothing is fetched until get() runs.
 */
package app.assetpack;

import android.content.Context;

import clock.Clock;

import inject.InstanceSource;
import inject.LazyProviders;

import java.util.concurrent.Executor;

public final class AssetPackManagerFactory implements InstanceSource {

    public final InstanceSource<Context> contextProvider;
    public final InstanceSource<com.google.android.play.core.assetpacks.i_2> assetPackServiceProvider;
    public final InstanceSource<com.google.android.play.core.assetpacks.h_2> assetPackDownloaderProvider;
    public final InstanceSource<ModuleRegistry> moduleProvider;
    public final InstanceSource<CompressionHelper> compressionProvider;
    public final InstanceSource<SessionStore> sessionProvider;
    public final InstanceSource<Clock> clockProvider;
    public final InstanceSource<Executor> ioExecutorProvider;
    public final InstanceSource<Executor> mainExecutorProvider;

    /**
     * Stores each source as given, without null checks, so a null source only fails later, when
     * get() reaches it.
     */
    public AssetPackManagerFactory(InstanceSource<Context> contextProvider, InstanceSource<com.google.android.play.core.assetpacks.i_2> assetPackServiceProvider, InstanceSource<com.google.android.play.core.assetpacks.h_2> assetPackDownloaderProvider, InstanceSource<ModuleRegistry> moduleProvider, InstanceSource<CompressionHelper> compressionProvider, InstanceSource<SessionStore> sessionProvider, InstanceSource<Clock> clockProvider, InstanceSource<Executor> ioExecutorProvider, InstanceSource<Executor> mainExecutorProvider) {
        this.contextProvider = contextProvider;
        this.assetPackServiceProvider = assetPackServiceProvider;
        this.assetPackDownloaderProvider = assetPackDownloaderProvider;
        this.moduleProvider = moduleProvider;
        this.compressionProvider = compressionProvider;
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.ioExecutorProvider = ioExecutorProvider;
        this.mainExecutorProvider = mainExecutorProvider;
    }

    @Override
    public final Object get() {
        // contextProvider is cast to ContextSource before get(), so it must be that type or a
        // ClassCastException is thrown; the other results are cast to the parameter types of b_2
        // and passed in its constructor's order.
        return new com.google.android.play.core.assetpacks.b_2(((ContextSource) this.contextProvider).get(), (com.google.android.play.core.assetpacks.i_2) this.assetPackServiceProvider.get(), (com.google.android.play.core.assetpacks.h_2) this.assetPackDownloaderProvider.get(), LazyProviders.lazy(this.moduleProvider), (CompressionHelper) this.compressionProvider.get(), (SessionStore) this.sessionProvider.get(), (Clock) this.clockProvider.get(), LazyProviders.lazy(this.ioExecutorProvider), LazyProviders.lazy(this.mainExecutorProvider));
    }
}
