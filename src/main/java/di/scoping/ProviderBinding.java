package di.scoping;

import javax.inject.Provider;

/** Provider type accepted by {@link ScopedProvider#create}. */
public interface ProviderBinding extends Provider {}
