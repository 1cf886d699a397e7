/*
 * Dagger factory for PoiManagerImpl: get() asks the stored provider for an ApilRetrofitBuilder and
 * passes it to newInstance, which calls the constructor.
 */
package de.renmeno.mobile.core.apil.poi;

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiManagerImpl_Factory implements Factory {
  private final Provider apilRetrofitBuilderProvider;

  public PoiManagerImpl_Factory(Provider apilRetrofitBuilderProvider) {
    this.apilRetrofitBuilderProvider = apilRetrofitBuilderProvider;
  }

  @Override
  public PoiManagerImpl get() {
    // The provider is queried on every get(). Because it is raw, the cast throws
    // ClassCastException if it supplies another type.
    return
        newInstance((ApilRetrofitBuilder) apilRetrofitBuilderProvider.get());
  }

  public static PoiManagerImpl_Factory create(Provider apilRetrofitBuilderProvider) {
    return new PoiManagerImpl_Factory(apilRetrofitBuilderProvider);
  }

  public static PoiManagerImpl newInstance(ApilRetrofitBuilder apilRetrofitBuilder) {
    return new PoiManagerImpl(apilRetrofitBuilder);
  }
}
