/*
 * Dagger factory that builds ApilRetrofitBuilder from three providers. get() wraps each provider
 * with DoubleCheck.lazy, so the builder receives Lazy handles instead of objects created up front.
 * Each handle resolves its dependency on its first get() and returns that same instance
 * afterwards. create() is the static way to build the factory, and newInstance() constructs the
 * builder directly from Lazy values.
 */
package de.renmeno.mobile.core.apil;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;

import dagger.Lazy;

import javax.inject.Provider;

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
    // newInstance takes Lazy arguments, so each provider goes through DoubleCheck.lazy
    // rather than get().
    return
        newInstance(
            DoubleCheck.lazy(retrofitProvider),
            DoubleCheck.lazy(okHttpClientProvider),
            DoubleCheck.lazy(onlineServiceProvidersProvider));
  }

  public static ApilRetrofitBuilder_Factory create(Provider retrofitProvider,
      Provider okHttpClientProvider,
      Provider onlineServiceProvidersProvider) {
    return new ApilRetrofitBuilder_Factory(retrofitProvider, okHttpClientProvider, onlineServiceProvidersProvider);
  }

  /**
   * Bypasses the providers entirely, and each Lazy is passed to the constructor as given.
   */
  public static ApilRetrofitBuilder newInstance(Lazy retrofit,
      Lazy okHttpClient,
      Lazy onlineServiceProviders) {
    return new ApilRetrofitBuilder(retrofit, okHttpClient, onlineServiceProviders);
  }
}
