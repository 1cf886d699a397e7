package de.renmeno.mobile.core.apil.poi;

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder;

import inject.DaggerFactory;

import providers.Provider2;

/**
 * Unlike the ApilRetrofitBuilder factory, the dependency is fetched with get() on every call.
 */
public final class PoiManagerImpl_Factory implements DaggerFactory {
  private final Provider2 apilRetrofitBuilderProvider;

  public PoiManagerImpl_Factory(Provider2 apilRetrofitBuilderProvider) {
    this.apilRetrofitBuilderProvider = apilRetrofitBuilderProvider;
  }

  @Override
  public PoiManagerImpl get() {
    // The provider is untyped, so a provider of another type fails here with ClassCastException.
    return
        newInstance((ApilRetrofitBuilder) apilRetrofitBuilderProvider.get());
  }

  public static PoiManagerImpl_Factory create(Provider2 apilRetrofitBuilderProvider) {
    return new PoiManagerImpl_Factory(apilRetrofitBuilderProvider);
  }

  public static PoiManagerImpl newInstance(ApilRetrofitBuilder apilRetrofitBuilder) {
    return new PoiManagerImpl(apilRetrofitBuilder);
  }
}
