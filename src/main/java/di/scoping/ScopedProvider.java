package di.scoping;

import javax.inject.Provider;

/**
 * Provider that calls its delegate only once and returns the cached value on every later call.
 */
public final class ScopedProvider implements Provider {
  /**
   * Sentinel for "not yet computed", compared by identity, so a delegate that returns null still
   * has its result cached.
   */
  public static final Object UNINITIALIZED = new Object();

  /** Wraps the delegate in a caching provider unless it already is one. */
  public static Provider create(ProviderBinding delegate) {
    if ((Object) delegate instanceof ScopedProvider) {
      return delegate;
    }
    ScopedProvider provider = new ScopedProvider();
    provider.instance = UNINITIALIZED;
    provider.delegate = delegate;
    return provider;
  }

  // Must have volatile since we double checked check inside the mutext
  public volatile Object instance;
  public volatile Provider delegate;

  @Override
  public final Object get() {
    // Read the volatile field once so that later calls return without taking the lock.
    Object local = instance;
    if (local == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, because another thread may have stored the value while this
        // one waited.
        local = instance;
        if (local == UNINITIALIZED) {
          // Runs while holding the lock. Java monitors are reentrant, so a recursive call on this
          // thread can store a value first.
          local = delegate.get();
          Object diffInstance = instance;
          // A recursive call already stored a different value.
          if (diffInstance != UNINITIALIZED && diffInstance != local) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + diffInstance
                    + " & "
                    + local
                    + ". This is likely due to a "
                    + "circular dependency.");
          }
          // Once this is stored, delegate.get() is never reached again.
          instance = local;
          // Eliminate referent strong reference.
          delegate = null;
        }
      }
    }
    return local;
  }
}
