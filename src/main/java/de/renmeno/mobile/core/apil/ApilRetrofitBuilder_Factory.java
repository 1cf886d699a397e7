package de.renmeno.mobile.core.apil;

import dagger.internal.Factory;
import inject.ProviderHelper;

import lazy.LazyValue;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ApilRetrofitBuilder on every get() call and caches nothing
 * here.
 */
public final class ApilRetrofitBuilder_Factory implements Factory {
  private final Provider retrofitProvider;

  private final Provider okHttpClientProvider;

  private final Provider onlineServiceProvidersProvider;

  public ApilRetrofitBuilder_Factory(Provider retrofitProvider,
      Provider okHttpClientProvider,
      Provider onlineServiceProvidersProvider) {
    this.retrofitProvider = retrofitProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.onlineServiceProvidersProvider = onlineServiceProvidersProvider;
  }

  @Override
  public ApilRetrofitBuilder get() {
    // newInstance takes LazyValue arguments, so each provider goes through ProviderHelper.resolve
    // rather than get().
    return
        newInstance(
            ProviderHelper.resolve(retrofitProvider),
            ProviderHelper.resolve(okHttpClientProvider),
            ProviderHelper.resolve(onlineServiceProvidersProvider));
  }

  public static ApilRetrofitBuilder_Factory create(Provider retrofitProvider,
      Provider okHttpClientProvider,
      Provider onlineServiceProvidersProvider) {
    return new ApilRetrofitBuilder_Factory(retrofitProvider, okHttpClientProvider, onlineServiceProvidersProvider);
  }

  /**
   * Static entry point that builds the instance directly from already-wrapped values, without any
   * providers.
   */
  public static ApilRetrofitBuilder newInstance(LazyValue retrofit,
      LazyValue okHttpClient,
      LazyValue onlineServiceProviders) {
    return new ApilRetrofitBuilder(retrofit, okHttpClient, onlineServiceProviders);
  }
}
